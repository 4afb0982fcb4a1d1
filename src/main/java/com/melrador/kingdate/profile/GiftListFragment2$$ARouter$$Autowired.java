/*
 * Performs ARouter field injection for GiftListFragment2. inject fetches the serialization service
 * and an ApiService from ARouter, and stores the ApiService in the fragment's giftApi. inject must
 * run before requestData uses giftApi.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GiftListFragment2$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GiftListFragment2 substitute = (GiftListFragment2)target;
    substitute.giftApi = ARouter.getInstance().navigation(ApiService.class);
  }
}
