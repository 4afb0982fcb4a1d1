/*
 * ARouter injector for SimpleUserCardItem. inject fetches the SerializationService and resolves
 * the ApiService provider into the item's api field, which the card's greeting tap later calls.
 */
package com.melrador.kingdate.ae.nearby;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SimpleUserCardItem$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SimpleUserCardItem substitute = (SimpleUserCardItem)target;
    substitute.api = ARouter.getInstance().navigation(ApiService.class);
  }
}
