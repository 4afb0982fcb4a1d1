/*
 * Robolectric tests of the user lists: the recommended list paged to its end, the nearby list
 * filtered by gender, and the featured slide of the recommended tab's carousel. Each test seeds
 * the backend, signs in and opens a tab through openTab(). It reads the list through loadAll(),
 * which keeps loading pages until the fragment reports no more data. othersOf() gives the expected
 * set: every stored user except the signed-in one and user_type 3 accounts.
 */
package com.melrador.kingdate.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.nearby.CityUserListFragment;
import com.melrador.kingdate.ae.nearby.LunboActivity;
import com.melrador.kingdate.ae.nearby.UserListFragment;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.profile.UserProfileActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recommended users with the carousel, the people nearby by gender, a carousel slide. */
@RunWith(RobolectricTestRunner.class)
public class PeopleListsTest extends PeopleTestSupport {

    @Test
    public void theRecommendedListPagesThroughEveryoneAndATapOpensThatProfile() throws Exception {
        // Six extra users make the list longer than one page, so loadAll() has to page.
        for (int i = 0; i < 6; i++) {
            backend().addUser("Rec" + i, 2, "pw123456");
        }
        UserInfo me = signIn("Ray", 1);
        UserListFragment list = openTab("/fragment/UserListFragment");

        List<String> shown = loadAll(list);
        // The count must match everyone else the backend holds, and the user's own uid must be
        // absent.
        assertEquals(othersOf(me.uid).size(), shown.size());
        assertFalse(shown.contains(me.uid));

        UserInfo first = (UserInfo) list.dataList.get(0);
        // Row 0 must show the nickname of the first data item.
        assertEquals(first.nickname, ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        row(list, 0).performClick();
        Intent profile = nextScreen();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the tapped user's uid as userId.
        assertEquals(first.uid, profile.getStringExtra("userId"));
    }

    @Test
    public void theNearbyListShowsOnlyWomenOrOnlyMenWhenAsked() throws Exception {
        JSONObject woman = backend().addUser("Nia", 2, "pw123456");
        JSONObject man = backend().addUser("Nate", 1, "pw123456");
        // The signed-in user is gender 2, and the unfiltered nearby list still holds both genders.
        signIn("Noor", 2);
        CityUserListFragment nearby = openTab("/fragment/CityUserListFragment");
        assertTrue(loadAll(nearby).containsAll(List.of(woman.getString("uid"), man.getString("uid"))));

        nearby.getView().findViewById(R.id.button_women).performClick();
        // Waiting for the filtered list first keeps loadAll() from paging the old unfiltered list.
        assertTrue(idleUntil(() -> onlyGender(nearby, 2)));
        List<String> women = loadAll(nearby);
        assertTrue(women.contains(woman.getString("uid")));
        assertFalse(women.contains(man.getString("uid")));
        // Checked again after paging, because the later pages must be filtered too.
        assertTrue(onlyGender(nearby, 2));

        nearby.getView().findViewById(R.id.button_men).performClick();
        assertTrue(idleUntil(() -> onlyGender(nearby, 1)));
        List<String> men = loadAll(nearby);
        assertTrue(men.contains(man.getString("uid")));
        assertFalse(men.contains(woman.getString("uid")));
    }

    @Test
    public void theFeaturedSlideOpensTheFeaturedMembers() throws Exception {
        JSONObject vip = backend().addUser("Vera", 2, "pw123456");
        vip.put("vip", 1);
        vip.put("vipgrade", 1);
        JSONObject plain = backend().addUser("Pia", 2, "pw123456");
        signIn("Finn", 1);
        UserListFragment list = openTab("/fragment/UserListFragment");
        // The banner's first page must have two children before its first child is tapped.
        assertTrue(idleUntil(() -> list.slideShow.mBanner.getChildCount() > 0
                && ((ViewGroup) list.slideShow.mBanner.getChildAt(0)).getChildCount() == 2));

        ((ViewGroup) list.slideShow.mBanner.getChildAt(0)).getChildAt(0).performClick();
        Intent next = nextScreen();
        assertEquals(LunboActivity.class.getName(), next.getComponent().getClassName());
        LunboActivity featured = open(LunboActivity.class, next);
        // The featured screen hosts a UserListFragment as its first fragment.
        UserListFragment members = (UserListFragment) featured.getSupportFragmentManager().getFragments().get(0);
        // mTopBar is set once the fragment's view exists.
        assertTrue(idleUntil(() -> members.mTopBar != null));
        assertEquals("Featured members", members.remark);
        List<String> shown = loadAll(members);
        // The user marked vip 1 and vipgrade 1 is listed, and the plain user is not.
        assertTrue(shown.contains(vip.getString("uid")));
        assertFalse(shown.contains(plain.getString("uid")));
    }

    /**
     * Returns false on an empty list, so a wait on it doesn't succeed while the list is cleared
     * between loads.
     */
    private static boolean onlyGender(CityUserListFragment list, int gender) {
        for (UserInfo user : list.dataList) {
            if (user.gender != gender) {
                return false;
            }
        }
        return !list.dataList.isEmpty();
    }
}
