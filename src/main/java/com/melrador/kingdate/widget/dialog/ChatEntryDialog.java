/*
 * Shows a bottom-anchored prompt with a user's avatar and a formatted message, and a tap on either
 * the header view or the content row opens the chat screen for that user. initViews copies the
 * user's head image, id, nickname and gender from the fragment arguments into fields. onClick
 * later packs those same fields into a UserInfo and route extras, so the arguments must be set
 * before the views initialise. After routing it posts false under the "redShow" tag on the default
 * EventBus and dismisses, which in turn calls the DimissListener set through setDismissListener.
 */
package com.melrador.kingdate.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import com.melrador.kingdate.zidngs.ContentHeaderView;
import com.alibaba.android.arouter.launcher.ARouter;

import org.simple.eventbus.EventBus;

public class ChatEntryDialog extends AppBaseMvpFragment implements View.OnClickListener {

	@BindView(R.id.my_msg_view)
	public ContentHeaderView mMyMsgView;

	@BindView(R.id.ll_content)
	public LinearLayout mLlContent;

	/**
	 * Filled from the arguments in initViews and read back in onClick to build the chat route.
	 */
	public Image userHead;
	public String userId;
	public String userNickname;
	public int userGender;


	public DimissListener dismissListener;

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, once the dialog's window exists, so the placement and width are
		// applied again each time; without a window nothing is changed.
		Window window = getDialog().getWindow();
		if (window != null) {
			// Anchor the dialog to the bottom, slightly narrower than the screen
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;
			// Width is the screen width less 10dp converted to pixels, so the dialog is always
			// 10dp narrower than the screen.
			params.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10.0F);
			window.setAttributes(params);
		}
	}

	public void setDismissListener(DimissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the BottomDialog style in onCreate, before the view and window are built.
		setStyle(2, R.style.BottomDialog);
	}

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener is called after the base dismissal, so setDismissListener must be called
        // before any dismiss, including the one onClick triggers.
        dismissListener.onDismiss();
    }

    @Override
	public void initViews() {
		// Without arguments the method returns early, leaving the fields null and attaching no
		// click listeners, so the dialog shows its bare layout and ignores taps.
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		userHead = bundle.getParcelable("head");
		userId = bundle.getString("uid");
		userNickname = bundle.getString("nickname");
		bundle.getString("answerId");
		userGender = bundle.getInt("gender");
		mMyMsgView.setBackgroundResource(R.drawable.bg_chat_entry);
		// The head image must be present in the arguments because its id and url are read here;
		// the avatar is loaded at 30dp converted to pixels.
		mMyMsgView.loadHeader(userHead.id, userHead.url, DensityUtils.dp2px(30.0F));
		mMyMsgView.setContentColor(R.color.chat_entry_text);
		// The nickname fills the format placeholder of the chat_entry_message string.
		mMyMsgView.setTvContent(String.format(getString(R.string.chat_entry_message), userNickname));
		// Both views route to onClick, which handles them in one shared branch.
		ViewClicks.setOnClickListener(mLlContent, this);
		ViewClicks.setOnClickListener(mMyMsgView, this);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.dialog_chat_entry, container, false);
	}

	@Override
	public IPresenter createPresenter() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_msg_view:
			case R.id.ll_content:
				// The UserInfo goes out as the userItem parcelable, while the nickname, id and
				// head url are also sent as separate string extras.
				UserInfo info = new UserInfo();
				info.uid = userId;
				info.nickname = userNickname;
				info.gender = userGender;
				info.head = userHead;
				//跳转到私信页面
				ARouter.getInstance().build("/activity/ChatActivity")
						.withString("userName", userNickname)
						.withString("userId", userId)
						.withString("photoUrl", userHead.url)
						.withParcelable("userItem", info)
						.navigation();
				// Posted before dismissing, so any subscriber registered for the redShow tag
				// receives false while the dialog is still closing.
				EventBus.getDefault().post(false, "redShow");
				dismiss();
				break;
		}
	}

	public interface DimissListener {
		void onDismiss();
	}
}
