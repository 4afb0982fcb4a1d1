// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

/** One button at the bottom of a QMUIDialog. */
public class QMUIDialogAction {

    /** Positive action, e.g. confirm. */
    public static final int ACTION_PROP_POSITIVE = 0;
    /** Neutral action, the default. */
    public static final int ACTION_PROP_NEUTRAL = 1;
    /** Negative action, e.g. delete; shown in red. */
    public static final int ACTION_PROP_NEGATIVE = 2;

    /** Called when the action's button is clicked. */
    public interface ActionListener {
        /**
         * @param dialog the dialog the button belongs to
         * @param index  the action's position among the dialog's actions, in the order added
         */
        void onClick(QMUIDialog dialog, int index);
    }

    private final Context mContext;
    private final int mIconRes;
    private final String mStr;
    private final int mActionProp;
    private final ActionListener mOnClickListener;

    public QMUIDialogAction(Context context, int iconRes, String str, int actionProp, ActionListener onClickListener) {
        mContext = context;
        mIconRes = iconRes;
        mStr = str;
        mActionProp = actionProp;
        mOnClickListener = onClickListener;
    }

    /** The button for this action; a click calls the listener with (dialog, index). */
    Button generateActionView(final QMUIDialog dialog, final int index) {
        Button button = new Button(mContext);
        button.setText(mStr);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (mActionProp == ACTION_PROP_NEGATIVE) {
            button.setTextColor(Color.parseColor("#FA3A3A"));
        } else if (mActionProp == ACTION_PROP_POSITIVE) {
            button.setTextColor(Color.parseColor("#1A8BE0"));
        } else {
            button.setTextColor(Color.parseColor("#2F6DB2"));
        }
        if (mIconRes != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(mIconRes, 0, 0, 0);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }
}
