/*
 * Robolectric tests of the gift record, charm, order list, prop shop and treasure box screens,
 * opened by ARouter route as the app opens them, against the test backend. Every screen is built
 * through started, which checks the started intent's class and records the controller in screens
 * so that closeScreens can pause, stop and destroy it after the test. Charm is seeded by writing
 * conversiongift on the backend user before a screen opens. Each test then checks what the screens
 * show and the values the backend stores after the action.
 */
package com.melrador.kingdate.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrador.kingdate.App;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.shgcgad.PropExchangeActivity;
import com.melrador.kingdate.ae.shgcgad.TreasureBoxActivity;
import com.melrador.kingdate.ae.zusdsa.MainActivity;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.profile.CharmWithdrawActivity;
import com.melrador.kingdate.profile.GiftListFragment;
import com.melrador.kingdate.profile.GiftRecordActivity;
import com.melrador.kingdate.profile.OrderListFragment;
import com.melrador.kingdate.widget.dialog.GiftKeyboardDialog2;
import com.tencent.imsdk.TIMManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My gifts, my charm value, my orders, redeeming charm for props, my treasure box. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends AppTestSupport {

    private static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so each started screen is handed out once.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens a screen by its route, the way the app does. */
    private <T extends Activity> T open(String path, Class<T> type) throws Exception {
        // navigation only starts the activity; started then builds it from the recorded intent.
        ARouter.getInstance().build(path).navigation();
        return started(type);
    }

    private <T extends Activity> T started(Class<T> type) throws Exception {
        Intent intent = nextScreen();
        // The check makes a route that leads to the wrong screen fail here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The screens a test opened, closed after it so that they leave the event bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Each controller is taken down in lifecycle order, pause, stop, destroy.
            screen.pause().stop().destroy();
        }
    }

    private static UserInfo signInWithCharm(String nickname, int gender, int charm) throws Exception {
        UserInfo me = signIn(nickname, gender);
        // The charm is stored as a string, matching the string comparisons in the tests.
        backend().getUser(me.uid).put("conversiongift", String.valueOf(charm));
        return me;
    }

    /** The app's own client call, run to its end: the reply, or the error it ended with. */
    private static Object call(Observable<?> request) throws Exception {
        // A one-element slot receives the reply or the error. The error is returned, not thrown,
        // and super.onError still runs the base observer's handling.
        Object[] out = new Object[1];
        request.subscribe(new BaseErrorObserver<Object>() {
            @Override
            public void onNext(Object value) {
                out[0] = value;
            }

            @Override
            public void onError(Throwable e) {
                out[0] = e;
                super.onError(e);
            }
        });
        assertTrue(idleUntil(() -> out[0] != null));
        return out[0];
    }

    private static boolean toastIs(String text) throws Exception {
        // Waits until the latest toast reads exactly this text.
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown list row whose text view `id` reads `text`. */
    private static View row(RecyclerView list, int id, String text) throws Exception {
        View[] found = new View[1];
        // Rows are matched among the laid-out children, and the first match is returned; the
        // assertion fails if none appears within the wait.
        assertTrue(idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child.findViewById(id) != null && text.equals(text(child, id))) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    private void redeem(PropExchangeActivity shop, String goodsName) throws Exception {
        row(shop.recyclerView, R.id.mTvName, goodsName).findViewById(R.id.mBtnGo).performClick();
        // The go button opens a confirm dialog; the redeem click goes to its decor view once the
        // dialog is showing.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shop.getString(R.string.prop_redeem)));
    }

    /** The home screen, once it has signed me into the IM, with my profile fetched again. */
    private MainActivity home(UserInfo self) throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(home);
        // The getUserInfo tag on the event bus asks the home screen to fetch the profile again.
        EventBus.getDefault().post("", "getUserInfo");
        // The wait ends only when the IM login user is this user and the cached gold equals the
        // backend's, so gold written on the backend is seen by the app.
        assertTrue(idleUntil(() -> self.uid.equals(TIMManager.getInstance().getLoginUser())
                && UserCache.getInstance().getSelfUser().gold == backend().getUser(self.uid).getIntValue("gold")));
        return home.get();
    }

    /** A gift as the chat's gift panel reports it to the server (sendmsg). */
    private static void sendGift(String touid, String giftId, int count) throws Exception {
        Map<String, Object> gift = new HashMap<>();
        gift.put("msgtype", "gift");
        gift.put("touid", touid);
        gift.put("content", "");
        // contentbody carries the gift id and contentint the count.
        gift.put("contentbody", giftId);
        gift.put("contentint", count);
        call(App.getInstance().clientService.sendmsg(gift));
    }

    @Test
    public void myGiftsShowWhatISentAndReceivedAndOneIsSentAgain() throws Exception {
        UserInfo her = signIn("Ona", 2);
        UserInfo me = signIn("Pat", 1);
        // Gold is written before home(), whose wait makes the cached gold match it.
        backend().getUser(me.uid).put("gold", 100);
        home(me);
        sendGift(her.uid, "1", 2);

        GiftRecordActivity page = open("/activity/MineGiftActivity", GiftRecordActivity.class);
        // One send of two gifts shows as a count of 1 on the sent tab and 0 on the received tab.
        assertTrue(idleUntil(() -> shownTexts(page.mTabSegment).contains(page.getString(R.string.sendGift, 1))));
        assertTrue(shownTexts(page.mTabSegment).contains(page.getString(R.string.gainGift, 0)));
        page.mViewPager.setCurrentItem(1);
        Fragment sent = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftListFragment).findFirst().get();
        // The sent row is found by its description naming Ona, and its send_gift button opens the
        // gift dialog again.
        row(((GiftListFragment) sent).mRecycleView, R.id.describe, page.getString(R.string.desc_send_gift, "Ona"))
                .findViewById(R.id.send_gift).performClick();
        GiftKeyboardDialog2[] dialog = new GiftKeyboardDialog2[1];
        // The dialog is a fragment on the list fragment's child manager under the SendGiftDialog
        // tag; its keyboard must exist before its send button is pressed.
        assertTrue(idleUntil(() -> (dialog[0] = (GiftKeyboardDialog2) sent.getChildFragmentManager()
                .findFragmentByTag("SendGiftDialog")) != null && dialog[0].mGiftKeyboard != null));
        dialog[0].mGiftKeyboard.findViewById(R.id.gift_panel_send).performClick();

        assertTrue(idleUntil(() -> backend().getUser(her.uid).getJSONArray("receivedgifts").size() == 2));
        // The first entry of her received gifts names Pat as sender.
        assertEquals(me.uid, backend().getUser(her.uid).getJSONArray("receivedgifts").getJSONObject(0).getString("senduid"));
    }

    @Test
    public void theCharmPageShowsMyCharmAndLeadsAManToThePropShop() throws Exception {
        signInWithCharm("Hank", 1, 30);
        CharmWithdrawActivity page = open("/activity/CharmValueActivity", CharmWithdrawActivity.class);

        // The counter shows the 30 charm seeded on the backend.
        assertTrue(idleUntil(() -> "30".equals(text(page.getWindow().getDecorView(), R.id.charm_counter_tv))));
        // For a man the button reads buy_charm, and a tap starts the prop shop.
        assertEquals(page.getString(R.string.buy_charm), text(page.getWindow().getDecorView(), R.id.charm_exchange_cash));
        page.findViewById(R.id.charm_exchange_cash).performClick();
        started(PropExchangeActivity.class);
    }

    @Test
    public void myOrdersPageThroughFromTheCharmPage() throws Exception {
        signInWithCharm("Ivan", 1, 100);
        // With 100 charm seeded, seven redemptions of prop 5 leave seven orders.
        for (int i = 0; i < 7; i++) {
            call(App.getInstance().clientService.conversionprop("5"));
        }
        CharmWithdrawActivity charm = open("/activity/CharmValueActivity", CharmWithdrawActivity.class);
        // The detail text in the charm page's top bar opens the order list.
        assertTrue(clickText(charm.mTopBar, charm.getString(R.string.detail)));
        OrderListFragment orders = started(OrderListFragment.class);

        // The first load shows five orders; loading more brings the total to all seven.
        assertTrue(idleUntil(() -> orders.items.size() == 5));
        View first = row(orders.recyclerView, R.id.tv_type, orders.getString(R.string.deduction));
        // An order of the deduction type shows -10.
        assertEquals("-10", text(first, R.id.tv_money_count));
        orders.refreshLayout.autoLoadMore();
        assertTrue(idleUntil(() -> orders.items.size() == 7));
    }

    @Test
    public void aRedeemedPropGoesIntoTheBoxAndTooLittleCharmIsRefused() throws Exception {
        UserInfo me = signInWithCharm("Jack", 1, 25);
        PropExchangeActivity shop = open("/activity/PropShopActivity", PropExchangeActivity.class);

        // The first redeem takes 25 to 15 charm, so this prop costs 10.
        redeem(shop, "翻译卡");
        assertTrue(toastIs(shop.getString(R.string.prop_redeem_success)));
        assertEquals("15", backend().getUser(me.uid).getString("conversiongift"));

        // The second prop needs 50, so the redeem is refused and the charm stays at 15.
        redeem(shop, "置顶卡");
        assertTrue(toastIs("魅力值不足，兑换置顶卡需要50魅力值"));
        assertEquals("15", backend().getUser(me.uid).getString("conversiongift"));

        TreasureBoxActivity box = open("/activity/TreasureBoxActivity", TreasureBoxActivity.class);
        View prop = row(box.recyclerView, R.id.tv_name, "翻译卡");
        // The box shows the redeemed prop with a count of 1 and holds no other item.
        assertEquals(box.getString(R.string.price, 1), text(prop, R.id.tv_price));
        assertEquals(1, box.items.size());
    }

    @Test
    public void usingAPropTakesOneOutOfTheBox() throws Exception {
        signInWithCharm("Kate", 2, 40);
        // With 40 charm seeded, two redemptions of prop 4 make the box row read 2.
        call(App.getInstance().clientService.conversionprop("4"));
        call(App.getInstance().clientService.conversionprop("4"));
        TreasureBoxActivity box = open("/activity/TreasureBoxActivity", TreasureBoxActivity.class);
        View prop = row(box.recyclerView, R.id.tv_price, box.getString(R.string.price, 2));

        // Using the prop shows a success toast; after the refresh, row() waits for the same row to
        // read 1.
        prop.findViewById(R.id.btn_go).performClick();
        assertTrue(toastIs(box.getString(R.string.prop_use_success)));
        box.refreshLayout.autoRefresh();
        row(box.recyclerView, R.id.tv_price, box.getString(R.string.price, 1));
    }
}
