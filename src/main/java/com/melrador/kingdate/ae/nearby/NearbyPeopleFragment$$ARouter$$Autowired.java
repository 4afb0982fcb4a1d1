/*
 * Fills NearbyPeopleFragment's injected field: inject casts the target to that fragment and sets
 * userService to the ApiService found through ARouter. It also keeps the serialization service in
 * its own field. It has to run before requestUsers, which calls userService.
 */
package com.melrador.kingdate.ae.nearby;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NearbyPeopleFragment$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        NearbyPeopleFragment substitute = (NearbyPeopleFragment)target;
        substitute.userService = ARouter.getInstance().navigation(ApiService.class);
    }
}
