/*
 * Copies the launch Intent's userName, userId, photoUrl and parcelable userBean extras into a
 * ChatActivity, and looks up the ApiService and SerializationService through ARouter. inject must
 * run before those fields are read. initViews later replaces userName, userId and otherUser only
 * when its own extras are non-empty.
 */
package com.melrador.kingdate.ae.chat;

import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    substitute.userName = substitute.getIntent().getStringExtra("userName");
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.photoUrl = substitute.getIntent().getStringExtra("photoUrl");
    substitute.otherUser = (UserInfo) substitute.getIntent().getParcelableExtra("userBean");
    substitute.translateService = ARouter.getInstance().navigation(ApiService.class);
  }
}
