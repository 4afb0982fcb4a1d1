/*
 * Fills PropExchangeActivity's shopApi with the ApiService that ARouter resolves, and stores a
 * SerializationService in its own field. inject casts its argument, so it must be given a
 * PropExchangeActivity or it throws ClassCastException.
 */
package com.melrador.kingdate.ae.shgcgad;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PropExchangeActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Resolved on every inject call rather than once.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PropExchangeActivity substitute = (PropExchangeActivity)target;
    substitute.shopApi = ARouter.getInstance().navigation(ApiService.class);
  }
}
