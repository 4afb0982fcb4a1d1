package com.melrador.fg.adssf.ufasfa;

import kale.adapter.item.AdapterItem;

/**
 * AdapterItem 创建工厂
 */

public interface AdapterItemFactory<T> {

    /**
     * FactoryAdapter boxes this int and passes it back unchanged to createItem as the type.
     */
    int getItemType(T data);

    AdapterItem<T> createItem(int type);
}
