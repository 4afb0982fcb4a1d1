/*
 * Builds one page view per media item: videos become PreviewVideoView players and everything else
 * a zoomable PhotoDraweeView loaded through ImageLoader. The constructor has ARouter inject
 * propService, which the unlock flow needs. A long press on a blurred Image page runs
 * showUnlockDialog, which looks for prop "4" in the cached treasure box, spends it through
 * ApiService, then reloads the sharp photo and refreshes the pages. createPage and the long-press
 * handler share the url and photoView fields, so values needed later are copied into locals before
 * the asynchronous request.
 */
package com.app.kingdate.ae.chat;

import com.melrador.kingdate.ae.chat.ListPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.FileUtil3;
import com.melrador.kingdate.util.RegexUtils;
import com.melrador.imageloader.ImageLoader;
import com.app.kingdate.R;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.module.im.entity.ChatMessageBean;
import com.melrador.kingdate.ae.shgcgad.TreasureBoxCache;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.ae.goods.model.OrderItemListResult;
import com.melrador.kingdate.model.BaseModel;
import com.melrador.kingdate.model.PhotoInfo;
import com.melrador.kingdate.model.VideoInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.app.kingdate.widget.PreviewVideoView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import org.simple.eventbus.EventBus;

public class ImagePagerAdapter<T> extends ListPagerAdapter<T> {

    @Autowired
    public ApiService propService;

    /**
     * url and photoView hold the values from the most recent createPage call or blurred-photo long
     * press. They are shared by all pages, not kept per page.
     */
    public String url;
    /**
     * Set by showUnlockDialog to whether a box item with goods id "4" was found.
     */
    public boolean propApplied;
    public PhotoDraweeView photoView;
    /**
     * Optional tap listener attached to every photo page; null attaches none.
     */
    public OnViewTapListener tapListener;
    /**
     * The box item matched by showUnlockDialog; its price is decremented after a successful
     * unlock.
     */
    public OrderItem currentProp;
    /**
     * Serves as the context for both dialogs.
     */
    public FragmentActivity activity;

