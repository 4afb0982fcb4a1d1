/*
 * ARouter injector for UserSelectDialog. inject fetches a SerializationService and an ApiService
 * from ARouter and stores the ApiService in the dialog's userApi, which stays null until this has
 * run. The target must be a UserSelectDialog, or the cast throws.
 */
package com.melrador.kingdate.widget.dialog;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserSelectDialog$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserSelectDialog substitute = (UserSelectDialog)target;
    substitute.userApi = (ApiService) ARouter.getInstance().navigation(ApiService.class);
  }
}
