/*
 * Renders one comment in a list as a single coloured line, either "sender:text" or "sender <reply
 * word> recipient:text". Depending on the viewer's VIP grade, the text may be masked, and a delete
 * icon appears on the current user's own comments. setViews must run before handleData, because it
 * injects commentService through ARouter and caches the signed-in user that handleData compares
 * against. The root view carries the comment as its tag so the shared click listener can find it.
 * A successful delete is broadcast on EventBus under the tag "commentDelete".
 */
package com.melrador.kingdate.ae.dddhfa;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.AppContext;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.ae.dynamic.bean.DynamicComment;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import org.simple.eventbus.EventBus;

public class CommentItemHolder extends BaseAdapterItem<DynamicComment> {

    /**
     * Shared by every row; it receives the root view, whose tag holds that row's comment.
     */
    public View.OnClickListener clickListener;

    public UserInfo currentUser;
    /**
     * Author of the topic, compared with the current user only when vipgrade is 1.
     */
    public UserInfo owner;
    /**
     * Sent along with each delete request.
     */
    public String topicId;
    /**
     * Set by ARouter injection in setViews, not by the constructor.
     */
    @Autowired
    public ApiService commentService;
    @BindView(R.id.iv_delete)
    public ImageView mIvDelete;
    @BindView(R.id.tv_text)
    public TextView mTvText;

    public CommentItemHolder(View.OnClickListener clickListener, UserInfo owner,String topicId) {
        this.clickListener = clickListener;
        this.owner = owner;
        this.topicId=topicId;
    }

    @Override
    public void setViews() {
        super.setViews();
        // Injects commentService; without this the delete click would find the field null.
        ARouter.getInstance().inject(this);
        // Read once per holder, so handleData always compares against the user cached at this
        // point.
        currentUser = UserCache.getInstance().getSelfUser();
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
    }

    @Override
    public void handleData(DynamicComment comment, int position) {
        rootView.setTag(comment);
        StringBuilder builder = new StringBuilder();
        UserInfo touser = comment.touser;


        // With vipgrade 1, the text is shown whole unless the current user is the topic owner or
        // the reply's recipient, in which case a shortened masked form is built.
        if (currentUser.vipgrade == 1) {
            if (!TextUtils.equals(currentUser.uid, owner.uid)
                    && !(touser!=null&&TextUtils.equals(currentUser.uid, touser.uid))) {
                builder.append(comment.content);
            } else {
                String content = comment.content;
                if (TextUtils.isEmpty(content)) {
                    content = " ";
                }
                // For example, 10 characters "abcdefghij" give count 5 and sub 1, so the result is
                // "a******i"; the tail slice stops one before the last character.
                int len = content.length();
                int count = len / 2;
                if (len > 2) {
                    int sub = count / 4;
                    builder.append(content.substring(0, sub));
                    builder.append("******");
                    builder.append(content.substring(len - 1 - sub, len - 1));
                } else {
                    builder.append("**");
                    if (len == 1) {
                        builder.append(content);
                    } else {
                        builder.append(content.substring(1));
                    }

                }
            }
        } else if (currentUser.vipgrade <= 0) {
            if (!TextUtils.equals(currentUser.uid, comment.user.uid) && (touser==null||!TextUtils.equals(currentUser.uid,touser.uid))) {
                builder.append(comment.content);
            } else {
                // Both lookarounds match zero digits, so every digit becomes '*'; for example,
                // "call 123" becomes "call ***".
                builder.append(comment.content.replaceAll("(?<=\\d{0})\\d(?=\\d{0})", "*"));
            }
        } else {
            // Grades above 1 see the full text.
            builder.append(comment.content);
        }


        // Empty names become "ta" on the model itself, before the line is built, because the span
        // offsets below use these lengths.
        if (TextUtils.isEmpty(comment.user.nickname))
            comment.user.nickname = "ta";
        if (comment.touser != null && TextUtils.isEmpty(comment.touser.nickname))
            comment.touser.nickname = "ta";
        String reply = comment.touser != null
                ? comment.user.nickname + rootView.getContext().getString(R.string.app_huifu) + comment.touser.nickname + ":" + builder.toString()
                : comment.user.nickname + ":" + builder.toString();
        // The whole line goes through ChineseConverter for the locale before any spans are laid on
        // it.
        SpannableString contentSpanText = new SpannableString(ChineseConverter.getInstance().convertForLocale(reply));
        if (comment.touser == null) {
            if (TextUtils.isEmpty(comment.user.nickname))
                comment.user.nickname = "ta";
            // Colours the sender's name and the colon after it; for example, "abc:hi" is coloured
            // from 0 up to 4, covering "abc:".
            contentSpanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.colorPrimary)), 0,
                    comment.user.nickname.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (TextUtils.isEmpty(comment.user.nickname))
                comment.user.nickname = "ta";
            if (TextUtils.isEmpty(comment.touser.nickname))
                comment.touser.nickname = "ta";
            // Colours only the sender's name; the reply word after it stays uncoloured.
            contentSpanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.colorPrimary)), 0,
                    comment.user.nickname.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Starts two characters past the sender's name and covers the recipient's name plus
            // one more character.
            contentSpanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.colorPrimary)), comment.user.nickname.length() + 2,
                    comment.user.nickname.length() + 2 + comment.touser.nickname.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvText.setVisibility(View.VISIBLE);
        mTvText.setText(contentSpanText);
        // Comments whose status isn't 1 are hidden from everyone except their author. The VISIBLE
        // reset above matters because rows are reused.
        if (comment.status != 1) {
            if (TextUtils.equals(comment.user.uid, currentUser.uid)) {
                mTvText.setVisibility(View.VISIBLE);
            } else {
                mTvText.setVisibility(View.GONE);
            }
        }





        // Only the comment's author sees the delete icon.
        if (TextUtils.equals(comment.user.uid, currentUser.uid)) {
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            mIvDelete.setVisibility(View.GONE);
        }
        //删除评论
        ViewClicks.setDebouncedClickListener(mIvDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the injected service; each emitted result posts the comment itself under
                // "commentDelete".
                commentService.deleteComment(comment.id, topicId, comment.id).subscribe(new BaseErrorObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(comment, "commentDelete");
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutResId() {
        // This layout must contain iv_delete and tv_text, which the view binding looks up as
        // required views.
        return R.layout.app_item_comment1;
    }
}
