/*
 * Robolectric tests of finding a user by id. openSearch() opens the recommended tab and taps its
 * search button. find() types an id and fires the keyboard search action. Each test then checks
 * the result list or the toast. A found user's row opens their profile, and an unknown id leaves
 * the list empty and shows the server's notice.
 */
package com.melrador.kingdate.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.chat.SearchUserActivity;
import com.melrador.kingdate.ae.nearby.UserListFragment;
import com.melrador.kingdate.profile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Find a user by id, from the search button on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest extends PeopleTestSupport {

    @Test
    public void aUserFoundByIdOpensTheirProfile() throws Exception {
        String kim = backend().addUser("Kim", 1, "pw123456").getString("uid");
        signIn("Sue", 2);
        SearchUserActivity search = openSearch();

        find(search, kim);
        // One item and a bound first row mean the result has been drawn.
        assertTrue(idleUntil(() -> search.items.size() == 1 && search.recyclerView.findViewHolderForAdapterPosition(0) != null));
        TextView name = search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nickname);
        assertEquals("Kim", name.getText().toString());
        // Tapping this view in the row opens the profile, as the next screen's checks show.
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cancel_gz).performClick();
        Intent profile = nextScreen();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(kim, profile.getStringExtra("userId"));
    }

    @Test
    public void anUnknownIdShowsTheServersNoticeAndNoOne() throws Exception {
        signIn("Uma", 2);
        SearchUserActivity search = openSearch();

        // No user in the backend has this id.
        find(search, "99999999");
        // The server's notice reaches the user as a toast.
        assertTrue(idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(search.items.isEmpty());
        // Both the item list and the adapter are empty, so no old row stays on screen.
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
    }

    private static SearchUserActivity openSearch() throws Exception {
        UserListFragment home = openTab("/fragment/UserListFragment");
        home.mTopBar.findViewById(R.id.people_search_button).performClick();
        Intent next = nextScreen();
        assertEquals(SearchUserActivity.class.getName(), next.getComponent().getClassName());
        return open(SearchUserActivity.class, next);
    }

    private static void find(SearchUserActivity search, String id) {
        search.mActSearchInput.setText(id);
        // Once the input has text, the cancel button reads "Search".
        assertEquals("Search", search.mCancel.getText().toString());
        // The keyboard search action starts the query; no button is tapped.
        search.mActSearchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
