/*
 * Caches the pay list response in memory, with a copy in the PayInfoList preferences under the key
 * pay_info. Reads load the stored JSON lazily once and keep it. Writes update both the field and
 * storage, and passing null removes both.
 */
package com.melrador.kingdate.helper;

import android.text.TextUtils;

import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.model.PayListResponse;
import com.alibaba.fastjson.JSON;

public class PayInfoCache {

    public PayListResponse payInfo;
    public String payInfoKey="pay_info";
    public static PayInfoCache instance;

    public static PayInfoCache getInstance() {
        if (instance == null) {
            synchronized (PayInfoCache.class) {
                if (instance == null) {
                    instance = new PayInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * Until something has been saved this returns null and checks storage again on each call.
     */
    public PayListResponse getPayInfo() {
        if(payInfo==null){
            synchronized (this) {
                if (payInfo == null) {
                    String content = SpUtils.get("PayInfoList", payInfoKey, "");
                    if (!TextUtils.isEmpty(content)) {
                        payInfo = JSON.parseObject(content, PayListResponse.class);
                    }
                }
            }
        }

        return payInfo;
    }

    public void setPayInfo(PayListResponse payInfo) {
        if(payInfo==null){
            SpUtils.remove("PayInfoList", payInfoKey);
            this.payInfo=null;
        }
        else {
            this.payInfo = payInfo;
            // Serialized from the argument, which is also the object now held in memory.
            SpUtils.put("PayInfoList", payInfoKey, JSON.toJSONString(payInfo));
        }
    }


}
