/*
 * Robolectric tests of the full pay paths: VIP and gold on the two recharge pages, and VIP bought
 * for another user from the chat action dialog. Each test signs in, loads the home screen and
 * opens the pay page the route chooses, then taps a price row. Next, either PlayStore answers, or
 * a paid Purchase goes straight into the presenter's purchase listener. The checks read the
 * backend's intentions, purchases and user records. The purchase types seen are 1 for VIP for
 * oneself, 3 for gold and 2 for VIP given to another user.
 */
package com.melrador.kingdate.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.ae.chat.UserActionDialog;
import com.melrador.kingdate.ae.zusdsa.MainActivity;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.profile.RechargeActivity;
import com.melrador.kingdate.profile.RechargeActivity2;
import com.melrador.kingdate.zhicndga.IabResult;
import com.melrador.kingdate.zhicndga.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.PayRoutes;
import host.PlayStore;

/** Become a VIP, recharge gold, pay on the web, the user action dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends PayTestSupport {

    /** The store's answer for a purchase, as the test's own call makes it: paid. */
    private static Purchase paid(String type, String sku) throws Exception {
        // nanoTime keeps the token and the order id distinct for each call, so purchases in one
        // run don't share them.
        String token = "token-" + System.nanoTime();
        // purchaseState 0 is the paid state in the store's purchase JSON, and the package name is
        // the app's own id.
        return new Purchase(type, "{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.melrador.kingdate\","
                + "\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\"}");
    }

    @Test
    public void theVipPageListsTheBackendsPricesAndAnUnpaidPurchaseLeavesNoVip() throws Exception {
        PlayStore store = PlayStore.install();
        // Index 1 of goldPrices is the king3 row; changing its price shows the page lists backend
        // prices rather than fixed ones.
        JSONObject king3 = backend().payPrices.getJSONArray("goldPrices").getJSONObject(1);
        king3.put("money", 29.99);
        try {
            UserInfo me = signIn("Victor", 1);
            RechargeActivity2 page = open(RechargeActivity2.class, pay(home(), 1, me.uid));
            String shown = texts(page.mRecycleView);
            // The shown text is the failure message, so a miss reports what was actually listed.
            assertTrue(shown, shown.contains("$19.99") && shown.contains("$29.99") && shown.contains("$49.99"));

            tapPrice(page.mRecycleView, "king1");
            page.pay_ly.performClick();
            // The store answers without a charge here, so only the intention with page "paywall"
            // (the tag pay() passes) should be recorded.
            store.answerPurchasePage(page);
            assertTrue(idleUntil(() -> PayRoutes.of(backend()).intentions.stream()
                    .anyMatch(i -> me.uid.equals(i.getString("uid")) && "paywall".equals(i.getString("page")))));
            assertEquals(0, backend().getUser(me.uid).getIntValue("vipgrade"));
            assertTrue(PayRoutes.of(backend()).purchases.stream().noneMatch(p -> me.uid.equals(p.getString("uid"))));
        } finally {
            // Restores the shared price so later tests see the default.
            king3.put("money", 34.99);
        }
    }

    @Test
    public void aPurchaseMarkedPaidIsSentToRechargeAndMakesTheUserVip() throws Exception {
        PlayStore.install();
        UserInfo me = signIn("Walter", 1);
        RechargeActivity2 page = open(RechargeActivity2.class, pay(home(), 1, me.uid));
        tapPrice(page.mRecycleView, "king3");
        page.pay_ly.performClick();

        // Result code 0 with a paid purchase stands for a successful store answer, bypassing
        // PlayStore's own answer.
        page.presenter.purchaseListener.onIabPurchaseFinished(new IabResult(0, "paid"), paid("subs", "king3"));
        // Waiting for vip above 0 covers the recharge round trip, so the checks that follow read
        // final values.
        assertTrue(idleUntil(() -> backend().getUser(me.uid).getIntValue("vip") > 0));

        // For king3 the backend sets vipgrade to 2 and vip to 30.
        assertEquals(2, backend().getUser(me.uid).getIntValue("vipgrade"));
        assertEquals(30, backend().getUser(me.uid).getIntValue("vip"));
        assertTrue(PayRoutes.of(backend()).purchases.stream().anyMatch(p -> me.uid.equals(p.getString("uid"))
                && p.getIntValue("type") == 1 && "king3".equals(p.getString("productid"))));
        // The local user cache is updated on its own and later, so it gets a separate wait.
        assertTrue(idleUntil(() -> UserCache.getInstance().getSelfUser().vipgrade > 0));
    }

    @Test
    public void goldBoughtOnTheGoldPageIsAddedToTheBalance() throws Exception {
        PlayStore.install();
        UserInfo me = signIn("Xavier", 1);
        RechargeActivity page = open(RechargeActivity.class, pay(home(), 2, me.uid));
        String shown = texts(page.mRecycleView);
        // The gold page puts the dollar sign after the amount, unlike the VIP page.
        assertTrue(shown, shown.contains("19.99$") && shown.contains("10000 gold"));
        // A new user starts with a balance of zero gold.
        assertEquals("0", page.mTvCount.getText().toString());

        tapPrice(page.mRecycleView, "jin1");
        page.presenter.purchaseListener.onIabPurchaseFinished(new IabResult(0, "paid"), paid("inapp", "jin1"));

        // jin1 adds 500 gold to the starting balance of zero.
        assertTrue(idleUntil(() -> backend().getUser(me.uid).getIntValue("gold") == 500));
        assertTrue(PayRoutes.of(backend()).purchases.stream().anyMatch(p -> me.uid.equals(p.getString("uid"))
                && p.getIntValue("type") == 3 && "jin1".equals(p.getString("productid"))));
    }

    @Test
    public void giveVipFromTheActionDialogPaysForThatUserInTheAppOrOnTheWebPage() throws Exception {
        PlayStore.install();
        signIn("Yusuf", 1);
        // The recipient is a second user, and the signed-in user pays for her.
        String her = backend().addUser("Zoe", 2, "pw123456").getString("uid");
        JSONObject webPay = PayRoutes.of(backend()).webPay;
        webPay.put("isshow", 1);
        try {
            // The third dialog item is the give-VIP action; with web pay on, it opens the web
            // page.
            showActionDialog(home(), her).mItemThree.performClick();
            Intent web = nextScreen();
            assertEquals("com.melrador.kingdate.ae.zusdsa.WebViewActivity", web.getComponent().getClassName());
            // Uses webPay's url rather than goldurl, and carries the recipient's uid rather than
            // the signed-in user's.
            assertEquals(webPay.getString("url") + "?uid=" + her
                    + "&pkgname=com.melrador.kingdate&product=" + BackendServer.PRODUCT, web.getStringExtra("url"));
        } finally {
            webPay.put("isshow", 0);
        }

        // With web pay off again, the same item opens the in-app VIP page.
        showActionDialog(home(), her).mItemThree.performClick();
        RechargeActivity2 page = open(RechargeActivity2.class, nextScreen());
        tapPrice(page.mRecycleView, "king1");
        page.pay_ly.performClick();
        page.presenter.purchaseListener.onIabPurchaseFinished(new IabResult(0, "paid"), paid("subs", "king1"));
        // Type 2 with touid set marks a VIP purchase made for another user.
        assertTrue(idleUntil(() -> PayRoutes.of(backend()).purchases.stream()
                .anyMatch(p -> her.equals(p.getString("touid")) && p.getIntValue("type") == 2)));
    }

    static UserActionDialog showActionDialog(MainActivity host, String userId) throws Exception {
        UserActionDialog dialog = UserActionDialog.show(host, userId);
        // mItemTwo is set once the dialog's views exist; waiting for it and for the resumed state
        // means the items are bound before a test clicks them.
        assertTrue(idleUntil(() -> dialog.mItemTwo != null && dialog.isResumed()));
        return dialog;
    }
}
