package com.melrador.kingdate.ae.zusdsa;

import com.app.kingdate.network.api.UserApi;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfileSetupActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.b().a(SerializationService.class);
    ProfileSetupActivity substitute = (ProfileSetupActivity)target;
    substitute.registerApi = ARouter.b().a(UserApi.class);
  }
}
