/*
 * Runs Google Play in-app billing for the pay pages: startSetup binds the store's billing service
 * and checks support, launchPurchaseFlow opens the store's purchase page, handleActivityResult
 * turns the page's answer into a verified Purchase, and consumeAsync spends a one-time item on a
 * background thread. The methods share mService, mSetupDone and the mAsyncOperation busy flag, so
 * only one purchase or consume runs at a time. The required order is startSetup, then its
 * listener's success, then purchases or consumes, then dispose. Failures are reported to listeners
 * as an IabResult with a store code (0 to 8) or one of this helper's own negative codes.
 */
package com.melrador.kingdate.zhicndga;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Google Play in-app billing (API v3) for the pay pages: binds to the store's billing service,
 * starts the store's purchase page for a SKU (one-time items and subscriptions), reads the
 * purchase the page returns (onActivityResult → handleActivityResult) and consumes one-time items.
 * A purchase counts only when the store's signature over its data verifies against the app's
 * public key; anything else reaches the listener as a failure without a purchase.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    /**
     * Passed as the API version on every call to the billing service.
     */
    public static final int API_VERSION = 3;

    // the store's response codes
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // this helper's own codes
    public static final int IABHELPER_ERROR_BASE = -1000;
    /**
     * The helper's own codes all lie below -1000, so they never collide with the store's codes,
     * which run from 0 to 8.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;
    public static final int IABHELPER_BUSY = -1011;
    public static final int IABHELPER_NOT_SET_UP = -1012;

    /**
     * Passed to the service as the item type; consumeAsync accepts only ITEM_TYPE_INAPP.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * Keys the store uses in the bundles and intents it returns.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /** The store's billing service: its bind action and the store app's package. */
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * Setting this package on the bind intent keeps it from resolving to any app other than the
     * store.
     */
    public static final String STORE_PACKAGE = "com.android.vending";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        /** purchase is null unless result is a success. */
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * The application context, not an activity, so a helper that outlives a page does not keep
     * that page alive; dispose sets it to null.
     */
    public Context mContext;
    /**
     * The app's Base64 public key, checked against each purchase's signature in
     * handleActivityResult.
     */
    public String mSignatureBase64;
    public boolean mDebugLog;
    /**
     * True only after a setup whose billing check succeeded; dispose resets it.
     */
    public boolean mSetupDone;
    /**
     * Once true, every method that calls checkNotDisposed throws IllegalStateException.
     */
    public boolean mDisposed;
    public boolean mSubscriptionsSupported;
    /**
     * Null until the service connects, and set back to null when it disconnects or on dispose;
     * launch and consume refuse to run while it is null.
     */
    public IInAppBillingService mService;
    public ServiceConnection mServiceConn;
    /** The request code of the purchase page in progress (the one handleActivityResult answers to). */
    public int mRequestCode;
    /**
     * Remembered at launch so handleActivityResult can build the Purchase with the right item
     * type.
     */
    public String mPurchasingItemType;
    public OnIabPurchaseFinishedListener mPurchaseListener;
    /** The asynchronous operation in progress, null when none. */
    public String mAsyncOperation;
    /**
     * Used by consumeAsync to bring its result back to the main thread.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * ctx must not be null, since its application context is read at once.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds to the store's billing service; the listener hears whether in-app billing can be used.
     * Without the store on the device the result is BILLING_UNAVAILABLE.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // A disposed helper throws here instead of telling the listener.
        checkNotDisposed();
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // If dispose ran before the connection arrived, the listener is never called.
                if (mDisposed) {
                    return;
                }
                mService = IInAppBillingService.Stub.asInterface(binder);
                IabResult result;
                if (mService == null) {
                    result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
                } else {
                    result = checkBillingSupported();
                }
                // A failed check leaves mSetupDone false, so later launches and consumes fail with
                // IABHELPER_NOT_SET_UP.
                mSetupDone = result.isSuccess();
                logDebug("Setup finished: " + result);
                if (listener != null) {
                    listener.onIabSetupFinished(result);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent serviceIntent = new Intent(BIND_ACTION);
        serviceIntent.setPackage(STORE_PACKAGE);
        // The query runs first, and because of the short-circuit, bindService is attempted only
        // when some service answers the intent.
        boolean bound = !mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
                && mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        if (!bound) {
            // Clearing the connection keeps dispose from unbinding a service that was never bound.
            mServiceConn = null;
            if (listener != null) {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."));
            }
        }
    }

    /**
     * One-time billing must be supported for setup to succeed, while subscription support only
     * sets a flag. Example: in-app answers 0 and subs answers 3, so setup succeeds with
     * mSubscriptionsSupported false, and a later subscription launch fails with -1009.
     */
    private IabResult checkBillingSupported() {
        try {
            String packageName = mContext.getPackageName();
            int response = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error checking for billing v3 support.");
            }
            mSubscriptionsSupported = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS)
                    == BILLING_RESPONSE_RESULT_OK;
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
        }
    }

    /**
     * Safe to call more than once; an IllegalArgumentException from unbinding a service that is
     * not bound is only logged.
     */
    public void dispose() {
        mSetupDone = false;
        if (mServiceConn != null && mContext != null) {
            try {
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException e) {
                logDebug("Service was not bound: " + e);
            }
        }
        // After this, any setup, launch or consume throws, but handleActivityResult and
        // flagEndAsync still run without a check.
        mDisposed = true;
        mContext = null;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        // An empty string is passed as the extra data for the store.
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, "");
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, "");
    }

    /**
     * Opens the store's purchase page for the SKU; its answer comes back through the activity's
     * onActivityResult, which must hand it to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // The checks run in a fixed order: not set up, then busy, then subscriptions unavailable.
        // Each one answers the listener at once with a null purchase and leaves the busy flag as
        // it was.
        checkNotDisposed();
        IabResult failure = null;
        if (!mSetupDone || mService == null) {
            failure = new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up.");
        } else if (mAsyncOperation != null) {
            failure = new IabResult(IABHELPER_BUSY, "Another operation (" + mAsyncOperation + ") is in progress.");
        } else if (ITEM_TYPE_SUBS.equals(itemType) && !mSubscriptionsSupported) {
            failure = new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available.");
        }
        if (failure != null) {
            if (listener != null) {
                listener.onIabPurchaseFinished(failure, null);
            }
            return;
        }
        // The busy flag is claimed before the remote call, so a second launch or consume in the
        // meantime gets IABHELPER_BUSY; every failure path below clears it again.
        mAsyncOperation = "launchPurchaseFlow";
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, itemType, extraData);
            // A bundle without a response code counts as OK; see getResponseCodeFromBundle.
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                if (listener != null) {
                    listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                }
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // The request code and listener are stored before the page starts, so that
            // handleActivityResult can recognise the answer and report to this listener.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            mPurchasingItemType = itemType;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            // On a failed start the stored listener is dropped, so a stray result later reaches no
            // one; mRequestCode keeps its value.
            mPurchaseListener = null;
            if (listener != null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
            }
        } catch (RemoteException e) {
            flagEndAsync();
            mPurchaseListener = null;
            if (listener != null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
            }
        }
    }

    /**
     * The answer of the store's purchase page. Returns false when requestCode is not the purchase's;
     * otherwise ends the purchase in progress and tells its listener the outcome.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // An answer for some other request code leaves the purchase in progress and the busy flag
        // set.
        if (requestCode != mRequestCode) {
            return false;
        }
        // The busy flag is released first, so every outcome below frees the helper for the next
        // operation.
        flagEndAsync();
        // Taking the listener and clearing the field means a repeated answer with the same request
        // code reaches it at most once.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        IabResult result;
        Purchase purchase = null;
        if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
        } else {
            int responseCode = getResponseCodeFromIntent(data);
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            // Only an OK activity result together with a store code of 0 can yield a purchase.
            // Example: RESULT_OK with store code 7 gives result 7 and no purchase; RESULT_CANCELED
            // gives -1005 whatever the store code was.
            if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
                if (purchaseData == null || dataSignature == null) {
                    result = new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature");
                } else if (!verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
                    result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
                } else {
                    try {
                        // JSON that fails to parse becomes IABHELPER_BAD_RESPONSE, and purchase
                        // stays null.
                        purchase = new Purchase(mPurchasingItemType, purchaseData);
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                    } catch (JSONException e) {
                        result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                result = new IabResult(responseCode, "Problem purchashing item.");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
            } else {
                result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
            }
        }
        logDebug("Purchase finished: " + result);
        if (listener != null) {
            listener.onIabPurchaseFinished(result, purchase);
        }
        return true;
    }

    /** Consumes a one-time purchase in the background; the listener runs on the main thread. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // purchase must not be null, because its item type is read in the checks below.
        checkNotDisposed();
        IabResult failure = null;
        if (!mSetupDone || mService == null) {
            failure = new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up.");
        } else if (mAsyncOperation != null) {
            failure = new IabResult(IABHELPER_BUSY, "Another operation (" + mAsyncOperation + ") is in progress.");
        } else if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            failure = new IabResult(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        if (failure != null) {
            if (listener != null) {
                listener.onConsumeFinished(purchase, failure);
            }
            return;
        }
        // The busy flag is released only by the runnable posted back to the main thread, so no new
        // operation can start until the consume has finished.
        mAsyncOperation = "consume";
        // The service and package name are copied into locals, so the thread keeps working with
        // them even if dispose nulls the fields.
        final IInAppBillingService service = mService;
        final String packageName = mContext.getPackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                String token = purchase.getToken();
                // An empty token skips the remote call and reports IABHELPER_MISSING_TOKEN.
                if (TextUtils.isEmpty(token)) {
                    result = new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
                } else {
                    try {
                        int response = service.consumePurchase(API_VERSION, packageName, token);
                        // The store's own code becomes the result code, so anything other than 0
                        // reaches the listener as that store code.
                        result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                                ? "Successful consume of sku " + purchase.getSku()
                                : "Error consuming sku " + purchase.getSku());
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
                    }
                }
                final IabResult finalResult = result;
                // The result is posted to the main thread, where the busy flag is cleared even
                // after dispose, but the listener is called only while the helper is not disposed.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        flagEndAsync();
                        if (!mDisposed && listener != null) {
                            listener.onConsumeFinished(purchase, finalResult);
                        }
                    }
                });
            }
        }, "iab-consume").start();
    }

    /**
     * Public, so a caller can also clear a busy flag left set by a purchase page whose answer
     * never came back.
     */
    public void flagEndAsync() {
        mAsyncOperation = null;
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    /**
     * A null bundle or a missing code counts as OK, and a Long is narrowed to int. Example: 6L
     * gives 6, while a String value gives IABHELPER_BAD_RESPONSE.
     */
    static int getResponseCodeFromBundle(Bundle b) {
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;  // the store leaves it out when it is OK
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        return IABHELPER_BAD_RESPONSE;
    }

    static int getResponseCodeFromIntent(Intent i) {
        return getResponseCodeFromBundle(i.getExtras());
    }

    /**
     * True when signature (Base64) is the store's SHA1withRSA signature of signedData under the
     * app's public key (Base64 X.509). Empty parts never verify.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // A missing key, data or signature fails at once, before any decoding.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught below and yields
            // false, as does a key the RSA factory rejects.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signed data is checked as its UTF-8 bytes.
            sig.update(signedData.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "Purchase signature does not verify: " + e);
            return false;
        }
    }

    /**
     * Maps a result code to a short text. Example: -1011 gives "Another operation in progress",
     * and 42 falls to the default, giving "Unknown error (42)".
     */
    public static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK: return "OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED: return "User Canceled";
            case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE: return "Service Unavailable";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: return "Item unavailable";
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR: return "Developer Error";
            case BILLING_RESPONSE_RESULT_ERROR: return "Error";
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: return "Item Already Owned";
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: return "Does not own item";
            case IABHELPER_REMOTE_EXCEPTION: return "Remote exception during initialization";
            case IABHELPER_BAD_RESPONSE: return "Bad response received";
            case IABHELPER_VERIFICATION_FAILED: return "Purchase signature verification failed";
            case IABHELPER_SEND_INTENT_FAILED: return "Send intent failed";
            case IABHELPER_USER_CANCELLED: return "User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return "Unknown purchase response";
            case IABHELPER_MISSING_TOKEN: return "Missing token";
            case IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE: return "Subscriptions not available";
            case IABHELPER_INVALID_CONSUMPTION: return "Invalid consumption attempt";
            case IABHELPER_BUSY: return "Another operation in progress";
            case IABHELPER_NOT_SET_UP: return "Not set up";
            default: return "Unknown error (" + code + ")";
        }
    }

    /**
     * Logs only after enableDebugLogging(true).
     */
    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}
