/*
 * Fills SettingActivity's userService field by asking ARouter for the provider registered for
 * ApiService. No intent data is read, so the value depends only on what ARouter resolves for that
 * type.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SettingActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingActivity substitute = (SettingActivity)target;
    substitute.userService = ARouter.getInstance().navigation(ApiService.class);
  }
}
