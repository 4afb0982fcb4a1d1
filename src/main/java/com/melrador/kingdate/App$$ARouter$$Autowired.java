/*
 * Fills App's clientService by asking ARouter for an ApiService implementation, and also fetches a
 * SerializationService into its own field; App.onCreate triggers it through ARouter.inject, after
 * ARouter.init.
 */
package com.melrador.kingdate;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class App$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    App substitute = (App)target;
    substitute.clientService = ARouter.getInstance().navigation(ApiService.class);
  }
}
