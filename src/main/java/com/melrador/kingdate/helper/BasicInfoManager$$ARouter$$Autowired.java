/*
 * Fills a BasicInfoManager's dependencies through ARouter: inject looks up a SerializationService
 * for this class's own field and an ApiService for the target's service field.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BasicInfoManager$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a BasicInfoManager.
    BasicInfoManager substitute = (BasicInfoManager)target;
    substitute.service = ARouter.getInstance().navigation(ApiService.class);
  }
}
