/*
 * Runs BasicInfoManager against the test backend's config. A first sync stores the field options
 * and the area list, and a fresh manager must read them back from storage. A later sync with one
 * extra area must merge it without duplicating the areas already stored. Syncing finishes off the
 * calling thread, so each test polls a lookup with idleUntil until it is non-null before
 * asserting.
 */
package com.melrador.kingdate.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.R;
import com.melrador.kingdate.model.OptionItem;
import com.melrador.kingdate.util.AppContext;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BasicInfoManagerTest extends AppTestSupport {

    @Test
    public void syncStoresTheServersConfigAndAnswersOptionNames() throws Exception {
        JSONObject field = backend().config.getJSONObject("publicdata").getJSONArray("userinfolistobj").getJSONObject(0);
        // The second option of the first userinfo field is the one whose name is looked up by id
        // below.
        JSONObject option = field.getJSONArray("option").getJSONObject(1);

        BasicInfoManager.getInstance().syncBasicInfo(1, upstream -> upstream);
        assertTrue(idleUntil(() -> BasicInfoManager.getInstance().getUserInfoListInfo(field.getString("field")) != null));

        BasicInfoManager.instance = null; // read back from what was stored
        assertEquals(option.getString("name"), BasicInfoManager.getInstance().getOptionName(field.getString("field"), option.getString("id")));
        // An id that is not among the field's options must give the app_undifined resource text
        // rather than null.
        assertEquals(AppContext.getContext().getString(R.string.app_undifined),
                BasicInfoManager.getInstance().getOptionName(field.getString("field"), "no-such-option"));
    }

    @Test
    public void aChangedAreaListAddsOnlyWhatChangedToTheStoredCopy() throws Exception {
        BasicInfoManager.getInstance().syncBasicInfo(1, upstream -> upstream);
        assertTrue(idleUntil(() -> BasicInfoManager.getInstance().getAreaList() != null));
        JSONArray areas = backend().config.getJSONObject("areadata").getJSONArray("area");
        JSONObject added = new JSONObject();
        added.put("id", "99");
        added.put("name", "Hualien");
        // The area goes into the backend's live config array, so the sync with version 2 sees it.
        // The finally block takes it out again so other tests get the config unchanged.
        areas.add(added);
        try {
            BasicInfoManager.getInstance().syncBasicInfo(2, upstream -> upstream);
            assertTrue(idleUntil(() -> "Hualien".equals(BasicInfoManager.getInstance().getAreaName("99"))));
            List<OptionItem> stored = BasicInfoManager.getInstance().getAreaList();
            assertEquals(areas.size(), stored.size());
            // Equal sizes together with distinct ids show that the stored list grew by exactly the
            // added area and holds no second copy of an earlier one.
            assertEquals(areas.size(), stored.stream().map(o -> o.id).distinct().count());
        } finally {
            areas.remove(added);
        }
    }
}
