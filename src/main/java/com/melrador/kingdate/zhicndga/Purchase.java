package com.melrador.kingdate.zhicndga;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: the JSON it signed (INAPP_PURCHASE_DATA) and its signature
 * (INAPP_DATA_SIGNATURE), with the fields the app reports to its server.
 */
public class Purchase {
    public String mItemType;  // IabHelper.ITEM_TYPE_INAPP or ITEM_TYPE_SUBS
    public String mOrderId;
    public String mPackageName;
    public String mSku;
    public long mPurchaseTime;
    public int mPurchaseState;
    public String mDeveloperPayload;
    public String mToken;
    public boolean mIsAutoRenewing;
    public String mOriginalJson;
    public String mSignature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("token", o.optString("purchaseToken"));
        mIsAutoRenewing = o.optBoolean("autoRenewing");
        mSignature = signature;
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

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public boolean isAutoRenewing() {
        return mIsAutoRenewing;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
