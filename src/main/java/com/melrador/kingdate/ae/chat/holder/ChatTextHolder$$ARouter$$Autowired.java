/*
 * ARouter injector for ChatTextHolder: inject() looks up the SerializationService and the
 * ApiService provider, and assigns the ApiService to the holder's chatApi field. ChatTextHolder
 * calls ARouter inject in its constructor, so chatApi is set before any request.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatTextHolder$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatTextHolder substitute = (ChatTextHolder)target;
    substitute.chatApi = ARouter.getInstance().navigation(ApiService.class);
  }
}
