package com.melrador.kingdate.ae.zusdsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.util.Md5Utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start routed by login state, quick registration with an avatar, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    private static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call uses up
        // one started screen. On a timeout the result of idleUntil is ignored and null comes back.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String screenAfterSplash() throws Exception {
        // setup runs the splash through create, start and resume, which is where it picks the next
        // screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return nextScreen().getComponent().getClassName();
    }

    private static void click(Dialog dialog, String text) {
        // The boolean from clickText is dropped; if no view shows that text the dialog stays open,
        // and the next wait is the one that fails.
        clickText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void aNewInstallLandsOnSignInAndACachedUserGoesHome() throws Exception {
        // A new sandbox has no cached self user, so the splash sends the user to sign-in.
        assertEquals(AccountActivity.class.getName(), screenAfterSplash());

        // signIn stores the login reply as the cached self user, which is what sends the second
        // splash to MainActivity.
        signIn("Eve", 2);
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void registeringLeadsToAvatarUploadAndHome() throws Exception {
        File gallery = Files.createTempDirectory("gallery").toFile();
        // A blank 300x200 PNG in a temporary folder, which the property below names as the gallery
        // that the picker reads.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, "me.png"));
        System.setProperty("kingdate.gallery.dir", gallery.getPath());
        // All three permissions are granted before the flow starts, so the app's permission checks
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AccountActivity account = open(AccountActivity.class, new Intent());
        ((EditText) account.findViewById(R.id.et_nickname)).setText("Dana");
        account.findViewById(R.id.click_register).performClick();
        // The button label comes from the app's resources, so the match follows whatever string
        // the dialog shows.
        click(ShadowDialog.getLatestDialog(), account.getString(R.string.confirm));

        Intent upload = nextScreen();
        assertEquals(AvatarUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The upload screen must be opened with type 1; the default of 0 would make this assertion
        // fail if the extra were absent.
        assertEquals(1, upload.getIntExtra("type", 0));
        // Registration has already cached the new account as the self user before the avatar step.
        UserInfo self = UserCache.getInstance().getSelfUser();
        assertEquals("Dana", self.nickname);

        AvatarUploadActivity avatar = open(AvatarUploadActivity.class, upload);
        avatar.findViewById(R.id.image_photo).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The option is found inside the dialog that the photo tap opened; the looper was idled
        // first so that the dialog exists.
        avatar.dialog.getDialog().findViewById(R.id.tv_down).performClick();
        // The right button is pressed only after the crop has produced a file, so the upload has
        // an image to send.
        assertTrue(idleUntil(() -> avatar.croppedFile != null));
        avatar.rightButton.performClick();

        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The backend's stored user is read directly, without going through the app's own copy.
        JSONObject stored = backend().getUser(self.uid);
        assertNotNull(stored.getJSONObject("head"));
        assertTrue(stored.getJSONObject("head").getString("url").contains("/files/"));
    }

    @Test
    public void signingInNeedsTheStoredPassword() throws Exception {
        JSONObject user = backend().addUser("Finn", 1, "secret99");
        AccountActivity account = open(AccountActivity.class, new Intent());
        ((EditText) account.findViewById(R.id.et_account_name)).setText(user.getString("uid"));

        ((EditText) account.findViewById(R.id.et_account_psw)).setText("wrong");
        account.findViewById(R.id.login_button).performClick();
        // A wrong password ends in a toast, and the null below shows that no screen was started.
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Thread.sleep(1100); // the button takes one tap a second

        ((EditText) account.findViewById(R.id.et_account_psw)).setText("secret99");
        account.findViewById(R.id.login_button).performClick();
        // The same screen with the right password starts MainActivity, and the cached self user is
        // the account that was typed in.
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(user.getString("uid"), UserCache.getInstance().getSelfUser().uid);

        // home signs in to IM and publishes the profile, which carries no hash of the password
        open(MainActivity.class, new Intent());
        Map<?, ?> profile = imProfile(user.getString("uid"));
        // Home publishes the nickname asynchronously, so the test waits until the IM nick field
        // holds it.
        assertTrue(idleUntil(() -> "Finn".equals(profile.get("Tag_Profile_IM_Nick"))));
        // No profile value may equal the MD5 hex of the password.
        assertFalse(profile.containsValue(Md5Utils.md5HexString("secret99")));
    }

    /** The profile fields the IM stand-in holds for a user (the SDK offers no reader for them). */
    private static Map<?, ?> imProfile(String uid) throws Exception {
        // user(String) is static, so invoke below passes null as the receiver; setAccessible opens
        // the private method and field.
        Method user = Class.forName("com.tencent.imsdk.ImMemoryStore").getDeclaredMethod("user", String.class);
        user.setAccessible(true);
        Object data = user.invoke(null, uid);
        Field profile = data.getClass().getDeclaredField("profile");
        profile.setAccessible(true);
        return (Map<?, ?>) profile.get(data);
    }
}
