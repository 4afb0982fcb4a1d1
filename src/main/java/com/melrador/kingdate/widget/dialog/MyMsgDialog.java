/*
 * An abstract dialog fragment whose only member of its own is the ContentHeaderView bound from id
 * my_msg_view.
 */
package com.melrador.kingdate.widget.dialog;

import butterknife.BindView;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import com.melrador.kingdate.zidngs.ContentHeaderView;

public abstract class MyMsgDialog extends AppBaseMvpFragment {

    @BindView(R.id.my_msg_view)
    public ContentHeaderView mMyMsgView;
}
