package com.melrador.kingdate.ae.zusdsa.daf;

import com.melrador.fg.badsh.MvpDialogFragment;
import com.melrador.kingdate.helper.ChatHelper;

public abstract class AppMvpFragment extends MvpDialogFragment {

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the superclass onResume(), then adds the object from getActivity() to the ChatHelper
        // blacklist.
        ChatHelper.getInstance().addToBlacklist(getActivity());
    }


}
