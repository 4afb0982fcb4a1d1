/*
 * Injects a DynamicListFragment: dynamicApi comes from ARouter and state is read from the
 * fragment's arguments under "state". The arguments bundle must be set before inject runs, since
 * it is dereferenced directly; a missing key gives 0.
 */
package com.melrador.kingdate.ae.dddhfa;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicListFragment substitute = (DynamicListFragment)target;
    substitute.dynamicApi = ARouter.getInstance().navigation(ApiService.class);
    substitute.state = substitute.getArguments().getInt("state");
  }
}
