/*
 * Sets RechargeActivity's fromPage from the launching intent's "fromPage" string extra, which is
 * null when the extra is absent. It also resolves a SerializationService into its own field, and
 * it needs the activity's intent to be available.
 */
package com.melrador.kingdate.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RechargeActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RechargeActivity substitute = (RechargeActivity)target;
    substitute.fromPage = substitute.getIntent().getStringExtra("fromPage");
  }
}
