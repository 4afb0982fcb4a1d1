/*
 * Supplies ChatInputView's chatService through ARouter. inject stores a SerializationService
 * lookup in its own field, casts the target to ChatInputView, and assigns it the ApiService that
 * ARouter's navigation returns.
 */
package com.melrador.kingdate.ae.chat.view;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatInputView$$ARouter$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        ChatInputView substitute = (ChatInputView) target;

        substitute.chatService = ARouter.getInstance().navigation(ApiService.class);
    }

}
