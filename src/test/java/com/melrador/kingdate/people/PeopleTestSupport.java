package com.melrador.kingdate.people;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melrador.fg.badsh.RefreshListFragment;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.ae.zusdsa.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening the home screen's people tabs and reading their lists, for the find-people tests. */
abstract class PeopleTestSupport extends AppTestSupport {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        assertTrue("a screen opens", idleUntil(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    /** The home screen on the tab of route, once its list has its first answer. */
    @SuppressWarnings("unchecked")
    static <T extends RefreshListFragment<?, ?>> T openTab(String route) throws Exception {
        MainActivity home = open(MainActivity.class, new Intent());
        int index = home.indexOf(route);
        assertTrue(route + " is a tab of the home screen", index >= 0);
        home.tabViews.get(index).performClick();
        Fragment[] page = new Fragment[1];
        assertTrue(idleUntil(() -> (page[0] = home.getSupportFragmentManager().findFragmentByTag(route)) != null
                && page[0].getView() != null));
        return (T) page[0];
    }

    /** Pages the list to its end (a short page is the last); the uids in the order shown. */
    static List<String> loadAll(RefreshListFragment<?, ?> list) throws Exception {
        assertTrue(idleUntil(() -> !list.dataList.isEmpty() || !list.hasMoreData));
        while (list.hasMoreData) {
            int shown = list.dataList.size();
            list.loadData(true);
            assertTrue(idleUntil(() -> list.dataList.size() > shown || !list.hasMoreData));
        }
        List<String> uids = new ArrayList<>();
        for (Object user : list.dataList) {
            uids.add(((com.melrador.kingdate.model.UserInfo) user).uid);
        }
        return uids;
    }

    /** The row of the list's item at index, scrolled into view. */
    static View row(RefreshListFragment<?, ?> list, int index) throws Exception {
        RecyclerView recycler = list.mRecycleView;
        int position = index + list.adapterWrapper.getHeaderCount();
        recycler.scrollToPosition(position);
        assertTrue(idleUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null));
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The users the lists may show to uid: everyone else but the customer-service account. */
    static List<JSONObject> othersOf(String uid) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : backend().users.values()) {
            if (!u.getString("uid").equals(uid) && u.getIntValue("user_type") != 3) {
                out.add(u);
            }
        }
        return out;
    }
}
