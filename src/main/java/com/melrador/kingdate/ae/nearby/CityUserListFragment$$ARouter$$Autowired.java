package com.melrador.kingdate.ae.nearby;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.b().a(SerializationService.class);
    UserListFragment substitute = (UserListFragment)target;
    substitute.apiService = ARouter.b().a(ApiService.class);
  }
}
