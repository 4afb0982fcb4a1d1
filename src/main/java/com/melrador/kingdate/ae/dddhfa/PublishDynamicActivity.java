/*
 * Lets the user compose a post from text plus either pictures or one recorded video, and uploads
 * it. selectedItems is the working list: index 0 always holds the "-1" add placeholder, new
 * pictures go in at index 1 and a video is appended, and updateItems copies it into displayItems,
 * which the three-column grid adapter renders. Tapping the placeholder opens an action sheet whose
 * choices pass through checkPermissionAndPick to the gallery, whose picks go through
 * compressImages, or to the video recorder, whose result arrives in onActivityResult. The finish
 * button sends a text-only or a multipart request, broadcasts the created item and closes; cancel
 * and back ask first when unsent content exists.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.RequestBodies;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.model.BaseModel;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.VideoInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.ae.dynamic.bean.DynamicHolder;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.widget.dialog.ActionSheetDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kale.adapter.item.AdapterItem;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * 发布动态
 */
@Route(path = "/activity/AddDynamicActivity")
public class PublishDynamicActivity extends MvpActivity {
    @BindView(R.id.top_bar)
    public QMUITopBar mTopBar;

    @BindView(R.id.et_text)
    public EditText mEtText;

    @BindView(R.id.rv_recycler_view)
    public RecyclerView mRecycleView;

    @BindView(R.id.group_list_view)
    public QMUIGroupListView mSettingListView;

    /**
     * Filled by the ARouter injector with the ApiService instance; it stays null until that
     * injection has run.
     */
    @Autowired
    public ApiService dynamicService;
    /**
     * Current user from UserCache, read at the end of initViews; its token is put into the
     * multipart parameters.
     */
    public UserInfo userInfo;


    // 选择的资源
    public List<BaseModel> selectedItems;
    // 显示在适配器上的资源，包含资源
    public List<BaseModel> displayItems = new ArrayList<>();

    // 是否刷新了
    public boolean needsRefresh = false;

    public FactoryAdapter<BaseModel> adapter;
    /**
     * Set once a video comes back from the recorder; while non-null the add tile refuses to open
     * the action sheet and submit takes the video branch.
     */
    public VideoInfo videoItem;
    /**
     * Created on the first tap of the add tile and reused on later taps.
     */
    public ActionSheetDialog actionDialog;
    public LinearLayoutManager layoutManager;
    public RxPermissions rxPermissions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopBar.setTitle(R.string.publish_dynamic).setTextSize(18);
        Button cancelBtn = mTopBar.addLeftTextButton(R.string.cancel, R.id.top_bar);
        cancelBtn.setTextSize(16);
        // 取消或者关闭
        cancelBtn.setOnClickListener(v -> {
            // True means a confirm dialog is showing and that dialog finishes the activity itself,
            // so this click must not finish.
            if (confirmExitIfNeeded()) {
                return;
            }
            finish();
        });

