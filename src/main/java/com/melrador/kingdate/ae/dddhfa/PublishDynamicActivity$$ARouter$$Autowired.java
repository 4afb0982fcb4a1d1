/*
 * Fills the @Autowired field of PublishDynamicActivity through ARouter lookups: the
 * SerializationService is kept on this injector and the ApiService instance is assigned to the
 * activity's dynamicService.
 */
package com.melrador.kingdate.ae.dddhfa;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PublishDynamicActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a PublishDynamicActivity; any other object throws
    // ClassCastException.
    PublishDynamicActivity substitute = (PublishDynamicActivity)target;
    substitute.dynamicService = ARouter.getInstance().navigation(ApiService.class);
  }
}
