/*
 * Activity screen for managing the signed-in user's photo album as a three-column grid whose first
 * tile is an add button (id "-1"), followed by pending local picks (id "2") and then the photos
 * cached on the user. Tapping the add tile opens an action sheet that either records through the
 * video-record route or picks several gallery images; each result is inserted at index 1 and its
 * path is queued in selectedPaths. Save sends the queued paths to compressAndUpload, which
 * compresses them off the main thread and hands the files to uploadFiles; its response rebuilds
 * the grid from the cached user's photos. Long-pressing a photo offers delete or make-avatar,
 * handled locally for pending picks and through the API for uploaded ones. photos, selectedPaths
 * and userInfo are shared by all these paths, and initViews creates them, so it must run before
 * any of them.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.ae.dddhfa.PhotoGridHolder;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.RequestBodies;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.zusdsa.daf.BaseMvpActivity;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.widget.dialog.ActionSheetDialog;
import com.melrador.kingdate.widget.dialog.ImagePreviewDialog;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.item.AdapterItem;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * 类描述：相册管理
 */
@Route(path = "/activity/MyPhotoAlbumActivity")
public class Psinxaf extends BaseMvpActivity {

    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.recycleView)
    public RecyclerView mRecycleView;

    /**
     * Grid model: index 0 is the add tile, then pending picks (newest first), then uploaded
     * photos; the adapter only receives copies of it through setData.
     */
    public List<Image> photos;
    /**
     * Local file paths of picked or recorded images not yet uploaded; when this is non-empty, Save
     * has work to do and leaving the screen asks for confirmation.
     */
    public List<String> selectedPaths;
    /**
     * Created on the first tap of the add tile and reused afterwards.
     */
    public ActionSheetDialog photoPickDialog;
    public RxPermissions permissions;
    /**
     * Assigned by the ARouter autowired injector, which looks up the ApiService provider by
     * navigation.
     */
    @Autowired
    public ApiService profileApi;

    /**
     * The cached signed-in user, read once in initViews; uploads and deletes change its photos
     * list and write it back to UserCache.
     */
    public UserInfo userInfo;
    /** The album was edited here (a pick, a delete) since it opened. */
    public boolean changed;

    /** Shows exactly these tiles (the add tile first), replacing what the grid held. */
    public void setData(List<Image> data) {
        // Passing a new ArrayList means the adapter is never handed the photos field itself, so
        // later edits to photos only show after another call here.
        isRefresh = true;
        appendData(new ArrayList<>(data));
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns, matching the column count given to GridSpacingItemDecoration in
        // initViews; change both together.
        return LayoutManagers.createGridLayoutManager(this, 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chios_p;
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter: this screen calls profileApi directly.
        return null;
    }

    @Override
    public AdapterItemFactory createDataSource() {
        return new SimpleItemFactory<Image>() {
            @Override
            public int getItemType(Image image) {
                // The sentinel id "-1" marks the add tile; every other image, pending or uploaded,
                // gets type 2.
                if (TextUtils.equals("-1", image.id)) {
                    return 1;
                } else {
                    return 2;
                }
            }

            @Override
            public AdapterItem<Image> createItem(int type) {
                if(type == 1){
                    // Both holder types share the click listener, which tells the add tile from a
                    // photo by the tag's id; only photo tiles get the long-press listener.
                    return new PhotoGridHolder(addClickListener);
                }else{
                    return new AlbumPhotoHolder(addClickListener, longClickListener);
                }
            }
        };
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setStatusBar();
        TextView tvTitle = mTopBar.setTitle(R.string.text_select_huabian);
        tvTitle.setTextSize(18);
        mTopBar.addLeftImageButton(R.drawable.base_action_bar_back_bg_selector, R.id.topbar).setOnClickListener(v -> {
            // A true result means a dialog now decides whether to finish, so the button must not
            // finish the screen itself.
            if (confirmExit()) return;
            finish();
        });
        Button btnSave = mTopBar.addRightTextButton(R.string.save, R.id.topbar);
        btnSave.setTextSize(16);
        btnSave.setOnClickListener(v -> {
            // Save does nothing until something is queued; type 1 selects the album branch in
            // uploadFiles.
            if (selectedPaths.size() > 0) {
                compressAndUpload(selectedPaths, 1);
            }
        });
        permissions = new RxPermissions(this);
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(3.0F), true));
        userInfo = UserCache.getInstance().getSelfUser();
        photos = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        // The add tile is a placeholder Image whose url points at a drawable resource; it is
        // placed at index 0 before any user photo.
        Image addImage = new Image();
        addImage.id = "-1";
        addImage.url = "res:///" + R.drawable.lib_publish_video_add_selector;
        photos.add(addImage);
        requestData(false);
    }

    @Override
    public void fetchData(boolean contentChanged) {
        // With no cached user nothing is shown, not even the add tile; the user's photos are
        // appended after the add tile already in the list.
        if (userInfo != null) {
            List<Image> userPhotos = userInfo.photos;
            if (userPhotos != null) {
                photos.addAll(userPhotos);
            }
            setData(photos);
        }
    }

    public View.OnClickListener addClickListener = view -> {
        // Holders store their Image in the view tag; its id decides between the add flow and the
        // preview.
        Image image = (Image) view.getTag();
        if (TextUtils.equals(image.id, "-1")) {
            if (photoPickDialog == null) {
                photoPickDialog = new ActionSheetDialog();
            }
            photoPickDialog.show(getSupportFragmentManager(), "commonDialogFragment");
            // The listener is set again on every show, after show has been called.
            photoPickDialog.setListener(new ActionSheetDialog.ClickLister() {
                @Override
                public void onUpClick() {
                    // Recording needs storage, microphone and camera permissions. The recorder is
                    // opened for a result with request code 100, and its file comes back through
                    // onActivityResult with result code 101. The sheet is dismissed whether or not
                    // the permissions were granted.
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                Postcard postcard = ARouter.getInstance().build("/activity/VideoRecordActivity");
                                postcard.withInt("state", 257);
                                postcard.navigation(Psinxaf.this, 100);
                            }
                            if(photoPickDialog != null){
                                photoPickDialog.dismiss();
                            }
                        }
                    });

                }
                @Override
                public void onDownClick() {
                    // slots left out of 9, not counting the add tile
                    int size = 9;
                    // Example: the add tile plus 4 photos gives photos.size() 5, so 9 - 5 + 1 = 5
                    // more picks are allowed; with only the add tile, all 9 apply.
                    if(photos.size() > 1){
                        size = 9-photos.size()+1;
                    }
                    // Copied to a final local so the permission callback can capture it.
                    final int maxSize = size;
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                RxGalleryFinal rxGalleryFinal = RxGalleryFinal.with(Psinxaf.this);
                                rxGalleryFinal.image();
                                rxGalleryFinal.multiple();
                                rxGalleryFinal.maxSize(maxSize);
                                rxGalleryFinal.hidePreview();
                                rxGalleryFinal.imageLoader(ImageLoaderType.FRESCO);
                                // onEvent is left empty; picks are handled in onNext after the
                                // base class's own onNext runs.
                                rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                    @Override
                                    public void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {

                                    }

                                    @Override
                                    public void onNext(ImageMultipleResultEvent imageMultipleResultEvent) {
                                        super.onNext(imageMultipleResultEvent);
                                        // Each pick is queued for upload and inserted at index 1,
                                        // right behind the add tile. With picks A then B, the grid
                                        // reads add, B, A, then the older photos. Id "2" marks a
                                        // not-yet-uploaded tile, which the delete and avatar
                                        // actions check.
                                        for (MediaBean mediaBean : imageMultipleResultEvent.getResult()) {
                                            selectedPaths.add(mediaBean.getOriginalPath());
                                            Image image = new Image();
                                            image.url = mediaBean.getOriginalPath();
                                            image.id = "2";
                                            image.status = -1;
                                            photos.add(1, image);
                                        }
                                        changed = true;
                                        // setData hands the adapter a fresh copy, and
                                        // notifyDataSetChanged redraws the grid.
                                        Psinxaf.this.setData(photos);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                rxGalleryFinal.openGallery();
                            }
                            if(photoPickDialog != null){
                                photoPickDialog.dismiss();
                            }
                        }
                    });
                }
                @Override
                public void onBottomClick() {
                    photoPickDialog.dismiss();
                }
            });
        } else {
            // The preview gets the photos without the add tile, and the position is looked up in
            // that same filtered copy so it matches the preview's indices.
            List<Image> allPhotos = photos;
            ArrayList<Image> clearPhotos = new ArrayList<>();
            clearPhotos.addAll(allPhotos);
            if (TextUtils.equals("-1", allPhotos.get(0).id)) {
                clearPhotos.remove(0);
            }
            ImagePreviewDialog.show(this, clearPhotos, clearPhotos.indexOf(image), 0);
        }
    };
    public View.OnLongClickListener longClickListener = view -> {
        Image image = (Image) view.getTag();
        if (!TextUtils.equals("-1", image.id)) {
            showPhotoOptions(image);
        }
        // Returning true consumes the long press, so the click listener does not also fire; long
        // presses on the add tile do nothing.
        return true;
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the result code the recorder returns with the file path in the "path" extra; the
        // request code is not checked. The new tile is handled like a gallery pick: queued, placed
        // at index 1 and marked with id "2".
        if(resultCode == 101){
            String path = data.getStringExtra("path");
            selectedPaths.add(path);
            Image image = new Image();
            image.url = path;
            image.id = "2";
            image.status = -1;
            photos.add(1, image);
            changed = true;
            setData(photos);
        }
    }

    public final void compressAndUpload(List<String> selectedPaths, int type) {
        // Compressed files are written to the app's own external pictures directory.
        String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsoluteFile().getPath();
        // This class extends its base raw, so the transformer is typed here for the chain below.
        LifecycleTransformer<List<File>> untilDestroy = bindUntilEvent(ActivityEvent.DESTROY);
        // The list is emitted as given; the Save button passes the selectedPaths field itself.
        Flowable.<List<String>>just(selectedPaths)
                .observeOn(Schedulers.io())
                .map(mdPosition -> {
                    // Luban compresses the whole list synchronously on the io thread;
                    // ignoreBy(100) leaves images under 100 KB uncompressed.
                    top.zibin.luban.Luban.Builder builder = Luban.with(this);
                    builder.load(mdPosition);
                    builder.ignoreBy(100);
                    builder.setTargetDir(path);
                    return builder.get();
                })
                .observeOn(AndroidSchedulers.mainThread()).compose(untilDestroy)
                .subscribe(files -> uploadFiles(files, type), Throwable::printStackTrace);
    }

    public final void uploadFiles(List<File> files, int type) {
        // Without a cached user nothing is sent and no loading indicator is shown.
        if (userInfo == null) return;
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.uid);
        params.put("platforminfo", SpUtils.get("PlatformInfo", ""));
        params.put("token", userInfo.token);
        // The form always sends type "1"; the type argument only decides what happens after the
        // response.
        params.put("type", "1");
        Map<String, RequestBody> requestBodyMap = RequestBodies.encodeParams(params);
        List<MultipartBody.Part> parts = RequestBodies.toFileParts(files);
        // The server answers with the stored images, and those are appended to the cached user's
        // photos for either type.
        profileApi.upload(requestBodyMap, parts).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<List<Image>>() {
                    @Override
                    public void onNext(List<Image> image) {
                        if (userInfo.photos == null) {
                            userInfo.photos = new ArrayList<>();
                        }
                        userInfo.photos.addAll(image);
                        // type 1 saves album photos, otherwise the uploaded photo becomes the avatar
                        if(type == 1){
                            ToastUtils.show(R.string.save_success);
                            // The grid is rebuilt from scratch: the add tile, then every cached
                            // photo including the new ones. Pending local tiles disappear and the
                            // queue is emptied.
                            selectedPaths.clear();
                            photos.clear();
                            Image addImage = new Image();
                            addImage.id = "-1";
                            addImage.url = "res:///" + R.drawable.lib_publish_video_add_selector;
                            photos.add(addImage);
                            photos.addAll(userInfo.photos);
                            UserCache.getInstance().setSelfUser(userInfo);
                            setData(photos);
                        }else {
                            // Only the first returned image becomes the avatar, set by a second
                            // request; the user's head and the cache change only after that
                            // request succeeds.
                            Image finalImage = image.get(0);
                            profileApi.setUserHead(finalImage.id).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseErrorObserver<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    userInfo.head = finalImage;
                                    UserCache.getInstance().setSelfUser(userInfo);
                                    ToastUtils.show(R.string.text_set_success);
                                }
                            });
                        }
                        // Loading is hidden as soon as the upload answers, without waiting for the
                        // avatar request.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(e instanceof ApiException){
                            // Code 201 triggers the same rebuild as a successful album save, but
                            // nothing new is appended: pending picks are dropped and the grid
                            // shows only the cached photos.
                            if( ((ApiException) e).getCode() == 201 ){
                                selectedPaths.clear();
                                photos.clear();
                                Image addImage = new Image();
                                addImage.id = "-1";
                                addImage.url = "res:///" + R.drawable.lib_publish_video_add_selector;
                                photos.add(addImage);
                                photos.addAll(userInfo.photos);
                                UserCache.getInstance().setSelfUser(userInfo);
                                setData(photos);
                            }
                        }
                        hideLoading();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (confirmExit()) return;
        super.onBackPressed();
    }

    /**
     * 退出确认
     */
    public final boolean confirmExit() {
        // Only queued uploads trigger the prompt. Returning true tells callers that the dialog
        // will finish the activity on confirm, so they must not finish it themselves.
        if (selectedPaths.size() > 0) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(Psinxaf.this)
                    .setTitle(getString(R.string.exit_note))
                    .setMessage(R.string.exit_content);
            builder.addAction(getString(R.string.action_cancel), new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
            builder.addAction(0, getString(R.string.action_confirm), 2, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    Psinxaf.this.finish();
                }
            });
            builder.show();
            return true;
        }
        return false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts an empty-string event under the tag "upload_album_pic" on the default bus, so
        // subscribers to that tag learn the album screen closed, whether or not anything changed.
        EventBus.getDefault().post("", "upload_album_pic");
    }

    public final void showPhotoOptions(Image image) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(Psinxaf.this)
                .setTitle(R.string.text_lhb_set)
                .setMessage(R.string.tv_delete);
        builder.addAction(R.string.action_cancel, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(0, R.string.auth_delete, 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Pending tiles (id "2") exist only on this screen, so deleting one just drops its
                // path and tile. Uploaded photos are deleted on the server first and leave the
                // grid and the cached user only when that request succeeds.
                if (TextUtils.equals("2", image.id)) {
                    selectedPaths.remove(image.url);
                    photos.remove(image);
                    changed = true;
                    setData(photos);
                    adapter.notifyDataSetChanged();
                } else {
                    profileApi.delete(image.id).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseErrorObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            photos.remove(image);
                            changed = true;
                            userInfo.photos.remove(image);
                            UserCache.getInstance().setSelfUser(userInfo);
                            Psinxaf.this.setData(photos);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                // The dialog closes at once, before any server delete answers.
                dialog.dismiss();
            }
        });
        builder.addAction(0, R.string.set_headportrait, 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // A pending tile is uploaded alone as type 2, which makes it the avatar after
                // upload; its path leaves the queue but its tile stays in the grid. An uploaded
                // photo is set as the avatar directly by its id.
                if (TextUtils.equals("2", image.id)) {
                    selectedPaths.remove(image.url);
                    List<String> clearPaths = new ArrayList<>();
                    clearPaths.add(image.url);
                    Psinxaf.this.compressAndUpload(clearPaths, 2);
                } else {
                    profileApi.setUserHead(image.id).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseErrorObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            userInfo.head = image;
                            UserCache.getInstance().setSelfUser(userInfo);
                            ToastUtils.show(R.string.text_set_success);
                        }
                    });
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }


}
