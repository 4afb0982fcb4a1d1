/*
 * Base list item: bindViews keeps the row view and ButterKnife-binds annotated fields to it, while
 * setViews is an empty default.
 */
package com.melrador.fg.adssf.gscsa;

import android.view.View;

import butterknife.ButterKnife;

import kale.adapter.item.AdapterItem;

public abstract class BaseAdapterItem<T> implements AdapterItem<T>{

    public View rootView;

    @Override
    public void bindViews(View view) {
        rootView = view;
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }
}
