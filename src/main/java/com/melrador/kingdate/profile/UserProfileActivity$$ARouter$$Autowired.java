/*
 * Fills a profile activity's fields at route time: it looks up the ApiService provider through the
 * router and copies the userId and type intent extras into the activity.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserProfileActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserProfileActivity substitute = (UserProfileActivity)target;
    substitute.api = ARouter.getInstance().navigation(ApiService.class);
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    // A missing type extra keeps the field's current value, while a missing userId extra leaves
    // userId null.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
