/*
 * Robolectric tests of the checks the app makes before a profile action goes through, built on the
 * ProfileTestSupport helpers. Each test seeds users in the in-memory backend, signs in, and opens
 * another user's profile through ARouter. It then taps through the screens and asserts on toasts,
 * dialogs, view state and the backend's recorded calls. The unlock test fills TreasureBoxCache
 * through the app's own client service before the profile opens. The support class's @After step
 * clears that cache afterwards.
 */
package com.melrador.kingdate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.goods.model.CountResult;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.ae.goods.model.OrderItemListResult;
import com.melrador.kingdate.ae.shgcgad.TreasureBoxCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.widget.dialog.FeedbackFragment;
import com.melrador.kingdate.widget.dialog.ImagePreviewDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the profile jobs rest on: the app's own checks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest extends ProfileTestSupport {

    @Test
    public void aReportNeedsAReasonTextForOtherAndEvidence() throws Exception {
        String lena = backend().addUser("Lena", 2, "pw123456").getString("uid");
        signIn("Max", 1);
        // Taken before the report opens, so the final comparison shows that none of the three
        // refused submits reached this path.
        int sent = backend().callsTo("kjhgfd/asfkhsga").size();

        FeedbackFragment report = ProfileTest.openReport(openProfile(lena));
        report.mSubmitButton.performClick();
        assertEquals(text(R.string.select_report_reason), ShadowToast.getTextOfLatestToast());
        // Position 8 is the reason used here; the next toast shows that this reason also demands
        // free text.
        row(report.mRecycleView, 8).performClick();
        // The submit button takes one tap a second, so without this 1100 ms sleep the next click
        // would be dropped and the toast would still be the previous one.
        waitOutTheTapGuard();
        report.mSubmitButton.performClick();
        assertEquals(text(R.string.report_content_not_empty), ShadowToast.getTextOfLatestToast());
        report.mEtFeedBack.setText("Something else");
        waitOutTheTapGuard();
        report.mSubmitButton.performClick();
        // With a reason and text given, the missing evidence is the only refusal left.
        assertEquals(text(R.string.select_video_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend().callsTo("kjhgfd/asfkhsga").size());
    }

    @Test
    public void myOwnProfileHasNoActions() throws Exception {
        UserInfo max = signIn("Max", 1);
        UserProfileActivity page = openProfile(max.uid);
        // On the signed-in user's own profile the bottom bar is hidden.
        assertEquals(View.GONE, page.mLlBottom.getVisibility());
        List<ImageButton> buttons = new ArrayList<>();
        collect(page.mToolbar, ImageButton.class, buttons);
        // Exactly one ImageButton is expected; openActions opens the action sheet through the last
        // one on other users' profiles.
        assertEquals(1, buttons.size());
    }

    /** The unlock stays behind the prop: with one redeemed, a blurred photo opens and the prop is used up. */
    @Test
    public void aRedeemedUnlockPropOpensOneBlurredPhoto() throws Exception {
        JSONObject lena = backend().addUser("Lena", 2, "pw123456");
        lena.getJSONArray("photos").add(ProfileTest.photo("801", "gift_3.png", 1));
        UserInfo max = signIn("Max", 1);
        // The stored record gets conversiongift "100" so that the app's conversionprop call with
        // "4" succeeds with a count of 1.
        backend().users.get(max.uid).put("conversiongift", "100");
        assertEquals(1, ((CountResult) call(app().clientService.conversionprop("4"))).count);
        OrderItemListResult box = new OrderItemListResult();
        box.items = castItems(call(app().clientService.treasureBox()));
        // The profile reads the box from this cache rather than from the backend, so it must be
        // filled before the page opens.
        TreasureBoxCache.getInstance().saveBoxData(box);

        UserProfileActivity page = openProfile(lena.getString("uid"));
        row(page.mRecycleView, 0).performClick(); // the preview offers the same unlock
        assertTrue(idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("ShowImageFragment") != null));
        ImagePreviewDialog preview = (ImagePreviewDialog) page.getSupportFragmentManager().findFragmentByTag("ShowImageFragment");
        assertTrue(idleUntil(() -> preview.mViewPager.getChildCount() > 0));
        // The long press inside the preview must offer the same confirm dialog (app_ok, no
        // go_shop) as the list. It is then dismissed without confirming, so the prop is still
        // unused for the second attempt below.
        preview.mViewPager.getChildAt(0).performLongClick();
        String unlock = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(unlock, unlock.contains(text(R.string.app_ok)) && !unlock.contains(text(R.string.go_shop)));
        ShadowDialog.getLatestDialog().dismiss();
        preview.dismiss();

        row(page.mRecycleView, 0).performLongClick();
        clickInDialog(text(R.string.app_ok));
        // Confirming clears the blur on the loaded photo. It also empties both the cached box and
        // the box the backend reports, so the one prop is spent.
        assertTrue(idleUntil(() -> page.user.photos.get(0).isblurry == 0));
        assertTrue(TreasureBoxCache.getInstance().getBoxData().items.isEmpty());
        assertTrue(castItems(call(app().clientService.treasureBox())).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static List<OrderItem> castItems(Object value) {
        // call returns either the value or the error it ended with; an error fails here with a
        // ClassCastException.
        return (List<OrderItem>) value;
    }
}
