/*
 * Fills MineFragment's @Autowired api field by asking ARouter for the ApiService provider. inject
 * has to run before the fragment makes any api call, such as logout or userInfo.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineFragment substitute = (MineFragment) target;
    substitute.api = ARouter.getInstance().navigation(ApiService.class);
  }
}