        Button conformBtn = mTopBar.addRightTextButton(R.string.finish, R.id.top_bar);
        conformBtn.setTextSize(16);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) conformBtn.getLayoutParams();
        // Sizes are converted from dp to pixels, e.g. 22dp becomes 66px on a density-3 screen.
        layoutParams.height = DensityUtils.dp2px(22);
        layoutParams.rightMargin = DensityUtils.dp2px(12);
        layoutParams.topMargin = DensityUtils.dp2px(13);

        // 提交
        conformBtn.setOnClickListener(v -> {

            // 获取输入的文字
            String str = mEtText.getText().toString().trim();
            // Nothing is sent when the trimmed text is empty, no video exists and displayItems
            // holds only the placeholder (size 1).
            if (TextUtils.isEmpty(str) && videoItem == null && displayItems.size() <= 1) {
                ToastUtils.show(R.string.content_empty);
                return;
            }

            // 敏感词过滤
            String sensitiveWord = BasicInfoManager.getInstance().getSensitiveWord(str);
            // Only the one word returned by getSensitiveWord is masked, though every occurrence of
            // that word in the text is replaced.
            if (!TextUtils.isEmpty(sensitiveWord)) {
                str = str.replace(sensitiveWord, "***");
            }

            showLoading();
            Map<String, Object> params;
            // Any video, or any picture besides the placeholder, makes this a multipart upload;
            // otherwise a text-only request is sent.
            if (videoItem != null || displayItems.size() > 1) {
                //添加图文动态
                params = new HashMap<>();
                params.put("platforminfo", SpUtils.getString("PlatformInfo", ""));
                params.put("token", userInfo.token);
                params.put("content", str);
                Map<String, RequestBody> partMap = null;
                // A video takes precedence over pictures: type "3" sends the video file and its
                // cover image, and pictures are not included.
                if (videoItem != null) {//视频
                    params.put("type", "3");
                    partMap = RequestBodies.encodeParams(params);
                    File file = new File(videoItem.url);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The key embeds a quoted filename after the field name, so the part carries
                    // the file's own name; both files use the generic multipart/form-data media
                    // type.
                    partMap.put("file\"; filename=\"" + file.getName(), requestFile);

                    File img = new File(videoItem.imageurl);
                    RequestBody requestImg = RequestBody.create(MediaType.parse("multipart/form-data"), img);
                    partMap.put("imageurl\"; filename=\"" + img.getName(), requestImg);
                } else if (displayItems.size() > 1) {
                    // Type "2" sends every picture under the repeated key file[], skipping the
                    // "-1" placeholder.
                    params.put("type", "2");
                    partMap = RequestBodies.encodeParams(params);
                    //处理图片
                    for (int i = 0; i < displayItems.size(); i++) {
                        BaseModel item = displayItems.get(i);
                        if (item instanceof Image) {
                            Image imageItem = (Image) item;
                            if (!TextUtils.equals("-1", imageItem.id)) {
                                File file = new File(imageItem.url);
                                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                // Two pictures whose files share a name produce the same map key,
                                // so only the later one stays in partMap.
                                partMap.put("file[]\"; filename=\"" + file.getName(), requestFile);
                            }
                        }
                    }
                }
                // The subscription is disposed when the activity is destroyed, so no callback runs
                // after that.
                dynamicService.addDynamic(partMap)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseErrorObserver<DynamicHolder>() {
                            @Override
                            public void onNext(DynamicHolder t) {
                                //刷新动态列表
                                EventBus.getDefault().post(t.dynamic, "addDynamicRefresh");
                                // The created item was posted under the tag "addDynamicRefresh"
                                // for its subscribers; loading is hidden on both success and
                                // error, balancing showLoading above.
                                finish();
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideLoading();
                            }
                        });
            } else {
                //添加文字动态
                params = new HashMap<>();
                // Type "1" sends only type and content; unlike the multipart path, platforminfo
                // and token are not added.
                params.put("type", "1");
                params.put("content", str);
                dynamicService.addDynamicText(params)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseErrorObserver<DynamicHolder>() {
                            @Override
                            public void onNext(DynamicHolder t) {
                                //刷新动态列表
                                EventBus.getDefault().post(t.dynamic, "addDynamicRefresh");
                                finish();
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideLoading();
                            }
                        });
            }
        });

        //初始化动态内容
        selectedItems = new LinkedList<>();
        Image image = new Image();
        image.id = "-1";
        image.url = "res:///" + R.drawable.ic_add_picture;
        selectedItems.add(image);

        // Three columns; the spacing decoration added after the adapter gives 5dp gaps with edge
        // spacing enabled.
        layoutManager = LayoutManagers.createGridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, R.color.divider_color, R.dimen.divider_height_grid, 1));
        // 初始化 recyclerView.
        adapter = new FactoryAdapter<>(displayItems, new AdapterItemFactory<BaseModel>() {
            @Override
            public int getItemType(BaseModel item) {
                // Type 1 is the placeholder, 2 a picture and 3 any other model, which here is the
                // VideoInfo.
                if (item instanceof Image) {
                    // 添加图片的类型
                    if (TextUtils.equals("-1", ((Image) item).id)) {
                        return 1;
                    }
                    return 2; // 图片类型
                } else {
                    return 3; // 视频类型
                }
            }

            @Override
            public AdapterItem<BaseModel> createItem(int type) {
                // Each type maps to its own item; only picture tiles get the long-click listener.
                if (type == 1) {
                    return new PhotoGridHolder(itemClickListener);
                }
                if (type == 2) {
                    return new PhotoAlbumItem(PublishDynamicActivity.this, itemClickListener, itemLongClickListener);
                }
                return new VideoItem(itemClickListener);
            }
        });
        mRecycleView.setAdapter(adapter);
        // First fill: needsRefresh is still false, so displayItems receives just the placeholder.
        updateItems(selectedItems);
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(5), true));

        // Bound to this activity here and used later by checkPermissionAndPick.
        rxPermissions = new RxPermissions(this);
        //用户信息
        userInfo = UserCache.getInstance().getSelfUser();
    }

    /**
     * Copies items into the front of displayItems and notifies the adapter, so adapter must be set
     * before the first call. Once needsRefresh is true displayItems is cleared first and ends up
     * equal to items instead of growing; the flag is never reset, so every call after the first
     * pick rebuilds the whole list.
     */
    public void updateItems(List<BaseModel> items) {
        if (items.isEmpty()) {
            return;
        }
        // 这里更新 adapter

        if (needsRefresh) {
            // 如果更新过，先删除在添加
            displayItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Counted after any clear, so with needsRefresh set it is 0 and the plain scroll below
        // runs; scrollToItem only runs when adding to a non-empty list without a refresh.
        int startIndex = displayItems.size();
        displayItems.addAll(0, items);
        adapter.notifyItemRangeInserted(0, items.size());

        // 滚动
        if (startIndex > 0) {
            // Targets the last inserted position, e.g. placeholder plus 3 pictures scrolls to
            // position 3.
            scrollToItem(items.size() - 1);
        } else {
            if (mRecycleView != null) {
                mRecycleView.scrollToPosition(items.size() - 1);
            }
        }

    }

    public void scrollToItem(int index) {
        if (mRecycleView == null) {
            return;
        }
        // A negative index falls back to selectedItems.size(), one past its last element.
        if (index < 0) {
            mRecycleView.smoothScrollToPosition(selectedItems.size());
        } else {
            mRecycleView.smoothScrollToPosition(index);
        }
    }

    /**
     * 退出前询问
     */
    public final boolean confirmExitIfNeeded() {
        // 如果有东西没有提交，那么就进行弹窗。
        if (videoItem != null || !TextUtils.isEmpty(mEtText.getText().toString()) || selectedItems.size() > 1) {
            // Unsent content means a video, any typed text (untrimmed here) or at least one
            // picture beside the placeholder.
            QMUIDialogBuilder<QMUIDialog.MessageDialogBuilder> builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle(getString(R.string.tip_title));
            ((QMUIDialog.MessageDialogBuilder) builder).setMessage(R.string.exit_confirm_message);
            ((QMUIDialog.MessageDialogBuilder) builder).addAction(getString(R.string.cancel), (dialog, index) -> dialog.dismiss());
            ((QMUIDialog.MessageDialogBuilder) builder).addAction(0, getString(R.string.msg_yes), QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                dialog.dismiss();
                finish();
            });
            ((QMUIDialog.MessageDialogBuilder) builder).show();
            // True tells callers the dialog now decides whether the screen closes.
            return true;
        }
        return false;
    }

    /**
     * Views carry their model in the tag; only the placeholder reacts to a click, and not while a
     * video is attached.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseModel object = (BaseModel) v.getTag();
            if (object instanceof Image) {
                Image imageSource = (Image) object;
                if (TextUtils.equals(imageSource.id, "-1")) {
                    if (videoItem != null) {
                        ToastUtils.show(R.string.video_already_added);
                    } else {
                        if (actionDialog == null) {
                            actionDialog = new ActionSheetDialog();
                        }
                        actionDialog.show(getSupportFragmentManager(), "commonDialogFragment");
                        // The listener is set again on every show: onDownClick takes the gallery
                        // path (1) and onUpClick the recorder path (2).
                        actionDialog.setListener(new ActionSheetDialog.ClickLister() {
                            @Override
                            public void onBottomClick() {
                                actionDialog.dismiss();
                            }

                            @Override
                            public void onDownClick() {
                                checkPermissionAndPick(1);
                            }

                            @Override
                            public void onUpClick() {
                                checkPermissionAndPick(2);
                            }
                        });
                    }
                }
            }
        }
    };

    public View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };


    /**
     * Requests storage, camera and audio permissions, then opens the gallery for type 1 or the
     * video recorder for any other type. If permission is refused nothing happens and the action
     * sheet stays open.
     */
    public final void checkPermissionAndPick(final int type) {
        rxPermissions
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // All requested permissions are granted
                        if (granted) {
                            if (type == 1) {
                                // At most nine pictures in all: placeholder plus 4 pictures (size
                                // 5) allows 9 - 5 + 1 = 5 more, and size 10 allows none.
                                int maxNum = 9;
                                if (displayItems.size() > 1) {
                                    maxNum = 9 - displayItems.size() + 1;
                                }
                                if (maxNum == 0) {
                                    ToastUtils.show(R.string.max_count_reached);
                                    return;
                                }
                                //从相册中选择
                                RxGalleryFinal rxGalleryFinal = RxGalleryFinal.with(PublishDynamicActivity.this);
                                rxGalleryFinal
                                        .image()
                                        .multiple()
                                        .hidePreview()
                                        .maxSize(maxNum)
                                        .imageLoader(ImageLoaderType.FRESCO)
                                        .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                            @Override
                                            public void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                            }

                                            @Override
                                            public void onNext(ImageMultipleResultEvent imageMultipleResultEvent) {
                                                super.onNext(imageMultipleResultEvent);
                                                List<MediaBean> mediaBeanList = imageMultipleResultEvent.getResult();
                                                // Picked originals are compressed before they join
                                                // the selection.
                                                compressImages(mediaBeanList);
                                            }
                                        })
                                        .openGallery();
                            } else {
                                // 视频
                                if (selectedItems != null && selectedItems.size() > 8) {
                                    // More than eight entries in selectedItems, placeholder
                                    // included, blocks recording.
                                    ToastUtils.show(R.string.max_count_reached);
                                    return;
                                }
                                // The recorder gets 0x0101 when a video or any picture is already
                                // present and 0x0103 when only the placeholder exists; it starts
                                // with request code 100 and answers through onActivityResult.
                                int value = 0;
                                if (videoItem != null) {
                                    value = 0x0101;
                                } else {
                                    // 判断类型
                                    value = selectedItems.size() > 1 ? 0x0101 : 0x0103;
                                }
                                Postcard postcard = ARouter.getInstance().build("/activity/VideoRecordActivity");
                                postcard.withInt("state", value);
                                postcard.navigation(PublishDynamicActivity.this, 100);
                            }
                            // The sheet closes only after permission was granted.
                            if (actionDialog != null) {
                                actionDialog.dismiss();
                            }
                        }
                    }
                });

    }

    // 压缩图片
    public final void compressImages(List<MediaBean> mediaBeanList) {
        // Luban runs on the io scheduler and the resulting files are added on the main thread;
        // files under 100 KB are left uncompressed and output goes to the app's external pictures
        // directory.
        List<String> imgFiles = new ArrayList<>();
        // 压缩图片
        String targetDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsoluteFile().getPath();
        // 添加文件
        for (MediaBean bean : mediaBeanList) {
            imgFiles.add(bean.getOriginalPath());
        }
        Flowable.just(imgFiles).observeOn(Schedulers.io())
                .map(list -> Luban.with(PublishDynamicActivity.this).load(list).ignoreBy(100).setTargetDir(targetDir).get())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            for (File file : list) {
                Image imageItem = new Image();
                imageItem.url = file.getPath();
                imageItem.id = "2";
                imageItem.status = -1;
                // Each file goes in at index 1, behind the placeholder, so picked files A then B
                // end up as [placeholder, B, A, ...].
                selectedItems.add(1, imageItem);
            }
            // Setting needsRefresh makes updateItems rebuild displayItems from selectedItems
            // instead of prepending a second copy.
            needsRefresh = true;
            updateItems(selectedItems);
            adapter.notifyDataSetChanged();
        }, throwable -> Log.e("PublishDynamic", "compressImages", throwable));
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode, not requestCode: 101 returns a photo path, 102 a
        // video url with its cover path, and 103 only shows a hint.
        if (resultCode == 101) {
            //图片
            Log.i("CJT", "picture");
            String path = data.getStringExtra("path");
            Image imageItem = new Image();
            imageItem.url = path;
            imageItem.id = "2";
            imageItem.status = -1;
            // A camera photo goes in at index 1, like gallery pictures.
            selectedItems.add(1, imageItem);
            needsRefresh = true;
            updateItems(selectedItems);
        }
        if (resultCode == 102) {
            //视频
            Log.i("CJT", "video");
            String imagePath = data.getStringExtra("path");
            String videoUrl = data.getStringExtra("url");
            // Once videoItem is set the placeholder stops opening the sheet and submit uploads the
            // video; the model is appended to the end of selectedItems.
            videoItem = new VideoInfo();
            videoItem.url = videoUrl;
            videoItem.imageurl = imagePath;
            selectedItems.add(videoItem);
            needsRefresh = true;
            updateItems(selectedItems);
            // 构建视频上传参数
            Map<String, Object> params = new HashMap<>();
            params.put("platforminfo", SpUtils.getString("PlatformInfo", ""));
            params.put("token", userInfo.token);
            Map<String, RequestBody> partMap;
            partMap = RequestBodies.encodeParams(params);
            File file = new File(videoUrl);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            partMap.put("file\"; filename=\"" + file.getName(), requestFile);

            File img = new File(imagePath);
            RequestBody requestImg = RequestBody.create(MediaType.parse("multipart/form-data"), img);
            partMap.put("imageurl\"; filename=\"" + img.getName(), requestImg);
        }
        if (resultCode == 103) {
            Toast.makeText(this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button: when the dialog shows, it decides whether to
        // finish.
        if (confirmExitIfNeeded()) {
            return;
        }
        super.onBackPressed();
    }
}
