/*
 * Fills an ImagePagerAdapter's dependencies when ARouter.inject is called on it: fetches the
 * SerializationService and sets propService to the ApiService provider found through ARouter.
 */
package com.app.kingdate.ae.chat;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImagePagerAdapter$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImagePagerAdapter substitute = (ImagePagerAdapter)target;
    substitute.propService = ARouter.getInstance().navigation(ApiService.class);
  }
}
