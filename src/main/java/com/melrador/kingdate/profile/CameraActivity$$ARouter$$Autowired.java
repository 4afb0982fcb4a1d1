/*
 * Copies the "state" int extra from CameraActivity's launching intent into its state field,
 * keeping the field's current value when the extra is absent, and also fetches the serialization
 * service from ARouter.
 */
package com.melrador.kingdate.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CameraActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraActivity substitute = (CameraActivity)target;
    substitute.state = substitute.getIntent().getIntExtra("state", substitute.state);
  }
}
