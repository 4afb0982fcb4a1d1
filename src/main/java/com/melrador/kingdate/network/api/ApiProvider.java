/*
 * Joins the ARouter provider contract and all ApiService calls into one type.
 */
package com.melrador.kingdate.network.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ApiProvider extends IProvider, ApiService {
}
