/*
 * Fills an AccountActivity's injected fields: the ApiService comes from ARouter's service lookup,
 * while code and message are read from the launching Intent. code keeps its current value when the
 * "code" extra is absent.
 */
package com.melrador.kingdate.ae.zusdsa;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountActivity substitute = (AccountActivity)target;
    substitute.api = ARouter.getInstance().navigation(ApiService.class);
    substitute.code = substitute.getIntent().getIntExtra("code", substitute.code);
    substitute.message = substitute.getIntent().getStringExtra("message");
  }
}
