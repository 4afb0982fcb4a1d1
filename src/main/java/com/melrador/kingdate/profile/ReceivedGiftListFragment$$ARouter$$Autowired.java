/*
 * Sets ReceivedGiftListFragment's user from the "mUserItem" parcelable in its arguments and stores
 * ARouter's SerializationService in its own field. getArguments must return a non-null Bundle when
 * inject runs, or the call throws NullPointerException.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.model.UserInfo;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReceivedGiftListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReceivedGiftListFragment substitute = (ReceivedGiftListFragment)target;
    substitute.user = (UserInfo) substitute.getArguments().getParcelable("mUserItem");
  }
}
