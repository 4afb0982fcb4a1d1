/*
 * Fills the @Autowired field of SearchUserActivity. inject looks up the ApiService provider
 * through the ARouter singleton and assigns it to userService. It also stores a
 * SerializationService lookup in its own field.
 */
package com.melrador.kingdate.ae.chat;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchUserActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given anything other than a
    // SearchUserActivity.
    SearchUserActivity substitute = (SearchUserActivity)target;
    substitute.userService = ARouter.getInstance().navigation(ApiService.class);
  }
}
