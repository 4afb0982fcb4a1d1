/*
 * Fills ImManager's @Autowired field. inject looks up the ApiService through ARouter and stores it
 * in keyService. Since target is cast to ImManager, passing any other object throws
 * ClassCastException.
 */
package com.melrador.kingdate.ae.im;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImManager$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImManager substitute = (ImManager)target;
    substitute.keyService = ARouter.getInstance().navigation(ApiService.class);
  }
}
