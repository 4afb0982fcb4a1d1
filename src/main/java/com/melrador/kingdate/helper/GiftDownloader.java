/*
 * Downloads each gift's animation archive into a per-gift folder under the Lottie directory and
 * unzips it once it arrives. downloadAll walks the list and calls downloadGift for each gift.
 * downloadGift first asks ImageLoader to load the gift image, then skips gifts with no quieturl or
 * an existing Lottie file. startZipDownload creates the folder and subscribes a
 * ZipDownloadSubscriber to an RxDownload mission on the io scheduler, with retryWhen using
 * RetryWithDelay(3, 2000). The subscriber reacts only to Succeed statuses: it fetches the saved
 * file, unzips it, and restarts the mission while its retryCount lasts.
 */
package com.melrador.kingdate.helper;

import android.text.TextUtils;

import com.melrador.kingdate.util.EmptyUtils;
import com.melrador.kingdate.util.FileUtil3;
import com.melrador.gj.rx.RetryWithDelay;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.log.LogFacade;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

public class GiftDownloader {

    /**
     * Synchronized on the class, so concurrent calls run their loops one after another. The
     * downloads are subscribed on the io scheduler and still overlap.
     */
    public static synchronized void downloadAll(List<GiftRecord> gifts) {
        if (EmptyUtils.isEmpty(gifts)) return;
        File lottieDir = FileDirUtil.getLottieDir();
        // Without a Lottie directory, no gift in the list is downloaded.
        if (lottieDir == null) return;
        String dirPath = lottieDir.getAbsolutePath();
        for (GiftRecord gift : gifts) {
            downloadGift(dirPath, gift);
        }
    }

    public static void downloadGift(String dirPath, GiftRecord gift) {
        ImageLoader.loadGiftImage(gift);

        // 获取动画下载地址 若地址为空则return结束
        String downloadUrl = gift.quieturl;
        if(TextUtils.isEmpty(downloadUrl)) return;

        File lottieFile = FileDirUtil.getLottieFile(gift.giftid);
        // An existing Lottie file for this gift id ends the call, so gifts already on disk are not
        // fetched again.
        if (lottieFile.exists()) return;

        String filePath = dirPath + File.separator + gift.giftid;
        File giftDir = new File(filePath);
        // The value 2 lets the subscriber restart the mission up to two times after a file lookup,
        // whether that lookup succeeded or failed.
        startZipDownload(gift, giftDir, 2);
    }

    /**
     * 下载动画资源
     */
    public static void startZipDownload(GiftRecord gift, File dir, int retryCount) {
        if (gift == null || dir == null)
            return;

        String downloadUrl = gift.quieturl;
        if (!dir.exists()) {
            // If the folder cannot be created, the gift is dropped without any log entry.
            if (!dir.mkdirs()) return;
        }

        LogFacade.info("下载动画资源：%s", downloadUrl);
        // The gift id is passed as the mission's save name and the gift folder as its save path.
        Mission mission = new Mission(downloadUrl, gift.giftid, dir.getAbsolutePath(), true, false);
        try {
            RxDownload.INSTANCE.create(mission, false)
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .retryWhen(new RetryWithDelay(3, 2000))
                    .subscribe(new ZipDownloadSubscriber(gift, mission, retryCount));
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing land here; errors emitted later
            // reach onError.
            LogFacade.error(e);
        }
    }

    /**
     * Holds per-download state, so each mission gets its own subscriber and its own countdown.
     */
    public static class ZipDownloadSubscriber implements Observer<Status> {

        public ZipDownloadSubscriber(GiftRecord gift, Mission mission, int retryCount) {
            this.gift = gift;
            this.mission = mission;
            this.retryCount = retryCount;
        }

        public Disposable disposable = null;
        public GiftRecord gift;
        public Mission mission;
        /**
         * Both file-lookup handlers in onNext decrement this shared counter.
         */
        public int retryCount;

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            disposeSubscription(disposable);
            LogFacade.error("动画资源下载失败 giftName: %s  filePath: %s", gift.title, mission.getSavePath() + File.separator + gift.quieturl);
            LogFacade.error(e);
        }

        public final void disposeSubscription(Disposable disposable) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Status status) {
            // Progress and other statuses are ignored; only Succeed triggers the file lookup and
            // unzip.
            if (!(status instanceof Succeed))
                return;
            RxDownload.INSTANCE.file(mission)
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            // ZIP文件下载完毕后 重新解压
                            if (FileUtil3.unzip(file)) { // 解压文件
                                String rootPath = file.getAbsolutePath();
                                LogFacade.info("动画资源下载成功 giftName: %s  filePath: %s", gift.title,rootPath);
                            }
                            // The mission is restarted even after a successful unzip. Starting
                            // from 2, the count goes 2 → 1 → 0 across two restarts, and the next
                            // pass disposes the subscription.
                            if (retryCount > 0) {
                                --retryCount;
                                RxDownload.INSTANCE.start(mission);
                            } else {
                                disposeSubscription(disposable);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Lookup errors use the same countdown. Once it reaches zero, the
                            // failure is logged with the gift's url and the subscription is
                            // disposed.
                            if (retryCount > 0) {
                                --retryCount;
                                RxDownload.INSTANCE.start(mission);
                            } else {
                                LogFacade.error("动画资源重复次数耗尽，还是下载失败 giftName:%s giftId:%s zip_url:%s ", gift.title, gift.giftid, gift.url);
                                disposeSubscription(disposable);
                            }
                            LogFacade.error(throwable);
                        }
                    });
        }
    }
}
