/*
 * Renders one Dynamic as a list item and turns taps on it into ApiService calls, EventBus posts
 * and ClickLister callbacks. Each constructor inflates the item layout, binds the views, injects
 * service through ARouter and caches the self user. bindDynamic must then run for every item to
 * fill the views, store the Dynamic that onClick acts on, and attach the like, comment, hello and
 * video listeners. Like and unlike change the icon and count at once but edit Dynamic.support only
 * after the server call succeeds, while delete and greeting results go out on the "dynamicDelete"
 * and "dynamicHi" EventBus tags.
 */
package com.melrador.kingdate.ae.dynamic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.EmptyUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.dynamic.bean.Dynamic;
import com.melrador.kingdate.ae.dynamic.bean.DynamicComment;
import com.melrador.kingdate.ae.chat.GreetHelper;
import com.melrador.kingdate.ae.data.model.Greeting;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.PhotoInfo;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import info.evnemex.image.LJImageView;
import com.melrador.kingdate.widget.dialog.ImagePreviewDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.simple.eventbus.EventBus;

public class DynamicView extends LinearLayout implements View.OnClickListener {
    public @BindView(R.id.iv_header)              LJImageView mIvHeader;
    public @BindView(R.id.tv_name)                TextView        mTvName;
    public @BindView(R.id.tv_time)                TextView        mTvTime;
    public @BindView(R.id.tv_private)             TextView        mTvPrivate;
    public @BindView(R.id.tv_content)             TextView        mTvContent;
    public @BindView(R.id.iv_ngrid_layout)        NineGridView<PhotoInfo>  mNineImageView;
    public @BindView(R.id.tv_address)             TextView        mTvAddress;
    public @BindView(R.id.iv_hello)               ImageView       mIvHello;
    public @BindView(R.id.tv_comment_count)       TextView        mTvCommentCount;
    public @BindView(R.id.iv_comment)             ImageView       mIvComment;
    public @BindView(R.id.tv_lick_count)          TextView        mTvLickCount;
    public @BindView(R.id.iv_lick)                ImageView       mIvLick;
    public @BindView(R.id.rl_video)               RelativeLayout  mRlVideo;
    public @BindView(R.id.tv_delete)                       TextView        mTvDelete;
    public @BindView(R.id.jz_video) JzvdStd jzvdStd;

    /**
     * Read once when the view is built; if it is null, bindDynamic returns before binding
     * anything, and the like handlers use its uid to add and remove entries.
     */
    public UserInfo            currentUser;
    /**
     * Set by ARouter.getInstance().inject in each constructor; every server call in onClick goes
     * through it.
     */
    public ApiService          service;
    /**
     * 46dp converted to pixels, used as both width and height for every avatar load in
     * bindDynamic.
     */
    public int                 avatarSize;
    /**
     * onClick calls it directly for comment and hello taps and from the like success callbacks, so
     * it has to be set before those taps.
     */
    public ClickLister         clickLister;
    /**
     * The item from the last bindDynamic that got past its null checks; onClick reads it, and the
     * like branch copies it to a local so callbacks edit the item that was bound at tap time.
     */
    public Dynamic             dynamic;
    public FragmentActivity    activity;

