/*
 * Parses the store's purchase JSON once, in the constructor, and keeps the raw text next to the
 * order id, package name, product id and token that the getters return; the item type is stored as
 * the caller passes it.
 */
package com.melrador.kingdate.zhicndga;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: the JSON it signed (INAPP_PURCHASE_DATA), with the fields
 * the app reports to its server.
 */
public class Purchase {
    public String mItemType;  // IabHelper.ITEM_TYPE_INAPP or ITEM_TYPE_SUBS
    public String mOrderId;
    public String mPackageName;
    public String mSku;
    public String mToken;
    public String mOriginalJson;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        // The raw JSON is kept as given, because the class doc calls it the signed text and
        // toString prints it.
        mOriginalJson = jsonPurchaseInfo;
        // Malformed JSON throws JSONException here, so no half-filled Purchase is built.
        JSONObject o = new JSONObject(mOriginalJson);
        // optString gives an empty string, not null, when a key is absent, and the same holds for
        // the lines below.
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.optString("productId");
        // "token" wins when it is present; otherwise "purchaseToken" is used, so
        // {"purchaseToken":"abc"} yields "abc", and a JSON with neither key yields "".
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
