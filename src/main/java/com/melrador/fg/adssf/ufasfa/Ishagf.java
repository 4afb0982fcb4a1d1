/*
 * Factory contract pairing a data-and-position conversion with creating the AdapterItem for a
 * type.
 */
package com.melrador.fg.adssf.ufasfa;

import androidx.annotation.Keep;

import kale.adapter.item.AdapterItem;

/**
 *   Item 创建工厂
 */

public interface Ishagf<T> {

    @Keep
    Object getConvertedData(T data, Object position);

    /**
     * 用于提供对应的 AdapterItem
     */
    @Keep
    AdapterItem<T> createItem(Object type);

}
