/*
 * Fills the @Autowired field of UserActionSheet: it asks ARouter for the ApiService provider and
 * stores it in userService. The SerializationService lookup is kept in this injector's own field.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserActionSheet$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails with a ClassCastException unless target is a UserActionSheet.
    com.melrador.kingdate.profile.UserActionSheet substitute = (com.melrador.kingdate.profile.UserActionSheet)target;
    substitute.userService = ARouter.getInstance().navigation(ApiService.class);
  }
}
