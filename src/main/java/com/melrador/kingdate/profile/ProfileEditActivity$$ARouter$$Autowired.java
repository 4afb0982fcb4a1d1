/*
 * Fills the @Autowired field of a ProfileEditActivity. inject first looks up a
 * SerializationService into this object's own field, then casts the target and sets its
 * userService to the ApiService that ARouter's navigation returns.
 */
package com.melrador.kingdate.profile;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfileEditActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ProfileEditActivity substitute = (ProfileEditActivity) target;
        substitute.userService = ARouter.getInstance().navigation(ApiService.class);
    }
}
