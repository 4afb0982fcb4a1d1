/*
 * Shows a full-width sheet pinned to the bottom of the screen with three text buttons (call me,
 * send gift, cancel) and forwards each tap to a ClickLister. The button fields must already be
 * bound by ActionSheetDialog_ViewBinding when initViews labels them and attaches click handling.
 * setListener must be called before any tap, because onClick calls the listener without checking
 * it.
 */
package com.melrador.kingdate.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;

public class ActionSheetDialog extends AppBaseMvpFragment implements View.OnClickListener {

    /**
     * Each button tap calls exactly one of these methods.
     */
    public interface ClickLister {
        void onBottomClick();

        void onDownClick();

        void onUpClick();
    }

    @BindView(R.id.tv_up)
    public TextView mTvUp;
    @BindView(R.id.tv_down)
    public TextView mTvDown;
    @BindView(R.id.tv_bottom)
    public TextView mTvBottom;

    public ClickLister listener;

    @Override
    public void onResume() {
        super.onResume();
        // The window attributes are set again on every resume, so the sheet stays at the bottom
        // and spans the current screen width; if there is no window, this step is skipped.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = DensityUtils.getScreenWidth();
            window.setAttributes(lp);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_action_sheet, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.SheetDialogTheme);
    }

    @Override
    public void initViews() {
        mTvUp.setText(R.string.call_me);
        mTvDown.setText(R.string.send_gift);
        mTvBottom.setText(R.string.cancel);
        // All three buttons send taps to this fragment's onClick through ViewClicks' debounced
        // setter instead of a plain setOnClickListener.
        ViewClicks.setDebouncedClickListener(mTvUp, this);
        ViewClicks.setDebouncedClickListener(mTvDown, this);
        ViewClicks.setDebouncedClickListener(mTvBottom, this);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; any id other than the three buttons matches no case and makes
        // no call.
        switch (view.getId()) {
            case R.id.tv_up:
                listener.onUpClick();
                break;
            case R.id.tv_down:
                listener.onDownClick();
                break;
            case R.id.tv_bottom:
                listener.onBottomClick();
                break;
        }
    }

    public void setListener(ClickLister listener) {
        this.listener = listener;
    }
}
