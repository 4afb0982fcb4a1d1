/*
 * Fills a DynamicItem's commentService with the ApiService that ARouter supplies; DynamicItem's
 * constructor starts this through ARouter's inject. The serialization service is looked up and
 * kept here but is not used for the injection.
 */
package com.melrador.kingdate.ae.dddhfa;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicItem$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicItem substitute = (DynamicItem)target;
    substitute.commentService = ARouter.getInstance().navigation(ApiService.class);

  }
}
