/*
 * Fills UserProfileFragment from its arguments and services. user comes from the "userItem"
 * parcelable, pageType from the "type" int, and userService from the ApiService provider found
 * through ARouter. inject calls getArguments without a null check, so the fragment's arguments
 * must be set first.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserProfileFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserProfileFragment substitute = (UserProfileFragment)target;
    substitute.user = (UserInfo) substitute.getArguments().getParcelable("userItem");
    // getInt gives 0 when "type" is absent, so pageType then takes the default branch in
    // initViews.
    substitute.pageType = substitute.getArguments().getInt("type");
    substitute.userService = ARouter.getInstance().navigation(ApiService.class);
  }
}
