/*
 * Supplies the router-injected dependency of FollowListActivity: inject resolves a
 * SerializationService into this helper's own field and an ApiService into the activity's
 * presenter2, which fetchData and cancelAttention call.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FollowListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails with ClassCastException unless the target passed in is a FollowListActivity.
    FollowListActivity substitute = (FollowListActivity)target;
    substitute.presenter2 = ARouter.getInstance().navigation(ApiService.class);
  }
}
