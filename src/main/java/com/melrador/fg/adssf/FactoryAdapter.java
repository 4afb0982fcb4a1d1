package com.melrador.fg.adssf;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * Adapter that hands item types and item creation to an AdapterItemFactory factory, which must be non-null.
 */
public class FactoryAdapter<T> extends CommonRcvAdapter<T>{

    public AdapterItemFactory<T> factory;

    public FactoryAdapter(List<T> datas, AdapterItemFactory<T> factory) {
        super(datas);
        this.factory = factory;
    }

    @Override
    public Object getItemType(T data) {
        return factory.getItemType(data);
    }

    @Override
    public AdapterItem createItem(Object type) {
        // The type is the Integer boxed from getItemType; any other type object throws
        // ClassCastException.
        return factory.createItem(((Integer)type).intValue());
    }
}
