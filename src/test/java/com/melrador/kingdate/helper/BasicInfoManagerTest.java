package com.melrador.kingdate.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.R;
import com.melrador.kingdate.util.Cobsfagj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BasicInfoManagerTest extends AppTestSupport {

    @Test
    public void syncStoresTheServersConfigAndAnswersOptionNames() throws Exception {
        JSONObject field = backend().config.getJSONObject("publicdata").getJSONArray("userinfolistobj").getJSONObject(0);
        JSONObject option = field.getJSONArray("option").getJSONObject(1);

        BasicInfoManager.getInstance().syncBasicInfo(1, upstream -> upstream);
        assertTrue(idleUntil(() -> BasicInfoManager.getInstance().getUserInfoListInfo(field.getString("field")) != null));

        BasicInfoManager.instance = null; // read back from what was stored
        assertEquals(option.getString("name"), BasicInfoManager.getInstance().getOptionName(field.getString("field"), option.getString("id")));
        assertEquals(Cobsfagj.getContext().getString(R.string.app_undifined),
                BasicInfoManager.getInstance().getOptionName(field.getString("field"), "no-such-option"));
    }
}
