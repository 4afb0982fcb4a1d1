/*
 * Fills a DynamicDetailActivity's injected fields: dynamic is read from the launching intent's
 * "dynamicItem" parcelable extra, dynamicService is looked up from the router as the ApiService
 * implementation, and a SerializationService is looked up into this injector's own field.
 */
package com.melrador.kingdate.ae.dddhfa;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicDetailActivity substitute = (DynamicDetailActivity)target;
    substitute.dynamic = substitute.getIntent().getParcelableExtra("dynamicItem");
    substitute.dynamicService = ARouter.getInstance().navigation(ApiService.class);
  }
}
