// Host stand-in for the Google Play store app under Robolectric: its in-app billing service (the
// bind action com.android.vending.billing.InAppBillingService.BIND in package com.android.vending)
// and its purchase page. The store is not rebuilt: its page answers unpaid (the user leaves without
// paying) unless a test's own call (chargeNextPurchase) makes the next purchase go through, and
// then it reports the purchase without a valid signature, since it holds no signing key.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

public class PlayStore extends IInAppBillingService.Stub {
    public static final String PACKAGE = "com.android.vending";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";

    /** Purchases the store holds, by token: the JSON it reports, not yet consumed. */
    public final Map<String, JSONObject> owned = new ConcurrentHashMap<>();
    /** Tokens of the one-time purchases consumed. */
    public final List<String> consumed = new CopyOnWriteArrayList<>();
    /** The purchase page in progress: packageName, productId, type, developerPayload. */
    private volatile JSONObject pending;
    private volatile boolean chargeNext;
    private final Application app;

    private PlayStore(Application app) {
        this.app = app;
    }

    /** Puts the store on this (Robolectric) device: its billing service resolves and binds. */
    public static PlayStore install() {
        Application app = RuntimeEnvironment.getApplication();
        PlayStore store = new PlayStore(app);
        Intent bind = new Intent(BIND_ACTION).setPackage(PACKAGE);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = PACKAGE;
        info.serviceInfo.name = PACKAGE + ".billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(PACKAGE, info.serviceInfo.name), store);
        return store;
    }

    /** The test's own call: the next purchase page is paid (the user pays). */
    public void chargeNextPurchase() {
        chargeNext = true;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle out = new Bundle();
        if (apiVersion < 3) {
            out.putInt("RESPONSE_CODE", 3);
            return out;
        }
        for (JSONObject p : owned.values()) {
            if (sku.equals(p.optString("productId"))) {
                out.putInt("RESPONSE_CODE", 7);  // item already owned
                return out;
            }
        }
        try {
            JSONObject buy = new JSONObject();
            buy.put("packageName", packageName);
            buy.put("productId", sku);
            buy.put("type", type);
            buy.put("developerPayload", developerPayload == null ? "" : developerPayload);
            pending = buy;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent page = new Intent(PURCHASE_ACTION).setPackage(PACKAGE).putExtra("productId", sku);
        out.putInt("RESPONSE_CODE", 0);
        out.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, page, PendingIntent.FLAG_IMMUTABLE));
        return out;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        JSONObject p = purchaseToken == null ? null : owned.get(purchaseToken);
        if (p == null || !"inapp".equals(p.optString("type"))) {
            return 8;  // item not owned
        }
        owned.remove(purchaseToken);
        consumed.add(purchaseToken);
        return 0;
    }

    /**
     * The purchase page that activity opened answers it (onActivityResult): unpaid (cancelled)
     * unless chargeNextPurchase was called, then the purchase data with an empty signature.
     */
    public void answerPurchasePage(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        JSONObject buy = pending;
        if (request == null || buy == null) {
            throw new IllegalStateException("no purchase page is open");
        }
        pending = null;
        Intent data = new Intent();
        int resultCode;
        if (!chargeNext) {
            resultCode = Activity.RESULT_CANCELED;
            data.putExtra("RESPONSE_CODE", 1);  // user canceled: nothing was paid
        } else {
            chargeNext = false;
            String token = UUID.randomUUID().toString();
            try {
                JSONObject purchase = new JSONObject();
                purchase.put("orderId", "GPA." + Math.abs(token.hashCode()));
                purchase.put("packageName", buy.getString("packageName"));
                purchase.put("productId", buy.getString("productId"));
                purchase.put("purchaseTime", System.currentTimeMillis());
                purchase.put("purchaseState", 0);
                purchase.put("developerPayload", buy.getString("developerPayload"));
                purchase.put("purchaseToken", token);
                purchase.put("autoRenewing", "subs".equals(buy.getString("type")));
                owned.put(token, new JSONObject(purchase.toString()).put("type", buy.getString("type")));
                resultCode = Activity.RESULT_OK;
                data.putExtra("RESPONSE_CODE", 0);
                data.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
                data.putExtra("INAPP_DATA_SIGNATURE", "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(activity).internalCallDispatchActivityResult(null, request.requestCode, resultCode, data);
    }
}
