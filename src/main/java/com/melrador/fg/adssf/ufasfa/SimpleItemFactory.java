package com.melrador.fg.adssf.ufasfa;

import kale.adapter.item.AdapterItem;

public abstract class SimpleItemFactory<T> implements AdapterItemFactory<T> {

    /**
     * Every item reports type -1, so unless this is overridden createItem always receives -1.
     */
    @Override
    public int getItemType(T person) {
        return -1;
    }

    /**
     * The item of a type under the name several factories implement instead of createItem; a
     * factory overrides one of the two.
     */
    public AdapterItem<T> createItem2(int type) {
        throw new UnsupportedOperationException("the factory overrides neither createItem nor createItem2");
    }

    @Override
    public AdapterItem<T> createItem(int type) {
        return createItem2(type);
    }
}
