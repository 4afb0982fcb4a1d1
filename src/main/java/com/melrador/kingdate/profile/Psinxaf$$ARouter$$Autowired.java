/*
 * ARouter's injector for Psinxaf: inject casts the target to the activity and assigns it the
 * ApiService provider found through ARouter navigation, and it also stores the serialization
 * service in its own field.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Psinxaf$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Psinxaf substitute = (Psinxaf)target;
    substitute.profileApi = ARouter.getInstance().navigation(ApiService.class);
  }
}
