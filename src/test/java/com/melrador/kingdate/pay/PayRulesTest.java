/*
 * Robolectric tests of the rules that decide when a payment counts, and when a partner pay app
 * opens instead of the app's own pay pages. Each test signs in and loads the home screen through
 * home(), so the backend's prices and partner apps are read. It then starts the pay route with
 * pay() and checks what the backend recorded. Tests that change shared backend state undo it in a
 * finally block, so later tests start from the default. Store answers come from the PlayStore
 * helper, which must be installed before the pay page opens.
 */
package com.melrador.kingdate.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.JsBridge;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.profile.RechargeActivity;
import com.melrador.kingdate.profile.RechargeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.PayRoutes;
import host.PlayStore;

/** The rules the pay jobs rest on: what counts as paid, partner pay apps. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest extends PayTestSupport {

    @Test
    public void aPaidStoreAnswerWithoutAValidSignatureIsRefused() throws Exception {
        // Installed before the page opens; without it the page takes the no-store path that the
        // second test covers.
        PlayStore store = PlayStore.install();
        UserInfo me = signIn("Carl", 1);
        RechargeActivity2 page = open(RechargeActivity2.class, pay(home(), 1, me.uid));
        tapPrice(page.mRecycleView, "king5");
        page.pay_ly.performClick();

        // The store answer here is charged, yet the checks below expect no VIP and no stored
        // purchase: only the intention reaches the backend.
        store.chargeNextPurchase();
        store.answerPurchasePage(page);
        // Waiting for the intention first makes sure the pay flow has made its backend calls, so
        // the two negative checks can't pass just by running early.
        assertTrue(idleUntil(() -> PayRoutes.of(backend()).intentions.stream().anyMatch(i -> me.uid.equals(i.getString("uid")))));
        assertEquals(0, backend().getUser(me.uid).getIntValue("vipgrade"));
        assertTrue(PayRoutes.of(backend()).purchases.stream().noneMatch(p -> me.uid.equals(p.getString("uid"))));
    }

    @Test
    public void withoutTheStoreOnTheDeviceThePayTapAsksForAnotherChannel() throws Exception {
        // There is no PlayStore.install() here, so the price tap alone brings up the other-channel
        // toast, before any pay button press.
        UserInfo me = signIn("Dora", 2);
        RechargeActivity page = open(RechargeActivity.class, pay(home(), 2, me.uid));
        tapPrice(page.mRecycleView, "jin2");
        assertEquals(page.getString(R.string.please_select_another_payment_channel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInstalledPartnerPayAppIsOpenedInsteadOfThePayPages() throws Exception {
        // Registered before home() runs, because home() loads the partner pay apps from the
        // backend.
        JSONObject app = backend().addPartnerPayApp(BackendServer.PRODUCT, "com.partner.pay", "com.partner.pay.VipActivity",
                "com.partner.pay.GoldActivity", 2);
        try {
            PackageInfo partner = new PackageInfo();
            partner.packageName = "com.partner.pay";
            partner.applicationInfo = new ApplicationInfo();
            partner.applicationInfo.packageName = "com.partner.pay";
            // Makes the package manager report the partner package as installed, so pay() routes
            // to it.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
            UserInfo me = signIn("Hana", 2);

            Intent opened = pay(home(), 2, me.uid);
            // Pay type 2 picks the gold activity, the third argument, rather than the VIP one.
            assertEquals("com.partner.pay.GoldActivity", opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("otherPay", 0));
            assertEquals("com.melrador.kingdate", opened.getStringExtra("appId"));
        } finally {
            // Removes the partner app, so the backend's shared list is back to its default for
            // later tests.
            backend().partnerPayApps.get(BackendServer.PRODUCT).remove(app);
        }
    }

    @Test
    public void aWebPagesGooglePayCallGoesThroughTheStoreLikeThePayPages() throws Exception {
        PlayStore store = PlayStore.install();
        JSONObject webPay = PayRoutes.of(backend()).webPay;
        // isshow 1 switches the pay route to the web page; the finally block sets it back to 0.
        webPay.put("isshow", 1);
        try {
            UserInfo me = signIn("Ivy", 2);
            Intent web = pay(home(), 2, me.uid);
            // With web pay on, the gold route's URL is goldurl plus the uid, package name and
            // product query parameters.
            assertEquals(webPay.getString("goldurl") + "?uid=" + me.uid + "&pkgname=com.melrador.kingdate&product="
                    + BackendServer.PRODUCT, web.getStringExtra("url"));
            // The class is read from the intent, so the test opens whatever screen the route
            // chose.
            Activity page = Robolectric.buildActivity(Class.forName(web.getComponent().getClassName())
                    .asSubclass(Activity.class), web).setup().get();

            // Takes the first WebView in the page and the object registered under the JavaScript
            // name NativeClient, the one page scripts call.
            JsBridge nativeClient = (JsBridge) shadowOf((WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView))
                    .getJavascriptInterface("NativeClient");
            // Acts as the page script asking to buy jin2 for 35.99.
            nativeClient.googlePay("{\"translateId\":\"jin2\",\"money\":35.99,\"vipGrade\":1000}");
            // One idle pass lets the bridge's posted work start the store purchase before the
            // store answers.
            idleUntil(() -> true);
            store.answerPurchasePage(page);
            // The intention carries the web-pay page label instead of "paywall", which tells it
            // apart from in-app pay.
            assertTrue(idleUntil(() -> PayRoutes.of(backend()).intentions.stream()
                    .anyMatch(i -> me.uid.equals(i.getString("uid")) && "网页支付".equals(i.getString("page")))));
        } finally {
            webPay.put("isshow", 0);
        }
    }
}
