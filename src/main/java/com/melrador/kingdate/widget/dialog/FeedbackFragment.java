/*
 * Runs a centered dialog for reporting another user. The user ticks one or more of nine reasons,
 * types optional text and attaches photos or one video, and the report is sent as a multipart
 * request. initViews must run first: it reads the target user id and creates the lists, adapters
 * and permission helper that the other methods depend on. Media from the gallery or the recording
 * screen lands in picList. updatePicList copies picList into allMediaItems, which backs the
 * picture grid and which submitFeedback reads. Whether videoBean is set decides what the pickers
 * allow and which files are uploaded.
 */
package com.melrador.kingdate.widget.dialog;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import com.melrador.kingdate.model.PhotoInfo;
import com.melrador.kingdate.helper.RequestBodies;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.model.BaseModel;
import com.melrador.kingdate.model.OptionItem;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.VideoInfo;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.app.kingdate.widget.dialog.item.PhotoAddItem;
import com.app.kingdate.widget.dialog.item.PhotoItem;
import com.app.kingdate.widget.dialog.item.VideoItem;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kale.adapter.item.AdapterItem;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class FeedbackFragment extends AppBaseMvpFragment implements View.OnClickListener  {

    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    @BindView(R.id.recycle_view)
    public RecyclerView mRecycleView;
    @BindView(R.id.et_feedback)
    public EditText mEtFeedBack;
    @BindView(R.id.btn_submit)
    public QMUIRoundButton mSubmitButton;
    @BindView(R.id.recycle_view_pic)
    public RecyclerView mRecycleViewPic;
    public GridLayoutManager layoutManager;
    /**
     * Working media list: index 0 is the add tile (id "-1"), new photos are inserted at index 1
     * and a recorded video is appended at the end.
     */
    public List<BaseModel> picList;

    public FactoryAdapter<OptionItem> optionAdapter;
    public FactoryAdapter<BaseModel> picAdapter;
    public String targetUserId;
    public List<OptionItem> optionList;
    /**
     * Ticked reasons in the order they were ticked; that order becomes the order of ids in the
     * submitted "id" field.
     */
    public List<OptionItem> selectedOptions;
    public ActionSheetDialog dialogFragment;
    /**
     * Set once a video has been recorded; from then on adding media is refused and only this video
     * is uploaded.
     */
    public VideoInfo videoBean;
    /**
     * picAdapter holds this same list, so it is changed in place and followed by notify calls
     * rather than reassigned.
     */
    public List<BaseModel> allMediaItems = new ArrayList<>();
    public RxPermissions rxPermissions;
    public ApiService feedbackService;
    public UserInfo userInfo;
    /**
     * Once true (nothing here resets it), each updatePicList empties allMediaItems before copying,
     * so the grid mirrors picList instead of piling up repeats.
     */
    public boolean picListReplaced = false;


    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Leaves a 12 dp margin on each side; for example, a 1080 px screen at density 3 gives
            // 1080 - 72 = 1008 px.
            params.width =  DensityUtils.getScreenWidth() - DensityUtils.dp2px(24.0F);
            window.setAttributes(params);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_report, container, false);
    }

    /**
     * Ticking appends the option; unticking removes every entry with an equal name, so matching is
     * by name, not by object identity.
     */
    public CheckableItemHolder.CheckBackListener checkListener = new CheckableItemHolder.CheckBackListener() {
        @Override
        public void onCheck(OptionItem option) {
            if (option.isCheck) {
                selectedOptions.add(option);
            } else {
                Iterator<OptionItem> iterator = selectedOptions.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().name, option.name)) {
                        iterator.remove();
                    }
                }
            }
        }
    };
    public View.OnClickListener deletePicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the item bound to the row. Only photos are removed, and the grid is
            // then rebuilt from picList; picListReplaced is already true here because photos only
            // enter through paths that set it.
            BaseModel item = (BaseModel) view.getTag();
                if(item instanceof PhotoInfo){
                PhotoInfo photo = (PhotoInfo)item;
                picList.remove(photo);
                updatePicList(picList);
            }
        }
    };
    public View.OnClickListener addPicClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v) {
            // PhotoItem and VideoItem rows share this listener, but only the add tile (id "-1")
            // opens the action sheet; taps on other rows fall through.
            BaseModel item = (BaseModel) v.getTag();
            if(item instanceof PhotoInfo){
                PhotoInfo image = (PhotoInfo)item;
                if(TextUtils.equals(image.id,"-1")){
                    if(videoBean == null){
                        if (dialogFragment == null) {
                            dialogFragment = new ActionSheetDialog();// 初始化Dialog
                        }
                        // The sheet is created once and reused. Its listener is replaced on every
                        // show, so the callbacks always belong to the current tap.
                        dialogFragment.show(FeedbackFragment.this.getFragmentManager(),"commonDialogFragment");//展示dialog
                        dialogFragment.setListener(new ActionSheetDialog.ClickLister() {
                            @Override
                            public void onUpClick() {
                                // The upper choice opens the video recorder (type 2); the lower
                                // choice opens the image gallery (type 1).
                                requestPermissionAndPick(2);
                            }

                            @Override
                            public void onDownClick() {
                                requestPermissionAndPick(1);
                            }

                            @Override
                            public void onBottomClick() {
                                dialogFragment.dismiss();
                            }
                        });
                    }else{
                        ToastUtils.show(R.string.can_not_add_pic);
                    }
                }
            }

        }
    };

    /**
     * All four permissions are requested together, and RxPermissions emits true only when every
     * one is granted. On denial nothing runs and the sheet stays open. rxPermissions is created in
     * initViews, so that must run first.
     */
    public final void requestPermissionAndPick(int type) {
        //申请文件读写、录音、相机权限
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (type == 1) {
                                // 设置选取图片的最多张数
                                int maxSize = 9;
                                // allMediaItems always counts the add tile, so this equals 10
                                // minus the item count; for example, the tile plus 3 photos gives
                                // 4 items and a limit of 6.
                                boolean ChangeSize = (allMediaItems.size() > 1);
                                if (ChangeSize) {
                                    maxSize = 9-(allMediaItems.size()) + 1;
                                }

                                RxGalleryFinal rxGalleryFinal = RxGalleryFinal.with(FeedbackFragment.this.getContext());
                                rxGalleryFinal.image();
                                rxGalleryFinal.multiple();
                                rxGalleryFinal.hidePreview();
                                rxGalleryFinal.maxSize(maxSize);
                                rxGalleryFinal.imageLoader(ImageLoaderType.FRESCO);
                                // onEvent is left empty; the chosen images arrive in onNext and
                                // are handed to compressAndAddPics.
                                rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                            @Override
                                            public void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {

                                            }

                                            @Override
                                            public void onNext(ImageMultipleResultEvent imageMultipleResultEvent) {
                                                super.onNext(imageMultipleResultEvent);
                                                List<MediaBean> imgList = imageMultipleResultEvent.getResult();
                                                compressAndAddPics(imgList);

                                            }
                                        });
                                rxGalleryFinal.openGallery();
                            } else {
                                // The state passed to the recording screen is 259 only while there
                                // is no video and picList holds just the add tile; otherwise it is
                                // 257. The screen's answer comes back through onActivityResult.
                                int state = 257;
                                if (videoBean == null && picList.size() <= 1) {
                                    state = 259;
                                }
                                Postcard build = ARouter.getInstance().build("/activity/VideoRecordActivity");
                                build.withInt("state", state);
                                build.navigation(FeedbackFragment.this.getActivity(), 100);
                            }
                            // The sheet is closed only after a picker has been launched.
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                        }
                    }
                });
    }

    @Override
    public void initViews() {
        // Without arguments this returns before any setup, leaving the lists, adapters and
        // rxPermissions null.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        targetUserId = bundle.getString("userId");
        ViewClicks.setDebouncedClickListener(mIvClose,this);
        ViewClicks.setDebouncedClickListener(mSubmitButton,this);

        layoutManager = LayoutManagers.createGridLayoutManager(getContext(),2);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(
                new GridSpacingItemDecoration(2, DensityUtils.dp2px(17.0F), true));
        userInfo = UserCache.getInstance().getSelfUser();
        optionList = new ArrayList<>();
        selectedOptions = new ArrayList<>();
        // Builds nine options whose ids "1" to "9" come from the loop index. Names follow the
        // switch, so the ids do not follow the resource names' order; for example, id "1" uses
        // report_reason_second.
        for (int i = 1; i<10; i++) {
            OptionItem option = new OptionItem();
            option.id = String.valueOf(i);
            switch (i) {
                case 1:
                    option.name = getString(R.string.report_reason_second);
                    break;
                case 2:
                    option.name = getString(R.string.report_reason_five);
                    break;
                case 3:
                    option.name = getString(R.string.report_reason_one);
                    break;
                case 4:
                    option.name = getString(R.string.report_reason_third);
                    break;
                case 5:
                    option.name = getString(R.string.report_reason_fourth);
                    break;
                case 6:
                    option.name = getString(R.string.report_reason_sixth);
                    break;
                case 7:
                    option.name = getString(R.string.report_reason_seven);
                    break;
                case 8:
                    option.name = getString(R.string.report_reason_eight);
                    break;
                case 9:
                    option.name = getString(R.string.report_reason_nine);
                    break;
            }
            optionList.add(option);
        }
        optionAdapter = new FactoryAdapter<>(optionList, new AdapterItemFactory<OptionItem>() {
            @Override
            public AdapterItem<OptionItem> createItem(int type) {

                    // Every row has the same type, and each is a CheckableItemHolder that reports
                    // ticks to checkListener.
                    return new CheckableItemHolder(getContext(), checkListener);

            }
            @Override
            public int getItemType(OptionItem obj) {
                return 0;
            }
        });
        mRecycleView.setAdapter(optionAdapter);


        mRecycleViewPic.setLayoutManager(
                LayoutManagers.createGridLayoutManager(getContext(), 4));
        mRecycleViewPic.addItemDecoration(
                new GridSpacingItemDecoration(2, DensityUtils.dp2px(10.0F), true));
        // A LinkedList suits the repeated inserts at index 1 made when photos arrive.
        picList = new LinkedList<>();
        PhotoInfo addPic = new PhotoInfo();
        addPic.id = "-1";
        addPic.url = "res:///" + R.drawable.add_pic;
        picList.add(addPic);


        picAdapter = new FactoryAdapter<>(allMediaItems, new AdapterItemFactory<BaseModel>() {
            @Override
            public int getItemType(BaseModel data) {
                // Type 1 is the add tile, type 2 is any other photo, and type 3 is everything else
                // (the video); createItem maps these to PhotoAddItem, PhotoItem and VideoItem.
                if (data instanceof PhotoInfo) {
                    if(TextUtils.equals("-1",((PhotoInfo) data).id)){
                        return 1;
                    }else{
                        return 2;
                    }
                }else{
                    return 3;
                }
            }
            @Override
            public AdapterItem<BaseModel> createItem(int viewType) {
                if (viewType == 1) {
                    return new PhotoAddItem(addPicClickListener);
                }else if(viewType == 2){
                    return new PhotoItem(getContext(),addPicClickListener,deletePicClickListener);
                }
                return new VideoItem(addPicClickListener);
            }
        });
        mRecycleViewPic.setAdapter(picAdapter);
        // On this first call allMediaItems is empty and picListReplaced is false, so the add tile
        // is simply inserted.
        updatePicList(picList);
        rxPermissions = new RxPermissions(getActivity());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_submit:
                submitFeedback();
                break;
        }

    }

    public final void submitFeedback() {

        // Checks run in a fixed order: at least one reason, text when needed, media, then a
        // logged-in user. The first failing check shows a toast (the user check shows nothing) and
        // stops.
        String content = mEtFeedBack.getText().toString().trim();
        if (selectedOptions == null || selectedOptions.isEmpty()) {
            ToastUtils.show(getString(R.string.select_report_reason));
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean result = false;
        // Joins the selected ids with "|"; for example, ids "3" then "9" give "3|9". result
        // records whether id "9" is among them.
        for (int i = 0; i < selectedOptions.size(); i++) {
            if(i == selectedOptions.size()-1){
                stringBuilder.append(selectedOptions.get(i).id);
            }else{
                stringBuilder.append(selectedOptions.get(i).id).append("|");
            }
        if(TextUtils.equals("9",selectedOptions.get(i).id)){
            result = true;
        }
        }
        // When reason "9" is the only reason, the text must not be empty.
        if ((selectedOptions.size() == 1) && result && TextUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.report_content_not_empty));
            return;
        }
        // A size of 1 means only the add tile is present, so at least one photo or a video is
        // required.
        if(videoBean == null && allMediaItems.size() <= 1){
            ToastUtils.show(getString(R.string.select_video_hint));
            return;
        }
        if (userInfo == null) return;


        Map<String, Object> postInfo = new HashMap<>();
        postInfo.put("platforminfo", SpUtils.getString("PlatformInfo",""));
        postInfo.put("token", userInfo.token);
        postInfo.put("content", content);
        postInfo.put("id", stringBuilder.toString());
        postInfo.put("touid", targetUserId);
        postInfo.put("status",1);
        Map<String,RequestBody>mapImage = null;

        // A video takes precedence: if one exists, no photos are sent. Because of the earlier
        // media check, one of these two branches always fills mapImage.
        if (videoBean != null) {
            mapImage = RequestBodies.encodeParams(postInfo);
            File file = new File(videoBean.url);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            mapImage.put("file\"; filename=\"" + file.getName() , requestFile);
        }else if(allMediaItems.size() > 1){
            mapImage = RequestBodies.encodeParams(postInfo);
            for (int i = 0;i<allMediaItems.size();i++){
                BaseModel item = allMediaItems.get(i);
                if(item instanceof PhotoInfo){
                    PhotoInfo photoBean = (PhotoInfo)item;
                    // The add tile has no file and is skipped.
                    if(!TextUtils.equals("-1",photoBean.id)){
                        File file = new File(photoBean.url);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        mapImage.put("file[]\"; filename=\"" + file.getName() , requestFile);
                    }
                }
            }
        }

        feedbackService.report(mapImage)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))

                .subscribe(new BaseErrorObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        ToastUtils.show(R.string.source_report_success);
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An ApiException with code 201 is still reported as success; on any error
                        // the dialog closes.
                        if (throwable instanceof ApiException && ((ApiException)throwable).getCode() == 201) {
                            ToastUtils.show(R.string.source_report_success);
                        }
                        dismiss();
                    }
                });
    }



    public void scrollPicToPosition(int position){
        if (mRecycleViewPic == null) return;
        // A negative position scrolls to the index equal to picList's size.
        if (position < 0){
            mRecycleViewPic.smoothScrollToPosition(picList.size());
            return;
        }
        mRecycleViewPic.smoothScrollToPosition(position);
    }

    public void updatePicList(List<BaseModel>data){
               // Empty input leaves both lists unchanged.
               if(data.isEmpty()){
                   return;
               }
               if(picListReplaced){
                   allMediaItems.clear();
                   if(picAdapter != null){
                       picAdapter.notifyDataSetChanged();
                   }
               }
            // When picListReplaced is set, the list was just cleared, so count is 0 and data is
            // copied in its own order. For example, picList [tile, B, A] becomes allMediaItems
            // [tile, B, A], three items are inserted, and the grid jumps to index 2.
            int count = allMediaItems.size();
            allMediaItems.addAll(0,data);

            picAdapter.notifyItemRangeInserted(0,data.size());
            // A smooth scroll is used only when items were already present and no replacement
            // happened.
            if(count > 0){
                scrollPicToPosition(data.size()-1);
            }else{
                if (mRecycleViewPic == null) return;
                mRecycleViewPic.scrollToPosition(data.size()-1);
            }

    }

    public final void compressAndAddPics(List<MediaBean> imgList) {
        List<String> arrayList=new ArrayList<>();
        // Needs an attached activity; compressed copies are written to the app's external pictures
        // directory.
        String targetPath = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsoluteFile().getPath();
        for (MediaBean mediaBean : imgList) {
            arrayList.add(mediaBean.getOriginalPath());
        }
        // The whole path list is a single emission. Luban's blocking get() runs on the io thread,
        // and the results are handled on the main thread.
        Flowable.just(arrayList)
                .subscribeOn(Schedulers.io())
                .map(path -> {
                    Luban.Builder builder = Luban.with(this.getContext());
                    builder.load(path);
                    // With Luban, files below 100 KB are left uncompressed.
                    builder.ignoreBy(100);
                    builder.setTargetDir(targetPath);
                    return builder.get();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Each file is inserted at index 1, so a batch ends up reversed after the
                    // tile; for example, A then B gives [tile, B, A].
                    for (File file : list) {
                        PhotoInfo photo = new PhotoInfo();
                        photo.url = file.getPath();
                        // Any id other than "-1" routes the item to PhotoItem and makes
                        // submitFeedback upload it.
                        photo.id = "2";
                        photo.status =-1;
                        picList.add(1,photo);
                    }
                    picListReplaced = true;
                    updatePicList(picList);
                    picAdapter.notifyDataSetChanged();
                }, throwable -> Log.e("KLM", "compress", throwable));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 101){
            Log.i("KLM","picture");
            String path = data.getStringExtra("path");
            PhotoInfo photo = new PhotoInfo();
            photo.url = path;
            photo.id = "2";
            photo.status =-1;
            picList.add(1,photo);
            picListReplaced = true;
            updatePicList(picList);
        }
        if(resultCode == 102){
            Log.i("KLM","video");
            String imagePath = data.getStringExtra("path");
            String videoPath = data.getStringExtra("url");
            videoBean = new VideoInfo();
            videoBean.url = videoPath;
            videoBean.imageurl = imagePath;
            // The video goes to the end of picList. Setting videoBean blocks further adding and
            // makes submit upload only this file.
            picList.add(videoBean);
            picListReplaced = true;
            updatePicList(picList);
        }
        if(resultCode == 103){
            Toast.makeText(getContext(),"请检查相机权限~",Toast.LENGTH_SHORT).show();
        }
    }
}
