/*
 * Bottom sheet fragment offering actions about another user, opened with that user's id. show puts
 * the id into the arguments, and initViews reads it back, labels the three items and routes all
 * clicks to onClick. The first item opens the user's profile. The second item deletes the stored
 * chat history with the user from the local box store and the IM SDK, then posts a "removeMessage"
 * event. The third item starts a payment flow for that user, and the dismiss view closes the
 * sheet. onResume pins the window to the bottom of the screen each time the sheet is shown.
 */
package com.melrador.kingdate.ae.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.App;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.MsgContentItem;
import com.melrador.kingdate.ae.data.model.MsgContentItem_;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.simple.eventbus.EventBus;

public class UserActionDialog extends AppBaseMvpFragment implements View.OnClickListener {
    @Autowired
    public ApiService userService;
    @BindView(R.id.item_one)
    public TextView mItemOne;
    @BindView(R.id.item_two)
    public TextView mItemTwo;
    @BindView(R.id.tv_dimiss)
    public TextView mTvDimiss;
    @BindView(R.id.item_three)
    public TextView mItemThree;
    @BindView(R.id.view_line)
    public View mViewLine;
    /**
     * Taken from the "userId" argument; it stays null if the sheet was created without arguments.
     */
    public String targetUserId;
    /**
     * Cached self user read in initViews; it is needed to build the key for deleting messages.
     */
    public UserInfo currentUser;

    /** Opens the sheet about the user userId over host (the chat with that user). */
    public static UserActionDialog show(FragmentActivity host, String userId) {
        // Only this factory sets the "userId" argument that initViews requires.
        UserActionDialog dialog = new UserActionDialog();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "UserActionDialog");
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: bottom gravity, full screen width and a height that wraps the
        // content.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is used; all actions run directly in onClick.
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_user_action, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无边框样式
        setStyle(2, R.style.DialogTheme);
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // Without arguments, no labels or click listeners are set, so none of the items respond,
        // including dismiss.
        if (bundle != null) {
            mItemThree.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            targetUserId = bundle.getString("userId");
            mItemOne.setText(getContext().getString(R.string.baocun));
            mItemTwo.setText(getContext().getString(R.string.fenxiang));
            mItemThree.setText(getContext().getString(R.string.daxiemessage));
            ViewClicks.setDebouncedClickListener(mItemOne, this);
            ViewClicks.setDebouncedClickListener(mItemTwo, this);
            ViewClicks.setDebouncedClickListener(mItemThree, this);
            ViewClicks.setDebouncedClickListener(mTvDimiss, this);
            // Read once here; if no user is cached, the delete action does nothing.
            currentUser = UserCache.getInstance().getSelfUser();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dimiss:
                dismiss();
                break;
            case R.id.item_one:
                ARouter.getInstance()
                        .build("/activity/OtherPeopleHomePageActivity")//跳转到查看资料的页面中去
                        .withString("userId", targetUserId)
                        .navigation();
                // The sheet closes after navigating, so it is gone when the user comes back from
                // the profile.
                dismiss();
                break;
            case R.id.item_three:
                // This branch does not dismiss, so the sheet stays open while the payment flow
                // runs; the flow is bound to this fragment's DESTROY event.
                PayRouter.getInstance().startPay(1, bindUntilEvent(FragmentEvent.DESTROY), targetUserId, "帮她成为会员");
                break;
            case R.id.item_two:
                // Without a self user, nothing is deleted and the sheet stays open.
                if (currentUser == null) {
                    return;
                }
                // 删除与该用户的消息记录
                App.getAppInstance().getBoxStore().boxFor(MsgContentItem.class)
                        .query()
                        .equal(MsgContentItem_.answerId, (currentUser.uid + targetUserId))
                        .build()
                        .remove();
                // Also clears the IM SDK's local one-to-one history with the target; null means no
                // completion callback is given.
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, targetUserId).deleteLocalMessage(null);
                // Posts an empty payload with the tag "removeMessage", which lets subscribers to
                // that tag react to the deletion.
                EventBus.getDefault().post("", "removeMessage");
                dismiss();
                break;
        }
    }

}
