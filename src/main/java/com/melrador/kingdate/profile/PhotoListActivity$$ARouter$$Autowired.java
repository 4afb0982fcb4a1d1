/*
 * Sets PhotoListActivity's user from the "userItem" parcelable extra of the launching intent and
 * stores ARouter's SerializationService in its own field. The extra has to be present, because
 * PhotoListActivity.initViews reads user.photos.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.model.UserInfo;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhotoListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a PhotoListActivity.
    PhotoListActivity substitute = (PhotoListActivity)target;
    substitute.user = (UserInfo) substitute.getIntent().getParcelableExtra("userItem");
  }
}
