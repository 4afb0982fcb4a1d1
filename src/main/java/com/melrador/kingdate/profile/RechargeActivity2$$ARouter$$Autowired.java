/*
 * Copies the launching intent's userId and fromPage string extras into RechargeActivity2, leaving
 * either field null when the extra is absent. The serialization service is stored on this
 * injector, not on the target.
 */
package com.melrador.kingdate.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RechargeActivity2$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RechargeActivity2 substitute = (RechargeActivity2)target;
        substitute.userId = substitute.getIntent().getStringExtra("userId");
        substitute.fromPage = substitute.getIntent().getStringExtra("fromPage");
    }
}
