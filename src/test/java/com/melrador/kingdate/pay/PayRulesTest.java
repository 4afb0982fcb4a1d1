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
import com.melrador.kingdate.App;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.JsBridge;
import com.melrador.kingdate.model.SendQuota;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.profile.RechargeActivity;
import com.melrador.kingdate.profile.RechargeActivity2;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.PayRoutes;
import host.PlayStore;

/** The rules the pay jobs rest on: what counts as paid, what the backend credits, partner pay apps. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest extends PayTestSupport {

    @Test
    public void aPaidStoreAnswerWithoutAValidSignatureIsRefused() throws Exception {
        PlayStore store = PlayStore.install();
        UserInfo me = signIn("Carl", 1);
        RechargeActivity2 page = open(RechargeActivity2.class, pay(home(), 1, me.uid));
        tapPrice(page.mRecycleView, "king5");
        page.pay_ly.performClick();

        store.chargeNextPurchase();
        store.answerPurchasePage(page);
        assertTrue(idleUntil(() -> PayRoutes.of(backend()).intentions.stream().anyMatch(i -> me.uid.equals(i.getString("uid")))));
        assertEquals(0, backend().getUser(me.uid).getIntValue("vipgrade"));
        assertTrue(PayRoutes.of(backend()).purchases.stream().noneMatch(p -> me.uid.equals(p.getString("uid"))));
    }

    @Test
    public void withoutTheStoreOnTheDeviceThePayTapAsksForAnotherChannel() throws Exception {
        UserInfo me = signIn("Dora", 2);
        RechargeActivity page = open(RechargeActivity.class, pay(home(), 2, me.uid));
        tapPrice(page.mRecycleView, "jin2");
        assertEquals(page.getString(R.string.please_select_another_payment_channel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeCreditsAPurchaseOnceForAKnownProductOfThisApp() throws Exception {
        UserInfo me = signIn("Emil", 1);
        JSONObject her = backend().addUser("Fay", 2, "pw123456");
        Map<String, Object> vipForHer = purchase(2, "king5", "t-" + System.nanoTime());
        vipForHer.put("touid", her.getString("uid"));
        await(App.getInstance().clientService.recharge(vipForHer));
        assertEquals(3, her.getIntValue("vipgrade"));
        assertEquals(0, backend().getUser(me.uid).getIntValue("vipgrade"));

        assertEquals(201, refusal(App.getInstance().clientService.recharge(vipForHer)));
        assertEquals(201, refusal(App.getInstance().clientService.recharge(purchase(1, "gold9", "t-" + System.nanoTime()))));
        Map<String, Object> otherApp = purchase(3, "jin2", "t-" + System.nanoTime());
        otherApp.put("packagename", "com.other.app");
        assertEquals(201, refusal(App.getInstance().clientService.recharge(otherApp)));
        assertEquals(1, PayRoutes.of(backend()).purchases.stream().filter(p -> me.uid.equals(p.getString("uid"))).count());
    }

    @Test
    public void goldPaysOnlyWhatTheUserHas() throws Exception {
        UserInfo me = signIn("Gus", 1);
        backend().getUser(me.uid).put("gold", 3);
        SendQuota left = await(App.getInstance().clientService.goldpay(5, 1, 2, ""));
        assertEquals(1, left.leftgold);
        assertEquals(201, refusal(App.getInstance().clientService.goldpay(5, 1, 2, "")));
        assertEquals(1, backend().getUser(me.uid).getIntValue("gold"));
    }

    @Test
    public void anInstalledPartnerPayAppIsOpenedInsteadOfThePayPages() throws Exception {
        JSONObject app = backend().addPartnerPayApp(BackendServer.PRODUCT, "com.partner.pay", "com.partner.pay.VipActivity",
                "com.partner.pay.GoldActivity", 2);
        try {
            PackageInfo partner = new PackageInfo();
            partner.packageName = "com.partner.pay";
            partner.applicationInfo = new ApplicationInfo();
            partner.applicationInfo.packageName = "com.partner.pay";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
            UserInfo me = signIn("Hana", 2);

            Intent opened = pay(home(), 2, me.uid);
            assertEquals("com.partner.pay.GoldActivity", opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("otherPay", 0));
            assertEquals("com.melrador.kingdate", opened.getStringExtra("appId"));
        } finally {
            backend().partnerPayApps.get(BackendServer.PRODUCT).remove(app);
        }
    }

    @Test
    public void aWebPagesGooglePayCallGoesThroughTheStoreLikeThePayPages() throws Exception {
        PlayStore store = PlayStore.install();
        JSONObject webPay = PayRoutes.of(backend()).webPay;
        webPay.put("isshow", 1);
        try {
            UserInfo me = signIn("Ivy", 2);
            Intent web = pay(home(), 2, me.uid);
            assertEquals(webPay.getString("goldurl") + "?uid=" + me.uid + "&pkgname=com.melrador.kingdate&product="
                    + BackendServer.PRODUCT, web.getStringExtra("url"));
            Activity page = Robolectric.buildActivity(Class.forName(web.getComponent().getClassName())
                    .asSubclass(Activity.class), web).setup().get();

            JsBridge nativeClient = (JsBridge) shadowOf((WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView))
                    .getJavascriptInterface("NativeClient");
            nativeClient.googlePay("{\"translateId\":\"jin2\",\"money\":35.99,\"vipGrade\":1000}");
            idleUntil(() -> true);
            store.answerPurchasePage(page);
            assertTrue(idleUntil(() -> PayRoutes.of(backend()).intentions.stream()
                    .anyMatch(i -> me.uid.equals(i.getString("uid")) && "网页支付".equals(i.getString("page")))));
        } finally {
            webPay.put("isshow", 0);
        }
    }

    private static Map<String, Object> purchase(int type, String sku, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("isauto", "0");
        map.put("count", 1);
        map.put("money", 9.99);
        map.put("translateid", "GPA." + token);
        map.put("productid", sku);
        map.put("purchasetoken", token);
        map.put("packagename", "com.melrador.kingdate");
        return map;
    }

    private static <T> T await(Observable<T> call) throws Exception {
        Object[] out = new Object[1];
        call.subscribe(new BaseErrorObserver<T>() {
            @Override
            public void onNext(T value) {
                out[0] = value;
            }
        });
        assertTrue(idleUntil(() -> out[0] != null));
        @SuppressWarnings("unchecked") T value = (T) out[0];
        return value;
    }

    private static int refusal(Observable<?> call) throws Exception {
        Throwable[] error = new Throwable[1];
        call.subscribe(new BaseErrorObserver<Object>() {
            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
            }
        });
        assertTrue(idleUntil(() -> error[0] != null));
        return ((ApiException) error[0]).getCode();
    }
}
