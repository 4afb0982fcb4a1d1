/*
 * ARouter injector for UserListFragment. It resolves the ApiService provider into api and copies
 * type, product and remark from the fragment's arguments Bundle, which must be non-null.
 */
package com.melrador.kingdate.ae.nearby;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserListFragment substitute = (UserListFragment)target;
    substitute.api = ARouter.getInstance().navigation(ApiService.class);
    // A missing "type" key yields 0 from getInt, and missing string keys come back as null.
    substitute.type = substitute.getArguments().getInt("type");
    substitute.product = substitute.getArguments().getString("product");
    substitute.remark = substitute.getArguments().getString("remark");
  }
}