    /**
     * All three constructors do the same steps; only delete and avatar taps are wired here, and
     * the other listeners are added by bindDynamic.
     */
    public DynamicView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_dynamic_item, this);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        avatarSize=DensityUtils.dp2px(46.0F);
        currentUser = UserCache.getInstance().getSelfUser();
        ViewClicks.setDebouncedClickListener(mTvDelete, this);
        ViewClicks.setDebouncedClickListener(mIvHeader, this);
    }

    public DynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_dynamic_item, this);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        avatarSize=DensityUtils.dp2px(46.0F);
        currentUser = UserCache.getInstance().getSelfUser();
        ViewClicks.setDebouncedClickListener(mTvDelete, this);
        ViewClicks.setDebouncedClickListener(mIvHeader, this);
    }

    public DynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_dynamic_item, this);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        avatarSize=DensityUtils.dp2px(46.0F);
        currentUser = UserCache.getInstance().getSelfUser();
        ViewClicks.setDebouncedClickListener(mTvDelete, this);
        ViewClicks.setDebouncedClickListener(mIvHeader, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete: {
                Dynamic dynamic=this.dynamic;
                if(dynamic==null){
                    return ;
                }
                // Nothing in this view changes on tap or on success; the only effect here is the
                // posted id.
                service.dynamicDelete(dynamic.id)
                        .subscribe(new BaseErrorObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // Success is posted on the "dynamicDelete" tag, using the id of the
                                // item bound at click time.
                                EventBus.getDefault().post(dynamic.id,"dynamicDelete");
                            }
                        });
                break;
            }
            case R.id.iv_header:
                // Opens the author's page with the uid under "userId"; when bindDynamic put the
                // self user in place of a null author, this is the self uid.
                ARouter.getInstance().build("/activity/OtherPeopleHomePageActivity")
                        .withString("userId", dynamic.user.uid).navigation();
                break;
            case R.id.iv_comment:
                clickLister.onCommentClick();
                break;
            case R.id.iv_hello:
                //打招呼
                if (dynamic.user.issayhello == 0) {
                    // When showUploadPromptIfNeeded returns true, nothing is sent and issayhello
                    // stays 0, so the next tap checks again.
                    if (!GreetHelper.getInstance().showUploadPromptIfNeeded(getContext())) {
                        mIvHello.setImageResource(R.mipmap.ic_hellos);

                        // The flag and icon change before the request and are not restored on
                        // failure, so a second tap only shows the toast.
                        dynamic.user.issayhello = 1;
                        service.sayhello(dynamic.user.uid)
                                .subscribe(new BaseErrorObserver<Greeting>() {

                                    @Override
                                    public void onNext(Greeting hello) {
                                        EventBus.getDefault().post(new Object[]{dynamic,hello.hellomsg}, "dynamicHi");
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        super.onError(throwable);
                                        // Failure still posts the same two-element array, with the
                                        // fixed text "Hi!" in place of the server's hellomsg, so
                                        // listeners of "dynamicHi" hear about both outcomes.
                                        EventBus.getDefault().post(new Object[]{dynamic,"Hi!"}, "dynamicHi");
                                    }
                                });
                    }

                } else {
                    ToastUtils.show(R.string.hellos);
                }
                // Runs after every hello tap, whether a greeting was sent, the prompt check
                // stopped it, or the toast was shown.
                clickLister.onHelloClick();
                break;
            case R.id.iv_lick:
                // 点赞
                Dynamic dynamic=this.dynamic;
                if(dynamic==null){
                    return ;
                }
                // Liking updates the icon and count at once from the current list size, e.g. 3
                // entries show "4", while the list itself grows only in onNext.
                if (dynamic.issupport == 0) {
                    dynamic.issupport = 1;
                    mIvLick.setImageResource(R.mipmap.ic_lick_selected);
                    if(dynamic.support!=null){
                        mTvLickCount.setText(String.valueOf(dynamic.support.size()+1));
                    }else{
                        mTvLickCount.setText("1");
                    }
                    service.addSupport(dynamic.id)
                            .subscribe(new BaseErrorObserver<Object>() {

                                @Override
                                public void onNext(Object hello) {
                                    // The new entry carries only a random UUID id and the self
                                    // user, which is enough for the count and for the uid match on
                                    // unlike.
                                    DynamicComment dynamicComment=new DynamicComment();
                                    dynamicComment.id= UUID.randomUUID().toString();
                                    dynamicComment.user=currentUser;
                                    if(dynamic.support==null){
                                        List<DynamicComment> supportList=new ArrayList<>();
                                        dynamic.support=supportList;
                                    }
                                    dynamic.support.add(dynamicComment);
                                    // Reported only after the entry is added, so the listener sees
                                    // the new size.
                                    DynamicView.this.clickLister.onSupportChanged();
                                }
                            });

                } else {
                    // Unliking shows the size minus one, floored at zero: 3 entries show "2", and
                    // 1 or 0 entries show "0"; a null list leaves the count text as it was.
                    dynamic.issupport = 0;
                    mIvLick.setImageResource(R.mipmap.ic_lick);
                    if(dynamic.support!=null){
                        if(dynamic.support.size()-1>0){
                            mTvLickCount.setText(String.valueOf(dynamic.support.size()-1));
                        }else{
                            mTvLickCount.setText(String.valueOf(0));
                        }
                    }
                    service.deleteSupport(dynamic.id)
                            .subscribe(new BaseErrorObserver<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // Removes every entry whose user uid equals the self uid.
                                    // Skips a null support list and assumes every entry has a user.
                                    // currentUser is non-null here because this listener is only
                                    // attached after bindDynamic's null check.
                                    if(dynamic.support!=null)
                                    for(Iterator<DynamicComment> iterator = dynamic.support.iterator(); iterator.hasNext();) {
                                        DynamicComment supportComment=iterator.next();
                                        if (TextUtils.equals(supportComment.user.uid,currentUser.uid)) {
                                            iterator.remove();
                                        }
                                    }
                                    clickLister.onSupportChanged();
                                }
                            });
                }
                break;
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setClickLister(ClickLister clickLister) {
        this.clickLister = clickLister;
    }


    /**
     * Refreshes only the comment count, with the same rule as bindDynamic: the list size, or "0"
     * for a null or empty list; dynamic must not be null.
     */
    public void setTvCommentCount(Dynamic dynamic) {
        if(dynamic.comment != null && dynamic.comment.size() != 0){
            mTvCommentCount.setText(String.valueOf(dynamic.comment.size()));

        } else {
            mTvCommentCount.setText("0");

        }
    }


    /**
     * Fills every view from dynamic and wires the remaining listeners; a null dynamic or a null
     * self user returns before anything changes, leaving the previous item's content and
     * this.dynamic in place.
     */
    public void bindDynamic(Dynamic dynamic, FragmentActivity activity) {
        if (dynamic == null) {
            return;
        }
        if(currentUser==null){
            return ;
        }
        if(dynamic.user==null){
            // This edits the model itself, and the author then matches the self uid below, so
            // delete is shown and hello is hidden.
            dynamic.user=currentUser;
        }
        this.activity=activity;
        if(mNineImageView!=null){
            // A new adapter is set on each bind; tapping an image calls prepareItems, which opens
            // the preview with this.activity, set just above.
            mNineImageView.setAdapter(new ImageViewFactory<PhotoInfo>() {
                @Override
                public void bindView(Context context, LJImageView view, PhotoInfo obj, int pos) {
                    if(view!=null){
                        view.loadUrl(obj.url,obj.url);
                    }
                }

                @Override
                public void prepareItems(Context context, int showStyle, List<PhotoInfo> urlList, int pos) {
                    super.prepareItems(context, showStyle, urlList, pos);
                    ImagePreviewDialog.show(DynamicView.this.activity,urlList,showStyle,pos);
                }
            });
        }
        this.dynamic = dynamic;
        mTvContent.setText("");
        if(dynamic.user.head!=null){
            // The gender placeholder is used when head.id is "1" and head.status is not 1, or when
            // head is null; gender 1 picks the man image, and any other value picks the woman
            // image.
            if(TextUtils.equals("1", dynamic.user.head.id) && dynamic.user.head.status !=1){
                if (dynamic.user.gender == 1) {
                    ImageLoader.loadResourceImage(mIvHeader, R.mipmap.pic_man_normal, avatarSize, avatarSize);
                } else {
                    ImageLoader.loadResourceImage(mIvHeader, R.mipmap.pic_woman_normal, avatarSize, avatarSize);
                }
            }else{
                ImageLoader.loadImage(mIvHeader,dynamic.user.head.url, avatarSize, avatarSize);
            }
        }else{
            if(dynamic.user.gender == 1){
                ImageLoader.loadResourceImage(mIvHeader,R.mipmap.pic_man_normal, avatarSize, avatarSize);
            }else{
                ImageLoader.loadResourceImage(mIvHeader,R.mipmap.pic_woman_normal, avatarSize, avatarSize);
            }
        }
        if(dynamic.user!=null&&TextUtils.equals(dynamic.user.uid,currentUser.uid)){
            mTvDelete.setVisibility(VISIBLE);
            mIvHello.setVisibility(GONE);
        }else{
            mTvDelete.setVisibility(GONE);
            mIvHello.setVisibility(VISIBLE);
        }
        // This can be undone below: a non-empty obj whose last entry is not a video sets the grid
        // visible again.
        if(dynamic.type==1){
            mNineImageView.setVisibility(GONE);
        }
        // A null or empty nickname is passed to the converter unchanged; only a non-empty one is
        // trimmed.
        if(!TextUtils.isEmpty(dynamic.user.nickname)){
            mTvName.setText( ChineseConverter.getInstance().convertForLocale(dynamic.user.nickname.trim()));
        }else{
            mTvName.setText(ChineseConverter.getInstance().convertForLocale(dynamic.user.nickname));
        }
        // time is scaled by 1000 in long arithmetic before formatting, e.g. 90 becomes 90000.
        mTvTime.setText(DateUtil.formatTime(dynamic.time * 1000L));
        if (TextUtils.isEmpty(dynamic.content)) {
            mTvContent.setVisibility(GONE);
        } else {
            mTvContent.setVisibility(VISIBLE);
            mTvContent.setText(ChineseConverter.getInstance().convertForLocale(dynamic.content.trim()));
        }

        if (dynamic.issupport == 0) {
            mIvLick.setImageResource(R.mipmap.ic_lick);
        } else {
            mIvLick.setImageResource(R.mipmap.ic_lick_selected);

        }
        if (dynamic.user.issayhello == 0) {
            mIvHello.setImageResource(R.mipmap.ic_hello);
        } else {
            mIvHello.setImageResource(R.mipmap.ic_hellos);
        }
        // Like and comment counts are the list sizes, e.g. 5 support entries show "5"; a null or
        // empty list shows "0".
        if (dynamic.support != null && dynamic.support.size() != 0) {
            mTvLickCount.setText(String.valueOf(dynamic.support.size()));

        } else {
            mTvLickCount.setText("0");

        }
        if(dynamic.comment!=null&&dynamic.comment.size()!=0){
            mTvCommentCount.setText(String.valueOf(dynamic.comment.size()));
        } else {
            mTvCommentCount.setText("0");

        }

        // Wired here, not in the constructor, so these four views send no taps to onClick until a
        // bind gets past the null checks.
        ViewClicks.setDebouncedClickListener(mIvLick, this);
        ViewClicks.setDebouncedClickListener(mIvComment, this);
        ViewClicks.setDebouncedClickListener(mIvHello, this);
        ViewClicks.setDebouncedClickListener(mRlVideo, this);

        List<PhotoInfo> list = dynamic.obj;
        if(EmptyUtils.isNotEmpty(list)){
            boolean isShowVideo = false;
            for (PhotoInfo entity : list) {
                // An entry counts as a photo when imageurl is empty and ltime is 0, otherwise as a
                // video; each video entry re-runs setUp, so the last video's url is the one kept.
                if(TextUtils.isEmpty(entity.imageurl) && entity.ltime == 0){
                    mRlVideo.setVisibility(GONE);
                    // 以最后一项是否为视频为准
                    isShowVideo = false;
                }else{
                    isShowVideo = true;
                    mRlVideo.setVisibility(VISIBLE);
                    jzvdStd.setUp(entity.url, "");
                    jzvdStd.fullscreenButton.setVisibility(GONE);
                    Glide.with(activity).load(entity.url).into(jzvdStd.thumbImageView);
                }
            }
            // The last entry decides: [video, photo] hides the player and puts both entries in the
            // grid, while [photo, video] shows the player and hides the grid.
            if(!isShowVideo){
                mNineImageView.setVisibility(VISIBLE);
                // One or four entries use show style 1, and any other count uses style 0, e.g. 4
                // gives 1 and 5 gives 0.
                if (list.size() == 4 || list.size() == 1) {
                    mNineImageView.setShowStyle(1);
                } else {
                    mNineImageView.setShowStyle(0);
                }
                mNineImageView.setImages(list,0,0);
            }else{
                mNineImageView.setVisibility(GONE);
            }
        }else {
            mRlVideo.setVisibility(GONE);
            mNineImageView.setVisibility(GONE);
        }
    }

    /**
     * Callbacks from onClick: onHelloClick after each hello tap, onCommentClick on the comment
     * icon, and onSupportChanged after a like or unlike succeeds and the list is updated.
     */
    public interface ClickLister {
        void onHelloClick();

        void onSupportChanged();

        void onCommentClick();

    }
}