    public ImagePagerAdapter(FragmentActivity activity, List<T> datum, OnViewTapListener tapListener) {
        super(datum);
        this.tapListener = tapListener;
        this.activity = activity;
        // Fills the @Autowired propService through the generated injector.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View createPage(int position, ViewGroup container) {
        // A new photo view is made for every page, even ones that end up as video pages, and it
        // replaces the shared photoView field.
        photoView = new PhotoDraweeView(container.getContext());
        // Only Image items set this, and it later allows casting t to Image.
        boolean isphoto = false;
        final T t = items.get(position);
        if (t instanceof Image) {
            isphoto = true;
            url = ((Image) t).url;
        } else if (t instanceof ChatMessage) {
            ChatMessageBean messageItem = ((ChatMessage) t).getChatMessageBean();
            if (TextUtils.equals(messageItem.msgType, "image")) {
                // With no image in the body, url is not reassigned and keeps whatever an earlier
                // page left.
                if (messageItem.messageBody.image != null) {
                    url = messageItem.messageBody.image.url;
                }
            } else if (TextUtils.equals(messageItem.msgType, "video")) {
                if (messageItem.messageBody.video != null) {
                    url = messageItem.messageBody.video.url;
                    // Video messages return at once with a player page; no photo listeners or tag
                    // are set.
                    PreviewVideoView videoView = new PreviewVideoView(container.getContext());
                    ImageView iv = new ImageView(container.getContext());
                    iv.setImageResource(R.drawable.online_video_pause_selector);
                    videoView.setIvTip(iv);
                    videoView.setVideoPath(url);
                    return videoView;
                }
            }
        } else if (t instanceof BaseModel) {
            BaseModel galleryTag = (BaseModel) t;
            // A BaseModel is played as video when it has a cover url or a nonzero length; for
            // example a VideoInfo with ltime 15 gets a player, while a PhotoInfo with no imageurl
            // and ltime 0 takes the photo path.
            if (!TextUtils.isEmpty(imageurl(galleryTag)) || ltime(galleryTag) != 0) {
                url = url((BaseModel) t);
                PreviewVideoView videoView = new PreviewVideoView(container.getContext());
                ImageView iv = new ImageView(container.getContext());
                iv.setImageResource(R.drawable.online_video_pause_selector);
                videoView.setIvTip(iv);
                videoView.setVideoPath(url);
                return videoView;
            } else {
                url = url(galleryTag);
            }
        }
        if (!RegexUtils.isUrl(this.url) && FileUtil3.isFileExists(url)) {
            url = "file://" + url;
        } else {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof String) {
                        String url = (String) tag;
                    }
                    return false;
                }
            });
        }
        if (tapListener != null) photoView.setOnViewTapListener(tapListener);
        // An empty or null url loads nothing, but the page is still returned with that url as its
        // tag.
        if (!TextUtils.isEmpty(url)) {
            if (isphoto) {
                Image image = (Image) t;
                // Blurred images load blurred at screen size, and this long-press listener
                // replaces the one set above, since a view keeps only one.
                if (image.isblurry == 1) {
                    ImageLoader.loadBlurImage(photoView, url,
                            DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight(AppContext.getContext()));
                    photoView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // By now the shared fields may hold a later page's values, so they are
                            // reset from the pressed view and the url stored in its tag.
                            photoView = (PhotoDraweeView) v;
                            url = (String) v.getTag();
                            showUnlockDialog(image);
                            return false;
                        }
                    });
                } else {
                    ImageLoader.loadPhoto(photoView, url);
                }
            } else {
                ImageLoader.loadPhoto(photoView, url);
            }
        }
        photoView.setTag(url);
        return photoView;
    }

    /**
     * Tells the user the prop is missing; cancel only closes, the other action opens
     * "/activity/PropShopActivity".
     */
    public final void showPropShopDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(
                activity)
                .setTitle(R.string.tips_have_not_gamble_draw);
        builder.setMessage(R.string.tips_not_enough_gamble_draw).addAction(R.string.dialog_cancel, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        })
                .addAction(0, R.string.go_shop, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        ARouter.getInstance().build("/activity/PropShopActivity")
                                .navigation();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Offers to unlock a blurred image with prop "4" when the user owns one,
     * otherwise points to the prop shop.
     */
    public final void showUnlockDialog(Image image) {
        OrderItemListResult listResult = TreasureBoxCache.getInstance().getBoxData();
        // Without cached box data the shop dialog is shown instead.
        if (listResult == null || listResult.items == null) {
            showPropShopDialog();
            return;
        }
        List<OrderItem> items = listResult.items;
        propApplied = false;
        // The loop stops at the first item with goods id "4", leaving it in currentProp; an empty
        // list or no match leaves propApplied false.
        for (int i = 0; i < items.size(); i++) {
            currentProp = items.get(i);
            if (TextUtils.equals(currentProp.goods.id, "4")) {
                propApplied = true;
                break;
            }
        }
        if (!propApplied) {
            showPropShopDialog();
            return;
        }
        // Copied now because createPage may overwrite photoView and url before the server answers.
        final PhotoDraweeView unlockView = photoView;
        final String unlockUrl = url;
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(
                activity
        ).setTitle(R.string.tips_unlock);
        builder.setMessage(R.string.tips_whether_to_unlock).addAction(R.string.dialog_cancel, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        })
                .addAction(0, R.string.app_ok, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog closes right after the request is sent, without waiting for
                        // its result.
                        propService.useProp("4").subscribe(new BaseErrorObserver<Object>() {
                            @Override
                            public void onNext(Object data) {
                                image.isblurry = 0;
                                // price drops by one per use and the item leaves the cached list
                                // at 0: 2 becomes 1 and stays, 1 becomes 0 and is removed before
                                // the box is saved.
                                currentProp.price--;
                                if (currentProp.price == 0) {
                                    listResult.items.remove(currentProp);
                                }
                                TreasureBoxCache.getInstance().saveBoxData(listResult);
                                // Reloads into the view and url of the page that was long-pressed.
                                ImageLoader.loadPhoto(unlockView, unlockUrl);
                                // Posts an empty string under the tag "refresh_vague".
                                EventBus.getDefault().post("", "refresh_vague");
                                ImagePagerAdapter.this.refresh();
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /** Rebuilds the pages (after a photo was unlocked). */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** The address of a media item (PhotoInfo, VideoInfo, Image). */
    public static String url(BaseModel item) {
        // Any other type, null included, yields null.
        if (item instanceof PhotoInfo) return ((PhotoInfo) item).url;
        if (item instanceof VideoInfo) return ((VideoInfo) item).url;
        if (item instanceof Image) return ((Image) item).url;
        return null;
    }

    /** The cover of a video item; a photo has none. */
    public static String imageurl(BaseModel item) {
        // Reads imageurl from PhotoInfo and VideoInfo alike; every other type, Image included,
        // gives null.
        if (item instanceof PhotoInfo) return ((PhotoInfo) item).imageurl;
        if (item instanceof VideoInfo) return ((VideoInfo) item).imageurl;
        return null;
    }

    /** The length of a video item; 0 for a photo. */
    public static long ltime(BaseModel item) {
        // Reads ltime from PhotoInfo and VideoInfo; every other type gives 0.
        if (item instanceof PhotoInfo) return ((PhotoInfo) item).ltime;
        if (item instanceof VideoInfo) return ((VideoInfo) item).ltime;
        return 0;
    }
}
