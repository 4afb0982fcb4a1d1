// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Base of the pickers: a plain Dialog holding a top bar (cancel, title, confirm) above a row of
 * PickerView columns. Confirm asks the OnPickerChooseListener first: when there is none or it
 * returns true, the picker reports the selection ({@link #onConfirm()}) and the dialog closes.
 * Cancel closes the dialog and then tells the listener.
 */
public abstract class BasePicker {

    protected Context mContext;
    private final Dialog mPickerDialog;
    private final LinearLayout mRootLayout;
    protected final LinearLayout mPickerContainer;
    private ITopBar mITopBar;
    protected OnPickerChooseListener mPickerChooseListener;
    private Interceptor mInterceptor;
    private final List<PickerView> mPickerViews = new ArrayList<>();

    private final View.OnClickListener mTopBarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mITopBar == null) {
                return;
            }
            if (v == mITopBar.getBtnConfirm()) {
                if (mPickerChooseListener == null || mPickerChooseListener.onConfirm()) {
                    onConfirm();
                    mPickerDialog.dismiss();
                }
            } else if (v == mITopBar.getBtnCancel()) {
                onCancel();
                if (mPickerChooseListener != null) {
                    mPickerChooseListener.onCancel();
                }
            }
        }
    };

    public BasePicker(Context context) {
        mContext = context;
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(Color.WHITE);
        mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        mRootLayout.addView(mPickerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTopBar(new DefaultTopBar(mRootLayout));

        mPickerDialog = new Dialog(context);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(mRootLayout);
        mPickerDialog.setCanceledOnTouchOutside(false);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** Listener asked on confirm and told on cancel; returning false from onConfirm keeps the dialog open. */
    public BasePicker setPickerChooseListener(OnPickerChooseListener pickerChooseListener) {
        mPickerChooseListener = pickerChooseListener;
        return this;
    }

    /** Replaces the top bar; create it with {@link #getRootLayout()} as parent. */
    public void setTopBar(ITopBar topBar) {
        if (mITopBar != null && mITopBar.getTopBarView() != null) {
            mRootLayout.removeView(mITopBar.getTopBarView());
        }
        mITopBar = topBar;
        if (topBar == null) {
            return;
        }
        View view = topBar.getTopBarView();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mRootLayout.addView(view, 0);
        }
        if (topBar.getBtnCancel() != null) {
            topBar.getBtnCancel().setOnClickListener(mTopBarClick);
        }
        if (topBar.getBtnConfirm() != null) {
            topBar.getBtnConfirm().setOnClickListener(mTopBarClick);
        }
    }

    public ITopBar getTopBar() {
        return mITopBar;
    }

    /** The dialog's content: the top bar followed by the columns. */
    public LinearLayout getRootLayout() {
        return mRootLayout;
    }

    /** Must be set before the columns are created; the pickers' Builders do that. */
    protected void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    /** Creates a column with the given tag and layout weight, shows it to the Interceptor and adds it. */
    protected PickerView createPickerView(Object tag, float weight) {
        PickerView pickerView = new PickerView(mContext);
        pickerView.setTag(tag);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = weight;
        pickerView.setLayoutParams(params);
        if (mInterceptor != null) {
            mInterceptor.intercept(pickerView);
        }
        mPickerContainer.addView(pickerView);
        mPickerViews.add(pickerView);
        return pickerView;
    }

    public List<PickerView> getPickerViews() {
        return mPickerViews;
    }

    public Dialog getPickerDialog() {
        return mPickerDialog;
    }

    public void show() {
        mPickerDialog.show();
    }

    /** Closes the dialog. */
    public void onCancel() {
        mPickerDialog.dismiss();
    }

    /** Reports the current selection to the picker's own listener. */
    protected abstract void onConfirm();

    /** Lets the app style each column when it is created. */
    public interface Interceptor {
        void intercept(PickerView pickerView);
    }

    public interface OnPickerChooseListener {
        /** @return true to report the selection and close the dialog */
        boolean onConfirm();

        void onCancel();
    }
}
