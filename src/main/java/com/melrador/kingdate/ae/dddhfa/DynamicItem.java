/*
 * Renders one dynamic post as a list row and lets the user comment on it. handleData binds the
 * post to a DynamicView and sends its comment click to showCommentDialog, which either shows a
 * payment prompt or opens a shared comment input dialog. A successful submit updates the cached
 * gold balance, appends the new comment to the post and refreshes the count shown; an API error
 * with code 201 opens payment instead. The constructor runs ARouter injection so that
 * commentService is set before any submit.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.ae.dynamic.bean.DynamicComment;
import com.melrador.kingdate.ae.dynamic.bean.Dynamic;
import com.melrador.kingdate.ae.dynamic.view.DynamicView;
import com.melrador.kingdate.widget.dialog.CommentInputDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.UUID;

public class DynamicItem extends BaseAdapterItem<Dynamic> {

    @BindView(R.id.view_dynamic)
    public DynamicView mViewDynamic;

    /**
     * Applied with compose to the comment request and handed to PayRouter; DynamicListFragment
     * passes bindUntilEvent(DESTROY), tying both to that fragment's lifetime.
     */
    public ObservableTransformer lifecycleTransformer;
    public FragmentActivity activity;
    public View.OnClickListener clickListener;
    /**
     * Post last bound by handleData; the submit callback reads its id and appends to its comment
     * list, so a recycled row acts on whatever post it currently shows.
     */
    public Dynamic dynamic;

    public ApiService commentService;

    /**
     * Read in setViews; showCommentDialog reads its uid when given a comment, so a cached self
     * user must exist by then.
     */
    public UserInfo currentUser;

    /**
     * Created on first use and then reused; its arguments and submit listener are replaced on
     * every showCommentDialog call.
     */
    public CommentInputDialog commentDialog;

    public DynamicItem(FragmentActivity activity, View.OnClickListener clickListener, ObservableTransformer lifecycleTransformer) {
        this.clickListener = clickListener;
        this.activity = activity;
        this.lifecycleTransformer = lifecycleTransformer;
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.detail_item_dynamic;
    }

    @Override
    public void setViews() {
        super.setViews();
        // One debounced listener covers the whole row; the listener reads the post from the row's
        // tag, which handleData sets.
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
        currentUser = UserCache.getInstance().getSelfUser();
    }

    @Override
    public void handleData(final Dynamic dynamic, int p) {
        // DynamicListFragment's itemClickListener casts this tag back to Dynamic to open the
        // detail screen.
        rootView.setTag(dynamic);
        this.dynamic = dynamic;
        mViewDynamic.bindDynamic(dynamic, activity);
        mViewDynamic.setClickLister(new DynamicView.ClickLister() {
            @Override
            public void onHelloClick() {

            }

            @Override
            public void onCommentClick() {
                // Passing null skips the prompt check and opens the input box for a top-level
                // comment on the post.
                showCommentDialog(null);
            }

            @Override
            public void onSupportChanged() {

            }
        });
    }



    /**
     * A null comment means a new top-level comment; a non-null comment is the one being replied to
     * and is checked against the prompt rule first.
     */
    public final void showCommentDialog(DynamicComment comment) {
        if (comment != null) {
            final UserInfo touser = comment.touser;
            // The author of the dynamic, or a user below VIP grade 3 replying to a comment addressed to them, gets a prompt instead of the input box
            if (TextUtils.equals(currentUser.uid, dynamic.user.uid) ||
                    (touser != null && TextUtils.equals(currentUser.uid, touser.uid) && currentUser.vipgrade < 3)) {

                // The first action only closes the dialog; the second starts payment type 1 for
                // the current user and then closes.
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setTitle(R.string.dialog_message_title)
                        .setMessage(R.string.dialog_message_des)
                        .addAction(R.string.appdlg__know, (dialog, index) -> dialog.dismiss())
                        .addAction(0, R.string.appdlg__okay, 2, (dialog, index) -> {
                            PayRouter.getInstance().startPay(1, lifecycleTransformer, currentUser.uid, "动态评论");
                            dialog.dismiss();

                        })
                        .show();
                return;
            }
        }
        // Built lazily once per item; later calls reuse the same dialog instance.
        if (commentDialog == null)commentDialog = new CommentInputDialog();
        Bundle bundle = new Bundle();
        // With a null comment the dialog receives no reply target.
        bundle.putParcelable("commentInfo", comment);
        commentDialog.setArguments(bundle);
        commentDialog.show(activity.getSupportFragmentManager(), "inputBoxDialog");
        commentDialog.setSubmitListener(new CommentInputDialog.SubmitListener() {
            @Override
            public void onSubmit(final String content, DynamicComment replyTo) {
                // The random id is both sent to the server and set on the local comment, so the
                // appended entry carries the same id as the stored one.
                final String commentId = UUID.randomUUID().toString();
                // Stays empty for a top-level comment; for a reply it is the uid of the replied-to
                // comment's author.
                String fuser = "";
                if (replyTo != null) fuser = replyTo.user.uid;
                commentService.addcomment(dynamic.id, content, fuser, commentId).compose(lifecycleTransformer).subscribe(new BaseErrorObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Code 201 opens payment type 2 for the cached self user, and nothing
                        // happens if no user is cached.
                        if (e instanceof ApiException && ((ApiException) e).getCode() == 201) {
                            UserInfo userInfo = UserCache.getInstance().getSelfUser();
                            if (userInfo == null)return;
                            PayRouter.getInstance().startPay(2, lifecycleTransformer, userInfo.uid, "评论失败201");
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        // When the response is a JSON object, its leftgold replaces the cached
                        // gold: leftgold 40 stores gold 40. fastjson's getIntValue yields 0 when
                        // the key is absent.
                        if (o instanceof JSONObject) {
                            int leftgold = ((JSONObject) o).getIntValue("leftgold");
                            UserInfo userInfo = UserCache.getInstance().getSelfUser();
                            userInfo.gold = leftgold;
                            UserCache.getInstance().setSelfUser(userInfo);
                        }
                        // The comment is built locally from the typed text and the current user
                        // instead of reloading the post.
                        DynamicComment commentBody = new DynamicComment();
                        commentBody.content = content;
                        commentBody.user = currentUser;
                        if (replyTo != null) commentBody.touser = replyTo.user;
                        commentBody.id = commentId;
                        // A post with no comments yet has a null list, which must exist before the
                        // add.
                        if (dynamic.comment == null) {
                            dynamic.comment = new ArrayList<>();
                        }
                        dynamic.comment.add(commentBody);
                        mViewDynamic.setTvCommentCount(dynamic);
                        // Clearing before dismissing leaves the reused dialog empty the next time
                        // it opens.
                        commentDialog.clearInput();
                        commentDialog.dismiss();

                    }
                });
            }
        });
    }
}
