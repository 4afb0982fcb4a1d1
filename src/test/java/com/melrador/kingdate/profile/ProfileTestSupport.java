package com.melrador.kingdate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrador.kingdate.App;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.shgcgad.TreasureBoxCache;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

import io.reactivex.Observable;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.ProfileRoutes;

/** Opening another user's profile and its sheets the way the app does, for the profile tests. */
abstract class ProfileTestSupport extends AppTestSupport {

    /** The gallery folder and the cached treasure box are process-wide: the next test starts without them. */
    @After
    public void forgetGalleryAndBox() {
        System.clearProperty(RxGalleryFinal.GALLERY_DIR_PROPERTY);
        TreasureBoxCache.getInstance().saveBoxData(null);
    }

    /** A signed-in user whose app has the shared config, as after the start screen. */
    static UserInfo signInWithConfig(String nickname, int gender) throws Exception {
        UserInfo self = signIn(nickname, gender);
        BasicInfoManager.getInstance().syncBasicInfo(1, upstream -> upstream);
        assertTrue(idleUntil(() -> BasicInfoManager.getInstance().getBasicInfo() != null));
        return self;
    }

    static ProfileRoutes.Relations relations() throws Exception {
        return ProfileRoutes.of(backend());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        assertTrue("a screen opens", idleUntil(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    /** The screen of a route, opened through ARouter as the app opens it. */
    static <T extends Activity> T openRoute(String path, Class<T> type) throws Exception {
        ARouter.getInstance().build(path).navigation();
        Intent intent = nextScreen();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Another user's profile, opened as the user lists open it, once it shows the user. */
    static UserProfileActivity openProfile(String uid) throws Exception {
        ARouter.getInstance().build("/activity/OtherPeopleHomePageActivity")
                .withString("userId", uid).withInt("type", 1).navigation();
        Intent intent = nextScreen();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        UserProfileActivity page = open(UserProfileActivity.class, intent);
        assertTrue(idleUntil(() -> page.user != null && info(page) != null && info(page).mTvName != null
                && info(page).mTvName.length() > 0));
        return page;
    }

    /** The basic information part of a profile (/fragment/BasicsInfoFragment). */
    static UserProfileFragment info(UserProfileActivity page) {
        return (UserProfileFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The action sheet of the profile's more button. */
    static UserActionSheet openActions(UserProfileActivity page) throws Exception {
        List<ImageButton> buttons = new ArrayList<>();
        collect(page.mToolbar, ImageButton.class, buttons);
        buttons.get(buttons.size() - 1).performClick();
        assertTrue(idleUntil(() -> page.sheetDialog != null && page.sheetDialog.mItemThree != null));
        return page.sheetDialog;
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** Every text a view shows, joined by "|". */
    static String texts(View view) {
        List<TextView> views = new ArrayList<>();
        collect(view, TextView.class, views);
        StringBuilder out = new StringBuilder();
        for (TextView t : views) {
            out.append(t.getText()).append('|');
        }
        return out.toString();
    }

    /** Taps the action of the dialog on top. */
    static void clickInDialog(String text) throws Exception {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(text, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** The row of a list at position, laid out. */
    static View row(RecyclerView list, int position) throws Exception {
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list screen's item at index, once it shows the view id. */
    static View listRow(com.melrador.fg.badsh.RefreshListActivity<?, ?> list, int index, int id) throws Exception {
        assertTrue(idleUntil(() -> list.items.size() > index));
        int position = index + list.adapter.getHeaderCount();
        assertTrue(idleUntil(() -> list.recyclerView.findViewHolderForAdapterPosition(position) != null
                && list.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id) != null));
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A button takes one tap a second (ViewClicks): the time before the next tap on it counts. */
    static void waitOutTheTapGuard() throws InterruptedException {
        Thread.sleep(1100);
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Runs a call of the app's service; its value, or the error it ended with. */
    static <T> Object call(Observable<T> call) throws Exception {
        List<Object> result = new ArrayList<>();
        call.subscribe(new BaseErrorObserver<T>() {
            @Override
            public void onNext(T t) {
                result.add(t);
            }

            @Override
            public void onError(Throwable e) {
                result.add(e);
            }
        });
        assertTrue(idleUntil(() -> !result.isEmpty()));
        return result.get(0);
    }

    static App app() {
        return App.getInstance();
    }
}
