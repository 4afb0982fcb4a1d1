/*
 * Fills UserViewHolder's @Autowired apiService from ARouter when UserViewHolder.setViews calls
 * inject; the target must be a UserViewHolder or the cast throws, and the fetched
 * SerializationService is only stored in this object.
 */
package com.melrador.kingdate.ae.nearby;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserViewHolder$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserViewHolder substitute = (UserViewHolder)target;
    substitute.apiService = ARouter.getInstance().navigation(ApiService.class);
  }
}
