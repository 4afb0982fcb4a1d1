// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A dialog built by one of the builders below: a title, a content area and action buttons. */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        // Style 0 here leaves the context's default dialog theme in place. The library's
        // one-argument constructor applies its own QMUI dialog style instead.
        this(context, 0);
    }

    public QMUIDialog(Context context, int styleRes) {
        super(context, styleRes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    static int dp(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /** A dialog showing a message. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        protected CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder setMessage(int resId) {
            return setMessage(mContext.getResources().getString(resId));
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            if (mMessage == null || mMessage.length() == 0) {
                return;
            }
            TextView textView = new TextView(mContext);
            textView.setText(mMessage);
            // The message colour, text size, line spacing and padding are fixed values in this
            // stub. The library takes them from its dialog theme attributes.
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setLineSpacing(dp(mContext, 2), 1f);
            int horizontal = dp(mContext, 24);
            textView.setPadding(horizontal, dp(mContext, hasTitle() ? 8 : 24), horizontal, dp(mContext, 12));
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(textView);
            parent.addView(scrollView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** A dialog with one text field; read it with getEditText(). */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        protected String mPlaceholder;
        protected int mInputType = InputType.TYPE_CLASS_TEXT;
        protected EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mPlaceholder = placeholder;
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        /** The text field; the same view before and after the dialog is created. */
        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            if (mEditText.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEditText.getParent()).removeView(mEditText);
            }
            mEditText.setInputType(mInputType);
            mEditText.setSingleLine(true);
            if (mPlaceholder != null) {
                mEditText.setHint(mPlaceholder);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int horizontal = dp(mContext, 24);
            lp.setMargins(horizontal, dp(mContext, hasTitle() ? 8 : 24), horizontal, dp(mContext, 12));
            parent.addView(mEditText, lp);
        }
    }

    /** A dialog listing items; a click calls the item's listener with (dialog, index). */
    public static class MenuDialogBuilder extends QMUIDialogBuilder<MenuDialogBuilder> {
        private final List<CharSequence> mItems = new ArrayList<>();
        private final List<DialogInterface.OnClickListener> mListeners = new ArrayList<>();

        public MenuDialogBuilder(Context context) {
            super(context);
        }

        /** Adds one row per item; a click on a row calls listener with (dialog, row index). */
        public MenuDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                mItems.add(item);
                mListeners.add(listener);
            }
            return this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, ViewGroup parent) {
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            int vertical = dp(mContext, 8);
            list.setPadding(0, vertical, 0, vertical);
            for (int index = 0; index < mItems.size(); index++) {
                final int which = index;
                // Each row is a plain TextView with fixed colour, size and 48dp minimum height.
                // The library builds menu rows as its own item views, styled by the dialog theme.
                TextView itemView = new TextView(mContext);
                itemView.setText(mItems.get(index));
                itemView.setTextColor(Color.parseColor("#333333"));
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                itemView.setMinHeight(dp(mContext, 48));
                itemView.setGravity(android.view.Gravity.CENTER_VERTICAL);
                int horizontal = dp(mContext, 24);
                itemView.setPadding(horizontal, 0, horizontal, 0);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogInterface.OnClickListener listener = mListeners.get(which);
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                });
                list.addView(itemView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(list);
            parent.addView(scrollView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
