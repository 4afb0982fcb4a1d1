/*
 * Fills a UserDynamicActivity's injected fields: dynamicService is looked up from the router as
 * the ApiService implementation and user is read from the launching intent's "userItem" parcelable
 * extra, which fetchData needs non-null.
 */
package com.melrador.kingdate.ae.dddhfa;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserDynamicActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserDynamicActivity substitute = (UserDynamicActivity)target;
    substitute.dynamicService = ARouter.getInstance().navigation(ApiService.class);
    substitute.user = substitute.getIntent().getParcelableExtra("userItem");
  }
}
