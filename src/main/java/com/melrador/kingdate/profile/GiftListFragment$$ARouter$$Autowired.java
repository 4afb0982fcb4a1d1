/*
 * Fills GiftListFragment's service field by asking ARouter for the ApiService implementation, and
 * stores ARouter's SerializationService in its own field. inject has to run before
 * GiftListFragment.requestData calls service.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GiftListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a GiftListFragment; any other object throws
    // ClassCastException.
    GiftListFragment substitute = (GiftListFragment)target;
    substitute.service = ARouter.getInstance().navigation(ApiService.class);
  }
}
