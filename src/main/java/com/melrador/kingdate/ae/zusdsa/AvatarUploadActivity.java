/*
 * Lets the user pick an avatar from the gallery or through a cropper, previews it, compresses it
 * and uploads it as a multipart form. Both picking paths end in compressPhoto, whose success
 * callback sets croppedFile; the top bar's right button uploads that file when it is set and
 * otherwise routes to the home screen. The injected type decides the flow: 1 syncs basic info at
 * start and goes home after the upload, while any other value posts an event and just closes. type
 * must already be injected when initViews reads it, and user is read from the cache there for its
 * token.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.R2;
import com.melrador.kingdate.helper.FileDirUtil;
import com.melrador.kingdate.helper.ImageCropper;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.RequestBodies;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import info.evnemex.image.LJImageView;
import com.melrador.kingdate.widget.dialog.ActionSheetDialog;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Route(path = "/activity/UpLoadActivity")
public class AvatarUploadActivity extends MvpActivity implements View.OnClickListener {

    /**
     * Routed API service, set by injection; only uploadAvatar uses it.
     */
    public ApiService userService;

    @BindView(R2.id.tv_top_bar)
    public QMUITopBar mTopBar;
    @BindView(R2.id.image_photo)
    public ImageView mImagePhoto;
    @BindView(R2.id.tv_photo)
    public LJImageView mPhoto;
    /**
     * Text button added to the top bar in initViews; its label switches to upload once an image is
     * chosen.
     */
    public Button rightButton;
    /**
     * Created in initViews; both picking paths request storage and camera permissions through it.
     */
    public RxPermissions permissions;
    /**
     * Created on the first tap of the photo and reused for later taps.
     */
    public ActionSheetDialog dialog;
    public UserInfo user;        //登录后用户信息
    /**
     * Path of the image last picked or cropped; compressPhoto reads it, so it must be set before
     * that call.
     */
    public String photoPath;     //头像路径
    /**
     * Compressed output, set only when compression succeeds and the file exists; while null, the
     * right button routes home instead of uploading.
     */
    public File croppedFile;
    /**
     * Holds only the openGallery permission subscription, which onDestroy disposes.
     */
    public Disposable disposable;

    /**
     * Injected from the "type" intent extra; 1 selects the skip-and-go-home flow, any other value
     * the upload-and-close flow.
     */
    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_avatar_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopBar.setTitle(getString(R.string.pick_an_avatar)).setTextSize(16);
        mTopBar.addLeftImageButton(R.drawable.icon_bar_back_24_24, R.id.tv_top_bar).setOnClickListener(view -> finish());
        rightButton = mTopBar.addRightTextButton(R.string.skip, R.id.tv_top_bar);

        // Type 1 starts a basic-info sync with code 3, bound to this activity's DESTROY event, and
        // keeps the skip label.
        if (type == 1) {
            BasicInfoManager.getInstance().syncBasicInfo(3, bindUntilEvent(ActivityEvent.DESTROY));
            rightButton.setText(R.string.skip);
        } else {
            rightButton.setText(R.string.upload);
        }

        // croppedFile is read at tap time, so a tap before compression has finished takes the home
        // route even while a picture is showing.
        rightButton.setOnClickListener(v -> {
            if (croppedFile != null) {
                uploadAvatar(croppedFile);
            } else {
                ARouter.getInstance().build("/activity/HomeActivity").navigation();
            }
        });

        // Created here so the later request calls in openGallery and startCrop have it.
        permissions = new RxPermissions(this);
        user = UserCache.getInstance().getSelfUser();

        ViewClicks.setDebouncedClickListener(mImagePhoto, this);
    }


    public final void openGallery() {
        // Kept in disposable so onDestroy can cancel the request if the screen closes first.
        disposable = permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        RxGalleryFinal.with(AvatarUploadActivity.this)
                                .image()
                                .radio()
                                .crop()
                                .hidePreview()
                                .imageLoader(ImageLoaderType.FRESCO)
                                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageRadioResultEvent o) throws Exception {
                                    }

                                    @Override
                                    public void onNext(ImageRadioResultEvent imageRadioResultEvent) {
                                        super.onNext(imageRadioResultEvent);
                                        MediaBean bean = imageRadioResultEvent.getResult();
                                        // Only the original path is kept here; this path does not
                                        // call compressPhoto, so croppedFile is set only if the
                                        // crop callback fires.
                                        photoPath = bean.getOriginalPath();

                                        ImageLoader.loadImage(mPhoto, "file://" + photoPath, DensityUtils.dp2px(110), DensityUtils.dp2px(110));
                                        rightButton.setText(R.string.upload);
                                    }
                                })
                                .openGallery();

                        RxGalleryFinalApi api = RxGalleryFinalApi.getInstance(AvatarUploadActivity.this);
                        // Cropped images are written to the app's image directory.
                        RxGalleryFinalApi.setImgSaveRxCropDir(FileDirUtil.getImageDir());

                        // 设置裁剪回调
                        api.onCropImageResult(new IRadioImageCheckedListener() {
                            @Override
                            public void cropAfter(Object o) {
                                // The crop result arrives as an Object and is cast to File.
                                File file = (File) o;
                                photoPath = file.getPath();
                                // photoPath must hold the cropped path before compressPhoto runs,
                                // because compressPhoto reads it.
                                compressPhoto();
                                Logger.i("裁剪完成");
                            }

                            @Override
                            public boolean isActivityFinish() {
                                Logger.i("返回false不关闭，返回true则为关闭");
                                /**
                                 * return true 关闭裁剪框架
                                 * return false 不关闭裁剪框架
                                 */
                                return true;
                            }
                        });

                        api.openGallery();
                    }
                });

    }

    /**
     * Requests the same permissions and, only when they are granted, starts the cropper with a
     * listener bound to this activity. On success the cropped URI's path is previewed and
     * compressed; the result reaches the cropper through onActivityResult.
     */
    public final void startCrop() {
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A false value means a permission was refused, and nothing opens.
                        if (aBoolean) {
                            ImageCropper imageCropper = ImageCropper.getInstance();
                            imageCropper.setCropListener(new ImageCropper.RxGalleryFinalCropListener() {
                                @Override
                                public Activity getActivity() {
                                    return AvatarUploadActivity.this;
                                }

                                @Override
                                public void onCropError(String path) {
                                    LogFacade.debug(path);
                                }

                                @Override
                                public void onCropCancel() {
                                    LogFacade.error("裁剪被取消");
                                }

                                @Override
                                public void onCropSuccess(Uri uri) {
                                    // A null URI skips the preview and compression, but the label
                                    // below still changes to upload.
                                    if (uri != null) {
                                        photoPath = uri.getPath();

                                        ImageLoader.loadImage(mPhoto, "file://" + photoPath,
                                                DensityUtils.dp2px(110), DensityUtils.dp2px(110));
                                        compressPhoto();
                                    }
                                    rightButton.setText(R.string.upload);
                                }
                            });
                            imageCropper.start();
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the cropper so it can report success, error or cancel to the
        // listener set in startCrop.
        ImageCropper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the photo view opens the action sheet: its bottom action just closes, the lower action
     * opens the gallery, and the upper one starts the cropper.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_photo) {
            if (dialog == null) {
                dialog = new ActionSheetDialog();
            }
            dialog.show(getSupportFragmentManager(), "commonDialogFragment");
            // The listener is set after show and replaced on each tap; every handler dismisses the
            // sheet.
            dialog.setListener(new ActionSheetDialog.ClickLister() {
                @Override
                public void onBottomClick() {
                    dialog.dismiss();
                }

                @Override
                public void onDownClick() {
                    openGallery();
                    dialog.dismiss();
                }

                @Override
                public void onUpClick() {
                    try {
                        // Exceptions thrown while starting the cropper are logged so the sheet
                        // still closes.
                        startCrop();
                    } catch (Exception e) {
                        LogFacade.debug(e);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 压缩图片
     */
    public final void compressPhoto() {
        /**
         * 获取保存图片的目录
         */
        String path = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).
                getAbsoluteFile().getPath();

        // Compresses the image at photoPath into the app's external Pictures directory, leaving
        // files of 100 KB or less as they are. Compression runs asynchronously after launch, and
        // only onSuccess with an existing file sets croppedFile, so a failure leaves the earlier
        // value in place.
        Luban.with(this)
                .load(photoPath)
                .ignoreBy(100)
                .setTargetDir(path) //设置压缩后的图片路径
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null or missing result leaves croppedFile unchanged.
                        if (file != null) {
                            if (!file.exists()) return;
                            croppedFile = file;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the openGallery subscription is disposed here; the upload and the basic-info sync
        // are bound to DESTROY instead.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 上传头像
     *
     * @param file 文件
     */
    public final void uploadAvatar(File file) {
        // The loading state is hidden again in both onNext and onError.
        showLoading();
        final String path = file.getAbsolutePath();
        // The form fields are platform info from preferences (empty if unset), the cached user's
        // token and a fixed type of "2". They become request bodies before the file part is added.
        Map<String, Object> params = new HashMap<>();
        params.put("platforminfo", SpUtils.getString("PlatformInfo", ""));
        // user comes from the cache in initViews and must be non-null here.
        params.put("token", user.token);
        params.put("type", "2");
        Map<String, RequestBody> map = RequestBodies.encodeParams(params);
        if (!TextUtils.isEmpty(path)) {
            File tempFile = new File(path);
            // 创建 RequestBody，上传的文件，注意文件是使用表单上传的
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile);
            // The key closes the field name and appends a filename attribute. For a.jpg it reads
            // file"; filename="a.jpg, which gives name="file"; filename="a.jpg" once the key is
            // wrapped in quotes as a part name.
            map.put("file\"; filename=\"" + file.getName(), requestBody);
        }
        // Bound to DESTROY so the callbacks stop if the screen closes mid-upload.
        userService.upload(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Type 1 goes on to the home screen; other types post an empty string
                        // under the "uploadHeader" tag for its subscribers. The screen closes
                        // either way.
                        if(type==1){
                            ARouter.getInstance().build("/activity/HomeActivity").navigation();
                        }else{
                            EventBus.getDefault().post("", "uploadHeader");
                        }
                        hideLoading();
                        finish();
                    }
                });
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is used; the screen calls the API service directly.
        return null;
    }

}
