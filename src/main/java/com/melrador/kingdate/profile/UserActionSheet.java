/*
 * Bottom action sheet shown for another user, offering a remark change, a report and a block
 * toggle. initViews reads userId, remark and code from the arguments and does nothing when there
 * are none. The remark dialog posts the new remark under the EventBus tag mRemark, and the report
 * item opens FeedbackFragment for userId. The block item calls addBlackList or removeBlackList,
 * updates ChatHelper and posts the new state under black. Report and block both need the self user
 * cached in initViews.
 */
package com.melrador.kingdate.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.widget.dialog.FeedbackFragment;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.simple.eventbus.EventBus;

public class UserActionSheet extends AppBaseMvpFragment implements View.OnClickListener {

    @Autowired
    public ApiService userService;
    @BindView(R.id.item_one)
    public TextView mItemOne;
    @BindView(R.id.item_two)
    public TextView mItemTwo;
    @BindView(R.id.item_three)
    public TextView mItemThree;
    @BindView(R.id.view_line)
    public View mViewLine;
    @BindView(R.id.tv_dimiss)
    public TextView mTvDimiss;

    public UserInfo currentUser;
    public String userId;
    public String remark;
    /**
     * Starts false, is set from code in initViews, and flips on each block click.
     */
    public boolean isBlocked = false;
    public FeedbackFragment reportDialog;
    /**
     * Value of the code argument. 1 shows the already-blocked text and makes the third item call
     * removeBlackList.
     */
    public int blockCode;

    @Override
    public void onResume() {
        super.onResume();
        // getDialog must be non-null here, so the fragment has to be shown as a dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            // full-width window anchored to the bottom of the screen
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog style 2 with the transparent frame window theme
        setStyle(2, R.style.transparentFrameWindowStyle);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.g_dialog_fragment_user_action, container, false);
        return view;
    }

    @Override
    public void initViews() {
        Bundle arg = getArguments();
        // Without arguments nothing is set up: no click listeners are attached and currentUser
        // stays null.
        if (arg == null) return;
        mItemThree.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        userId = arg.getString("userId");
        remark = arg.getString("remark");
        // Bundle.getInt returns 0 when code is missing, which shows the add-to-blacklist text.
        blockCode = arg.getInt("code");
        mItemOne.setText(R.string.tag_change);
        mItemTwo.setText(R.string.report_user);
        if (blockCode == 1) {
            mItemThree.setText(R.string.has_black);
            isBlocked = true;
        } else {
            mItemThree.setText(R.string.add_black);
        }

        ViewClicks.setDebouncedClickListener(mItemOne, this);
        ViewClicks.setDebouncedClickListener(mItemTwo, this);
        ViewClicks.setDebouncedClickListener(mItemThree, this);
        ViewClicks.setDebouncedClickListener(mTvDimiss, this);
        // The report and block branches return early while this is null.
        currentUser = UserCache.getInstance().getSelfUser();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_one) {
            final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
            builder
                    .setTitle(getString(R.string.tag_change))
                    .setPlaceholder(getString(R.string.tag_user_tips))
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // The input is trimmed. An empty result keeps the dialog open and
                            // shows a tip; an unchanged remark closes it without posting.
                            String text = builder.getEditText().getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                if (!TextUtils.equals(remark, text)) {
                                    // Listeners subscribed to the mRemark tag receive the new
                                    // remark string.
                                    EventBus.getDefault().post(text, "mRemark");
                                }
                                dialog.dismiss();
                            } else {
                                ToastUtils.show(R.string.tag_empty_tips);
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.item_two) {
            if (currentUser == null) return;
            reportDialog = new FeedbackFragment();
            Bundle args = new Bundle();
            String userId = this.userId;
            args.putString("userId", userId);
            reportDialog.setArguments(args);
            // The instance is kept in reportDialog so that onActivityResult can forward results to
            // it.
            reportDialog.show(getFragmentManager(), "ReportDialogFragment");
        } else if (id == R.id.item_three) {
            if (currentUser == null) return;
            if (!isBlocked) {
                // The label and isBlocked change as soon as the request is sent, not when it
                // succeeds. On success the sheet adds the user to ChatHelper's blacklist, posts
                // true under black and closes itself.
                userService.addBlackList(userId)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new BaseErrorObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                ChatHelper.getInstance().addToBlacklist(userId);
                                EventBus.getDefault().post(true, "black");
                                UserActionSheet.this.dismiss();
                            }
                        });
                mItemThree.setText(R.string.has_black);
            } else {
                // Mirror of the block branch: on success the user is removed from ChatHelper's
                // blacklist, false is posted under black and the sheet closes.
                userService.removeBlackList(userId)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new BaseErrorObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                ChatHelper.getInstance().removeFromBlacklist(userId);
                                EventBus.getDefault().post(false, "black");
                                UserActionSheet.this.dismiss();
                            }
                        });
                mItemThree.setText(R.string.add_black);
            }
            isBlocked = !isBlocked;
        } else if (id == R.id.tv_dimiss) {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the report dialog only once it has been opened; before that they are
        // dropped.
        if (reportDialog != null)
            reportDialog.onActivityResult(requestCode, resultCode, data);
    }
}
