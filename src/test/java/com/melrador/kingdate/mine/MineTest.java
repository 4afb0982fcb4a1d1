/*
 * Drives the Mine tab and the upkeep of an account end to end against the test backend: password
 * change, sign-out and an ended session, profile editing, album photos, switching accounts, the
 * update download, the terms page and a password reset. Screens are reached by tapping visible
 * text, catching the intent the app starts with started, and building that activity with open,
 * because Robolectric records started intents instead of launching them. Most tests sign in first,
 * and the static helpers here are shared with MineRulesTest.
 */
package com.melrador.kingdate.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.App;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.AccountActivity;
import com.melrador.kingdate.ae.zusdsa.MainActivity;
import com.melrador.kingdate.ae.zusdsa.RetrievePassWordActivity;
import com.melrador.kingdate.ae.zusdsa.SplashActivity;
import com.melrador.kingdate.ae.zusdsa.SwitchAccountActivity;
import com.melrador.kingdate.ae.zusdsa.WebViewActivity;
import com.melrador.kingdate.helper.AccountDbUtil;
import com.melrador.kingdate.helper.PlatformInfoUtil;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.download.ApkDownloader;
import com.melrador.kingdate.profile.ChangePasswordActivity;
import com.melrador.kingdate.profile.MineFragment;
import com.melrador.kingdate.profile.ProfileEditActivity;
import com.melrador.kingdate.profile.Psinxaf;
import com.melrador.kingdate.profile.SettingActivity;
import com.melrador.kingdate.util.SpUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import backend.Wire;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab and the upkeep of my account, from a signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestSupport {

    /**
     * AccountDbUtil keeps the box of the App that first used it, while Robolectric makes a new App
     * for every test: each test here starts and leaves with none.
     */
    @Before
    @After
    public void forgetAccountDb() {
        // With the singleton cleared, the next getInstance binds to the store of the current
        // test's App.
        AccountDbUtil.instance = null;
    }

    /** The home screen on its Mine tab. */
    public static MineFragment openMine() throws Exception {
        // setup takes the activity through create, start and resume, so its tabs and pages exist
        // before one is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is found by its route string rather than by a fixed position.
        int index = main.indexOf("/fragment/MineFragment");
        main.selectTab(index);
        // The fragment's view only exists some time after selection, so waiting for it keeps
        // callers from reading unset fields.
        assertTrue(idleUntil(() -> main.pages.get(index).getView() != null));
        // Intents started while the home screen came up are thrown away, so later started calls
        // see only what the test itself triggers.
        drainStarted();
        return (MineFragment) main.pages.get(index);
    }

    /** The next intent the app starts that matches (others started meanwhile are passed over). */
    static Intent started(Predicate<Intent> wanted) throws Exception {
        // The one-slot array lets the lambda hand the match out, since a captured local must be
        // effectively final.
        Intent[] found = new Intent[1];
        assertTrue("not started", idleUntil(() -> {
            Intent next;
            // Intents that do not match are removed from the queue as they are read, so a later
            // call cannot find them either.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    static Intent started(Class<? extends Activity> type) throws Exception {
        // An intent with no component, such as an implicit one, never matches a class.
        return started(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // passed over
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The given intent is what the built activity gets from getIntent, so extras the app put
        // on it carry through.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the text under root, as a finger does: the nearest view that listens gets the click. */
    static void click(View root, String text) {
        // contentEquals compares the whole text, so a label must equal the resource string
        // exactly, not merely contain it.
        View v = find(root, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
        assertTrue("no " + text, v != null);
        // A label inside a row often has no listener of its own. Climbing to the first ancestor
        // that has one follows where a touch would land; if none has one, the topmost View reached
        // is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps text in the newest showing dialog that has it (the daily batch greeting may open over another). */
    static void clickInDialog(String text) throws Exception {
        Dialog[] shown = new Dialog[1];
        // reduce keeps the last matching dialog in the list, and orElse null makes idleUntil keep
        // polling until some showing dialog has the text.
        assertTrue("no dialog shows " + text, idleUntil(() -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && find(d.getWindow().getDecorView(),
                        x -> x instanceof TextView && text.contentEquals(((TextView) x).getText())) != null)
                .reduce((a, b) -> b).orElse(null)) != null));
        click(shown[0].getWindow().getDecorView(), text);
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The list's rows, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) throws Exception {
        assertTrue(idleUntil(() -> {
            // Each poll measures and lays the list out at 1080 by 1920, so the RecyclerView binds
            // its rows once its adapter has items.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        }));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The reply code of a sign-in with this password (200 signed in, 201 refused). */
    static int loginCode(String uid, String password) throws Exception {
        // The login goes straight to the client service and not through a screen, so the code
        // reflects only the password the backend holds.
        Result<UserWithPrivilege> r = await(App.getInstance().clientService.login(password, uid, ""));
        return r.code();
    }

    @Test
    public void aChangedPasswordIsTheOneTheNextSignInNeeds() throws Exception {
        UserInfo me = signIn("Hana", 2);
        click(openMine().mTopBar, text(R.string.setting));
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        click(settings.mSettingListView, text(R.string.change_password));

        ChangePasswordActivity change = open(ChangePasswordActivity.class, started(ChangePasswordActivity.class));
        // The change-password screen must prefill the account field with the signed-in uid.
        assertEquals(me.uid, change.mEtAccount.getText().toString());
        change.mEtNewPassword.setText("newpass77");
        change.mModifyButton.performClick();

        // A password change must sign the user out and open sign-in. The new password must replace
        // userPsw, and from then on only the new one is accepted.
        started(AccountActivity.class);
        assertNull(UserCache.getInstance().getSelfUser());
        assertEquals("newpass77", SpUtils.getString("userPsw", ""));
        // The old password, pw123456 as in signInAs, now gets 201 while the new one gets 200.
        assertEquals(201, loginCode(me.uid, "pw123456"));
        assertEquals(200, loginCode(me.uid, "newpass77"));
    }

    @Test
    public void signingOutLandsOnSignInAndSoDoesAnEndedSession() throws Exception {
        UserInfo me = signIn("Ivy", 2);
        // Signing out must clear the cached user and also drop the token from the backend's table,
        // ending the session on the server.
        openMine().login_out.performClick();
        started(AccountActivity.class);
        assertNull(UserCache.getInstance().getSelfUser());
        assertNull(backend().tokens.get(me.token));

        // the server ends the session: the next call answers 202 and the app signs out
        me = signIn("Ivy", 2);
        MineFragment mine = openMine();
        // The profile save below is the first request after the token is removed, and that request
        // is what leads to the sign-out.
        backend().tokens.remove(me.token);
        editButton(mine).performClick();
        ProfileEditActivity edit = open(ProfileEditActivity.class, started(ProfileEditActivity.class));
        click(edit.mTopBar, text(R.string.save));
        started(AccountActivity.class);
        assertNull(UserCache.getInstance().getSelfUser());
    }

    static View editButton(MineFragment mine) {
        // The first ImageButton in the top bar is the one tapped to edit the profile.
        return find(mine.mTopBar, v -> v instanceof ImageButton);
    }

    @Test
    public void anEditedProfileShowsOnTheMinePageAndOnTheBackend() throws Exception {
        UserInfo me = signIn("Jade", 2);
        MineFragment mine = openMine();
        editButton(mine).performClick();
        ProfileEditActivity edit = open(ProfileEditActivity.class, started(ProfileEditActivity.class));
        assertEquals(me.uid, edit.mEntryId.getSubtitleStr());

        edit.mEtMonologue.setText("Coffee and long walks");
        edit.mEntryHeight.performClick(); // the height picker lists the config's options
        // Position 2 of the height options must show as 161-170cm here and be stored as 3 on the
        // backend, as the asserts below expect.
        edit.optionPicker.getPickerViews().get(0).setSelectedPosition(2);
        edit.optionPicker.getTopBar().getBtnConfirm().performClick();
        assertEquals("161-170cm", edit.mEntryHeight.getSubtitleStr());
        click(edit.mTopBar, text(R.string.save));
        // The monologue is saved under the backend's mood key.
        assertTrue(idleUntil(() -> "Coffee and long walks".equals(backend().getUser(me.uid).getString("mood"))));
        assertEquals("3", backend().getUser(me.uid).getString("height"));
        // The Mine page must show the new text without being reopened.
        assertTrue(idleUntil(() -> "Coffee and long walks".contentEquals(mine.mTvMonologue.getText())));
    }

    @Test
    public void anAlbumPhotoIsAddedSetAsAvatarAndDeleted() throws Exception {
        // A blank 400 by 300 PNG in a temporary folder gives the gallery one file to pick, and
        // kingdate.gallery.dir is set to that folder.
        File gallery = Files.createTempDirectory("album").toFile();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, "beach.png"));
        System.setProperty("kingdate.gallery.dir", gallery.getPath());
        // Permissions are granted before the album opens, so no permission request stands between
        // the tap and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfo me = signIn("Kiki", 2);
        click(openMine().mSettingListView, text(R.string.album));
        Psinxaf album = open(Psinxaf.class, started(Psinxaf.class));

        row(album.mRecycleView, 0).performClick(); // the add tile
        shadowOf(Looper.getMainLooper()).idle();
        album.photoPickDialog.getDialog().findViewById(R.id.tv_down).performClick(); // from the gallery
        assertTrue(idleUntil(() -> album.selectedPaths.size() == 1));
        click(album.mTopBar, text(R.string.save));
        // The same array object is polled below, so these checks rely on the backend changing it
        // in place.
        JSONArray photos = backend().getUser(me.uid).getJSONArray("photos");
        // selectedPaths emptying shows the album has cleared its pending picks after the upload.
        assertTrue(idleUntil(() -> photos.size() == 1 && album.selectedPaths.isEmpty()));
        String photoId = photos.getJSONObject(0).getString("id");

        // Position 0 is the add tile, so the uploaded photo sits at 1. A long press opens its
        // menu.
        row(album.mRecycleView, 1).performLongClick();
        clickInDialog(text(R.string.set_headportrait));
        // The avatar is set when the head's id on the backend matches the uploaded photo's id.
        assertTrue(idleUntil(() -> photoId.equals(backend().getUser(me.uid).getJSONObject("head").getString("id"))));

        row(album.mRecycleView, 1).performLongClick();
        clickInDialog(text(R.string.auth_delete));
        // Once the photo is deleted, only the add tile is left, hence one item.
        assertTrue(idleUntil(() -> photos.isEmpty() && album.items.size() == 1));
    }

    @Test
    public void anAdminSwitchesToASavedAccount() throws Exception {
        // Lena exists on the backend and is saved on the phone with her password. Mona gets
        // user_type 2 on her record before she signs in, so she is the admin doing the switch.
        JSONObject other = backend().addUser("Lena", 2, "lena1234");
        UserInfo saved = new UserInfo();
        saved.uid = other.getString("uid");
        saved.password = "lena1234";
        AccountDbUtil.getInstance().saveUser(saved); // as her sign-in on this phone left it
        JSONObject admin = backend().addUser("Mona", 2, "pw123456");
        admin.put("user_type", 2);
        signInAs(admin.getString("uid"));

        click(openMine().mSettingListView, text(R.string.change_account));
        SwitchAccountActivity accounts = open(SwitchAccountActivity.class, started(SwitchAccountActivity.class));
        // Each row is laid out and searched for the saved uid, and only the row that shows it is
        // clicked.
        for (int i = 0; i < accounts.items.size(); i++) {
            View account = row(accounts.recyclerView, i);
            if (find(account, v -> v instanceof TextView && saved.uid.contentEquals(((TextView) v).getText())) != null) {
                account.performClick();
            }
        }
        // The switch must restart from the splash screen as the saved user, with that user's
        // stored password as userPsw.
        started(SplashActivity.class);
        assertEquals(saved.uid, UserCache.getInstance().getSelfUser().uid);
        assertEquals("lena1234", SpUtils.getString("userPsw", ""));
    }

    @Test
    public void aNewerReleaseIsOfferedAndDownloaded() throws Exception {
        // 64 KiB of zeros is the release file; the downloaded file's length is compared against
        // it.
        byte[] apk = new byte[64 * 1024];
        backend().publishRelease("9.9.9", false, "Faster chats", apk);
        try {
            signIn("Nora", 2);
            // The update offer shows as a dialog once the home screen has come up.
            Robolectric.buildActivity(MainActivity.class).setup();
            clickInDialog(text(R.string.dialog_main_button_update));
            // The install intent is recognised by its APK MIME type, and its data path is the
            // downloaded file.
            Intent install = started(i -> ApkDownloader.APK_MIME_TYPE.equals(i.getType()));
            assertEquals(apk.length, new File(install.getData().getPath()).length());
            List<Wire.Request> checks = backend().callsTo("vshgskh/hjkkfddvvh"); // as the installed version
            // The last update check sent version 1.0.4 inside its platforminfo JSON, not the
            // offered 9.9.9.
            assertEquals("1.0.4", JSON.parseObject(checks.get(checks.size() - 1).get("platforminfo")).getString("version"));
        } finally {
            // Clearing the release keeps later tests from being offered an update.
            backend().release = null;
        }
    }

    @Test
    public void theTermsOpenInTheWebScreen() throws Exception {
        // No sign-in is needed here. The sign-in screen is built from an empty intent, and the
        // intents it started while coming up are thrown away.
        AccountActivity account = open(AccountActivity.class, new Intent());
        drainStarted();
        account.findViewById(R.id.tv_deal).performClick();
        Intent terms = started(WebViewActivity.class);
        WebViewActivity page = open(WebViewActivity.class, terms);
        assertTrue(terms.getStringExtra("url").startsWith("http"));
        // The URL in the extra must be an http address, and it must be the URL the WebView loads.
        assertEquals(terms.getStringExtra("url"), shadowOf((WebView) page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aForgottenPasswordIsResetOnThePhoneThatSignedIn() throws Exception {
        // A fixed ANDROID_ID is built into the platform info before sign-in, so the reset request
        // carries the same phone id as the sign-in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        PlatformInfoUtil.buildPlatformInfo(); // this phone's id, as the app sends it
        UserInfo me = signIn("Opal", 2);
        // Clearing the cached user leaves the app signed out, while the backend still has this
        // phone's sign-in.
        UserCache.getInstance().setSelfUser(null);
        AccountActivity account = open(AccountActivity.class, new Intent());
        drainStarted();
        account.findViewById(R.id.tv_forget).performClick();
        RetrievePassWordActivity retrieve = open(RetrievePassWordActivity.class, started(RetrievePassWordActivity.class));
        retrieve.mEtAccount.setText(me.uid);
        retrieve.findViewById(R.id.modify_button).performClick();

        // The result text appears off the calling thread. It must contain the new password the
        // backend generated, which must also be saved as userPsw and accepted at sign-in.
        assertTrue(idleUntil(() -> retrieve.mTvResult.getText().length() > 0));
        String password = backend().getUser(me.uid).getString("password");
        assertNotEquals("pw123456", password);
        assertTrue(retrieve.mTvResult.getText().toString().contains(password));
        assertEquals(password, SpUtils.getString("userPsw", ""));
        assertEquals(200, loginCode(me.uid, password));
    }

    /** Signs in as a user the backend holds with the password pw123456. */
    static UserInfo signInAs(String uid) throws Exception {
        UserInfo me = await(App.getInstance().clientService.login("pw123456", uid, "")).value.user;
        // Caching the user from a real login gives later screens a token the backend knows.
        UserCache.getInstance().setSelfUser(me);
        return me;
    }
}
