/*
 * Supplies DynamicView's service field from ARouter's ApiService lookup when
 * ARouter.getInstance().inject is called on a DynamicView, as each of its constructors does.
 * inject casts its argument to DynamicView, so passing any other object throws ClassCastException.
 */
package com.melrador.kingdate.ae.dynamic.view;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicView$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicView substitute = (DynamicView)target;
    
    substitute.service = ARouter.getInstance().navigation(ApiService.class);
  }
}
