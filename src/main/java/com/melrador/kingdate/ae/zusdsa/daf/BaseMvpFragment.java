package com.melrador.kingdate.ae.zusdsa.daf;

import com.melrador.fg.badsh.RefreshListDialogFragment;
import com.melrador.kingdate.helper.ChatHelper;

/**
 * 基础fragment封装
 */
public abstract class BaseMvpFragment extends RefreshListDialogFragment {

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the superclass onResume(), then adds the object from getActivity() to the ChatHelper
        // blacklist.
        ChatHelper.getInstance().addToBlacklist(getActivity());
    }
}
