package com.melrador.kingdate.ae.chat;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Looks up ApiService, which serves the online states, through ARouter. This must run before
 * fetchOnlineStates, or the service field is null.
 */
public class ConversationListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConversationListFragment substitute = (ConversationListFragment)target;
    substitute.onlineStateService = ARouter.getInstance().navigation(ApiService.class);
  }
}
