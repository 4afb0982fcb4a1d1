/*
 * Makes the app's update and payment API calls, each bound to the lifecycle provider so its
 * subscription ends when the activity is destroyed. Pay lists and prices go into shared caches,
 * and recharge updates the cached self user after success. checkUpdate keeps the returned
 * AppUpdateInfo in versionInfo, which the Play Store link and the download failure paths read
 * later. downloadApk shows a progress dialog, builds a callback bound to it and hands that
 * callback to ApkDownloader, which installs the file when the download completes.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.melrador.fg.mvp.BasePresenter;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.kingdate.App;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.PaidOutCache;
import com.melrador.kingdate.helper.PayInfoCache;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.AppUpdateInfo;
import com.melrador.kingdate.model.PayListResponse;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.download.ApkDownloader;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.ui.profile.bean.PayPriceInfo;
import com.melrador.kingdate.widget.dialog.CircleProgressDialog;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class UpgradePresenter extends BasePresenter {
    /**
     * Set by the ARouter injector, not by the constructor; every API method below calls through
     * it.
     */
    @Autowired
    public ApiService api;
    /**
     * The last update response; null until checkUpdate's onNext has run.
     */
    public AppUpdateInfo versionInfo;
    public FragmentActivity activity;
    /**
     * Replaced by each bindDownloadCallback call, so it refers to the dialog of the most recent
     * download.
     */
    public ApkDownloader.DownloadCallBack downloadCallBack;

    /**
     * The view argument is not kept. Only checkUpdate guards against a null lifecycle provider;
     * the other requests assume it is set.
     */
    public UpgradePresenter(LifecycleProvider lifecycleProvider, IView view, FragmentActivity activity) {
        super(lifecycleProvider);
        this.activity = activity;
    }

    public void loadOtherPayList(){
        // The empty onError drops failures silently, and the pay-info cache is left untouched.
        api.getOtherPayList("23158")
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<PayListResponse>() {
                    @Override
                    public void onNext(PayListResponse payListResponse) {
                        PayInfoCache.getInstance().setPayInfo(payListResponse);
                    }
                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }


    public void loadPayPrice(){
        // On failure nothing is reported and PaidOutCache keeps whatever it held before.
        api.payPrice()
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<PayPriceInfo>() {
                    @Override
                    public void onNext(PayPriceInfo payPriceInfo) {
                        PaidOutCache.getInstance().setPaidOut(payPriceInfo);
                    }
                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    //升级检测
    @SuppressLint("CheckResult")
    public void checkUpdate() {
         // Without a lifecycle provider the request cannot be bound to DESTROY, so the whole check
         // is skipped.
         if (lifecycleProvider == null) {
            return;
        }
        api.update()
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<AppUpdateInfo>() {
                    @Override
                    public void onNext(final AppUpdateInfo info) {
                        versionInfo = info;
                        // Only Isneedupdate values 1 and 2 show the dialog; any other value just
                        // stores the response.
                        if (info.Isneedupdate == 1 || info.Isneedupdate == 2) {
                            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(activity)
                                    .setTitle(activity.getString(R.string.dialog_tips_title))
                                    .setMessage(info.message)
                                    .addAction(activity.getString(R.string.dialog_tips_sure), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            if (info.Isneedupdate == 2) {
                                                //强制升级直接关闭app
                                                App.getAppInstance().notifyActivitiesLogout();
                                            }
                                        }
                                    })
                                    .addAction(0
                                            , activity.getString(R.string.dialog_main_button_update)
                                            , 2, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog qmuiDialog, int i) {
                                                    // Downloads from the URL in this response. The
                                                    // dialog closes at once and progress moves to the
                                                    // CircleProgressDialog.
                                                    downloadApk(info.url);
                                                    qmuiDialog.dismiss();
                                                }
                                            })
                                    .addAction(0, activity.getString(R.string.dialog_main_button_directing_update),
                                            new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    openGooglePlay("com.melrador.kingdate");
                                                    dialog.dismiss();
                                                }
                                            })
                                    .show();
                            // Back press and outside touches cannot close the dialog, so the user
                            // must pick one of the three actions.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    }
                });
    }
    //购买服务
    public void recharge(final int type, final int count, double money, String isAuto, final int vipGrade, String translateId, String productId, String purchasetoken
            , String packagename
            , String productpay) {
        // With no cached self user there is nothing to update afterwards, so the purchase is not
        // sent at all.
        final UserInfo userInfo = UserCache.getInstance().getSelfUser();
        if (userInfo == null) {
            return;
        }
        Map<String,Object> map=new HashMap<>();

        map.put("type",type);
        // vipgrade is sent only for types 1 and 2, and isauto only when it is non-empty. Every
        // other key is sent each time, even when its value is null.
        if(type==1||type==2) {
            map.put("vipgrade",vipGrade);
        }
        if(!TextUtils.isEmpty(isAuto)){
            map.put("isauto",isAuto);
        }
        map.put("count",count);
        map.put("money",money);
        map.put("translateid",translateId);
        map.put("productid",productId);
        map.put("purchasetoken",purchasetoken);
        map.put("packagename",packagename);
        map.put("productpay",productpay);

        api.recharge(map)
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver() {
                    @Override
                    public void onNext(Object o) {
                        // Only types 1 and 3 change the cache, and both replace rather than add.
                        // Type 1 sets vip grade and vip to count; type 3 sets gold to count, so
                        // count 500 makes gold 500. Type 2 changes nothing locally.
                        if (type == 1) {
                            userInfo.vipgrade = vipGrade;
                            userInfo.vip = count;
                            UserCache.getInstance().setSelfUser(userInfo);
                        } else if(type == 3) {
                            userInfo.gold = count;
                            UserCache.getInstance().setSelfUser(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get the BaseErrorObserver handling unchanged.
                        super.onError(e);
                    }
                });
    }

    // Opens the Play Store with the address from the last update check; the argument is not used.
    public final void openGooglePlay(String packageName) {
        // Any failure is swallowed, including a null versionInfo before an update check or no app
        // available to handle the intent.
        try {
            Uri uri = Uri.parse(versionInfo.googleurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The intent is started from the application context, which has no task of its own, so
            // NEW_TASK is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Limiting the intent to the Play Store package sends the link there instead of to a
            // browser.
            intent.setPackage("com.android.vending");
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    public final void downloadApk(String url) {
        // The dialog is shown and the callback bound before startDownload, so progress updates
        // have a dialog to drive from the first call.
        final CircleProgressDialog dialog = new CircleProgressDialog();
        dialog.show(activity.getSupportFragmentManager(), "downLoadDialog");
        bindDownloadCallback(dialog);
        ApkDownloader.updateCallBack(downloadCallBack);
        ApkDownloader.with(AppContext.getContext())
                .setApkUrl(url)
                .setVersionName("1.0.4")
                .setCallBack(downloadCallBack).startDownload();
    }

    public final void bindDownloadCallback(final CircleProgressDialog dialog) {
        downloadCallBack = new ApkDownloader.DownloadCallBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long max, long current) {
                try {
                    // The percentage is computed in long before narrowing: current 512000 of max
                    // 2048000 gives 25. A max of 0 throws ArithmeticException, which the catch
                    // only logs.
                    int progress = (int) (current * 100 / max);
                    dialog.setProgress(progress);
                } catch (Exception e) {
                    LogFacade.debug(e);
                }
            }

            @Override
            public void onComplete(String path) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // If installing the downloaded file fails and Isneedupdate is 2, every activity is
                // told to log out before the error is logged.
                ApkDownloader.installApk(AppContext.getContext(), path, new ApkDownloader.InstallCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(Exception e) {
                        //异常捕获
                        if (versionInfo.Isneedupdate == 2) {
                            //强制升级直接关闭app
                            App.getAppInstance().notifyActivitiesLogout();
                        }
                        LogFacade.error(e);
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.show("onFail");
                // versionInfo is null-checked, so a failure with no stored update response only
                // dismisses the dialog and shows the toast.
                if (versionInfo != null && versionInfo.Isneedupdate == 2) {
                    //强制升级直接关闭app
                    App.getAppInstance().notifyActivitiesLogout();
                }
            }

            @Override
            public void onCancel() {
                LogFacade.debug("InstallUtils---cancle");
            }
        };
    }

}
