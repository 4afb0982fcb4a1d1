/*
 * Fills ProfileSetupActivity's dependencies through ARouter: inject looks up the
 * SerializationService, then casts the target and stores the ApiService provider in its
 * registerApi field, which confirmRegister later uses to send the registration request.
 */
package com.melrador.kingdate.ae.zusdsa;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfileSetupActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProfileSetupActivity substitute = (ProfileSetupActivity)target;
    substitute.registerApi = ARouter.getInstance().navigation(ApiService.class);
  }
}
