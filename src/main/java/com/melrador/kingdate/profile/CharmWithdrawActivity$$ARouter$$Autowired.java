/*
 * Injects the charm withdrawal activity. inject looks up the serialization service for this
 * injector, then casts the target to CharmWithdrawActivity and sets its api field to the
 * ApiService found by type, so any other target fails the cast.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CharmWithdrawActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CharmWithdrawActivity substitute = (CharmWithdrawActivity)target;
    substitute.api = ARouter.getInstance().navigation(ApiService.class);
  }
}
