/*
 * Shows a centred dialog holding a circular progress bar whose label reads as a whole-number
 * percentage. Callers push values through setProgress. initViews resets the bar to 0, installs the
 * percentage text and blocks closing the dialog by cancel or by touching outside it.
 */
package com.melrador.kingdate.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class CircleProgressDialog extends AppBaseMvpFragment {

    @BindView(R.id.circle_progress_bar)
    public QMUIProgressBar mCircleProgressBar;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_circle_progress, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The dialog leaves 100dp in total outside its width. For example, a 1080px screen at
            // 3px per dp gives 1080 - 300 = 780px.
            lp.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(100.0F);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.MyDialogTheme);
    }

    public void setProgress(int progress) {
        // The null check lets progress arrive before the bar is bound, or after it is cleared,
        // without failing.
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setProgress(progress);
        }
    }

    @Override
    public void initViews() {
        mCircleProgressBar.setProgress(0);
        mCircleProgressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                // Multiplying before dividing keeps integer precision: 37 of 50 gives 3700 / 50 =
                // 74%, while 1 of 3 truncates to 33%.
                return value * 100 / maxValue + "%";
            }
        });
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog stays until the work is done
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for both the down and up events of the back key; any other key
                // returns false and is handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

}
