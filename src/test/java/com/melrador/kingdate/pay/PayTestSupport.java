/*
 * Helpers shared by the pay tests. home() builds a fresh home screen and waits for its pay caches,
 * and pay() starts the pay route as a paywall does and returns the screen it opens. open() then
 * builds that screen. nextScreen() takes one intent from Robolectric's queue of started activities
 * on each call, so calls must match screen starts one for one. tapPrice() and texts() read the pay
 * pages' price lists.
 */
package com.melrador.kingdate.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.ae.zusdsa.MainActivity;
import com.melrador.kingdate.helper.PaidOutCache;
import com.melrador.kingdate.helper.PayInfoCache;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.ui.profile.bean.PriceItem;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home screen with the pay lists it loads, and the pay pages opened from the pay route. */
abstract class PayTestSupport extends AppTestSupport {

    /** The home screen, once it has the backend's prices and partner pay apps. */
    static MainActivity home() throws Exception {
        // Clearing both singletons makes the new home screen fetch prices and partner apps again,
        // so backend changes made earlier in a test take effect.
        PaidOutCache.instance = null;
        PayInfoCache.instance = null;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both caches fill asynchronously, and pay() relies on them to choose a route.
        assertTrue(idleUntil(() -> PaidOutCache.getInstance().getPaidOut() != null
                && PayInfoCache.getInstance().getPayInfo() != null));
        return home;
    }

    /** What a paywall does: PayRouter.startPay(1 = VIP | 2 = gold); returns the screen it opens. */
    static Intent pay(MainActivity home, int payType, String uid) throws Exception {
        // The binding ties the request to the home screen's DESTROY event; "paywall" is the page
        // name the backend stores with the intention.
        PayRouter.getInstance().startPay(payType, home.bindUntilEvent(ActivityEvent.DESTROY), uid, "paywall");
        return nextScreen();
    }

    static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the next call sees the next
        // start; the one-element array carries the value out of the lambda.
        assertTrue(idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // Fails at once if the route opened a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // One idle pass lets the page's posted loads run before the test reads it.
        idleUntil(() -> true);
        return screen;
    }

    /** Taps the price row of that SKU. */
    static void tapPrice(RecyclerView list, String sku) {
        // Only attached children are scanned, so the row must already be laid out in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row carries its PriceItem as the view tag, and translateId holds the SKU, such
            // as king1 or jin2.
            if (row.getTag() instanceof PriceItem && sku.equals(((PriceItem) row.getTag()).translateId)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + sku);
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Visibility is checked on each TextView alone, so a visible TextView inside a hidden
        // parent is still included.
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        // Depth-first, so text comes out in view-tree order, one line per TextView.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
