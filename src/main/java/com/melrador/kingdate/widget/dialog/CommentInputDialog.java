/*
 * A full-width comment input anchored to the bottom that hands trimmed, masked text to a
 * SubmitListener. initViews reads a DynamicComment from the arguments and wires the send button.
 * onClick ignores blank input, replaces a sensitive word reported by BasicInfoManager with
 * asterisks, and passes the text and the comment to the listener. The dialog neither clears nor
 * dismisses itself after sending, and clearInput is exposed for emptying the field.
 */
package com.melrador.kingdate.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.badsh.MvpDialogFragment;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.ae.dynamic.bean.DynamicComment;

public class CommentInputDialog extends MvpDialogFragment implements View.OnClickListener {

    @BindView(R.id.rl_edit)
    public RelativeLayout mRlEdit;

    @BindView(R.id.et_edit)
    public EditText mEtEdit;

    @BindView(R.id.tv_send)
    public TextView mTvSend;

    public DynamicComment commentInfo;
    public SubmitListener submitListener;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, once the dialog's window exists, so the bottom placement is applied
        // each time the dialog is shown.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Anchor the dialog to the bottom at full screen width
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = DensityUtils.getScreenWidth();
            window.setAttributes(params);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_comment_input, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.BottomDialog);
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // Without arguments the send button gets no listener, so tapping it does nothing.
        if (bundle == null) {
            return;
        }
        commentInfo = bundle.getParcelable("commentInfo");
        ViewClicks.setOnClickListener(mTvSend, this);
    }

    public void clearInput() {
        // The null check covers calls made before the views are bound or after unbind has cleared
        // them.
        if (mEtEdit != null) {
            mEtEdit.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            // Trimming first means whitespace-only input counts as empty and is dropped.
            String content = mEtEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Mask the detected sensitive word
            String sensitive = BasicInfoManager.getInstance().getSensitiveWord(content);
            if (!TextUtils.isEmpty(sensitive)) {
                // String.replace swaps every occurrence of the returned word, e.g. the word "bad"
                // in "bad and bad" gives "*** and ***".
                content = content.replace(sensitive, "***");
            }
            // The listener must be set before sending. getParcelable returns null for a missing
            // key, so the comment passed here is null if the arguments lacked it.
            submitListener.onSubmit(content, commentInfo);
        }
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    public interface SubmitListener {
        void onSubmit(String content, DynamicComment commentInfo);
    }
}
