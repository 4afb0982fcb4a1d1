/*
 * Renders one OptionItem row as a name plus a check icon and lets a tap flip the item's isCheck
 * flag in place. handleData draws the icon from the current flag, stores the item as the root
 * view's tag and installs a click listener. That listener flips the flag, redraws the icon and
 * passes the item to the CheckBackListener given at construction. Because the flag lives on the
 * item itself, a row bound again shows the state from the last tap.
 */
package com.melrador.kingdate.widget.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.model.OptionItem;
import com.melrador.kingdate.R;

public class CheckableItemHolder extends BaseAdapterItem<OptionItem> {

    @BindView(R.id.image)
    public ImageView mImage;

    @BindView(R.id.check_option_name)
    public TextView mTextName;

    public CheckBackListener checkBackListener;

    public CheckableItemHolder(Context context, CheckBackListener checkBackListener) {
        this.checkBackListener = checkBackListener;
    }

    @Override
    public void handleData(OptionItem item, int position) {
        rootView.setTag(item);
        mTextName.setText(item.name);
        if (item.isCheck) {
            mImage.setBackgroundResource(R.drawable.ic_check_on);
        } else {
            mImage.setBackgroundResource(R.drawable.ic_check_off);
        }
        // Toggle the check state on tap and report it
        ViewClicks.setOnClickListener(rootView, v -> {
            item.isCheck = !item.isCheck;
            if (item.isCheck) {
                mImage.setBackgroundResource(R.drawable.ic_check_on);
            } else {
                mImage.setBackgroundResource(R.drawable.ic_check_off);
            }
            // The listener gets the item after its flag has already changed, so it sees the new
            // state.
            checkBackListener.onCheck(item);
        });
    }

    @Override
    public void setViews() {
        super.setViews();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_check_option;
    }

    public interface CheckBackListener {
        void onCheck(OptionItem baseIndex);
    }
}
