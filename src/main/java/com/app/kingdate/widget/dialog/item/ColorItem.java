/*
 * Renders one colour swatch in a list: mView is filled with the Integer colour. The row gets the
 * bg_color_item frame when that colour equals the value saved under the current user's uid and the
 * "setColor" key. setViews wires the debounced click listener and loads the user that handleData
 * checks.
 */
package com.app.kingdate.widget.dialog.item;

import android.view.View;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;

public class ColorItem extends BaseAdapterItem<Integer> {
    @BindView(R.id.view)
    public View mView;
	public View.OnClickListener clickListener;
	public UserInfo user;

	public ColorItem(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void handleData(Integer item, int position) {
        // The click listener receives this row view, so the tag is how it learns which colour was
        // tapped.
        rootView.setTag(item);
        mView.setBackgroundColor(item);
        // Rows are reused, so any frame left from an earlier binding is cleared before the check.
        rootView.setBackground(null);
        if (user!=null){
            SpUtils.get(user.uid,"setColor",0);
            // With nothing saved, the default 0 is compared, and 0 matches only a fully
            // transparent colour.
            if (SpUtils.get(user.uid,"setColor",0).equals(item)){
                rootView.setBackgroundResource(R.drawable.bg_color_item);
            }
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView,clickListener);
        user = UserCache.getInstance().getSelfUser();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_color;
    }
}
