/*
 * Performs ARouter field injection for PayRouter. inject looks up the SerializationService, then
 * casts the target to PayRouter and sets its payApi to the ApiService provider that ARouter
 * returns.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayRouter$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayRouter substitute = (PayRouter)target;
    substitute.payApi = ARouter.getInstance().navigation(ApiService.class);
  }
}
