/*
 * Keeps the paid-out price info in memory, backed by the Paid_Out preferences under the key
 * paidOut as a fastjson string. getPaidOut loads it lazily on first access. setPaidOut writes
 * through to both places, or clears both on null. getSelectedItem picks the first gold price
 * flagged isAuto.
 */
package com.melrador.kingdate.helper;

import android.text.TextUtils;

import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.ui.profile.bean.PayPriceInfo;
import com.melrador.kingdate.ui.profile.bean.PriceItem;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class PaidOutCache {

    public PayPriceInfo paidOut;
    public String paidOutKey= "paidOut";
    public static PaidOutCache instance;


    public static PaidOutCache getInstance() {
        if(instance==null){
            synchronized (PaidOutCache.class){
                if(instance==null){
                    instance=new PaidOutCache();
                }
            }
        }
        return instance;
    }

    /**
     * Uses a double-checked load; while nothing is stored the field stays null, so each call reads
     * preferences again until a value exists.
     */
    public PayPriceInfo getPaidOut() {
       if(paidOut==null){
           synchronized (this){
               if(paidOut==null){
                   String str= SpUtils.get("Paid_Out",paidOutKey,"");
                   if(!TextUtils.isEmpty(str)){
                       paidOut=JSON.parseObject(str,PayPriceInfo.class);
                   }
               }
           }
       }
       return paidOut;
    }

    /**
     * Returns null when no info is cached or no item has isAuto set, and goldPrices must be
     * non-null; for example, with A (false), B (true) and C (true), B is returned.
     */
    public PriceItem getSelectedItem(){
        PayPriceInfo payPriceInfo= getPaidOut();
        if(payPriceInfo==null){
            return null;
        }
        List<PriceItem> priceItems= payPriceInfo.goldPrices;
        for(int i=0;i<priceItems.size();i++){
            PriceItem  priceItem=  priceItems.get(i);
            if(priceItem.isAuto){
                return priceItem;
            }
        }
        return null;
    }

    /**
     * Passing null is how the cache is cleared.
     */
    public void setPaidOut(PayPriceInfo paidOut) {
        if(paidOut==null){
            SpUtils.remove("Paid_Out",paidOutKey);
            this.paidOut=null;
        }
        else {
            this.paidOut = paidOut;
             SpUtils.put("Paid_Out",paidOutKey, JSON.toJSONString(this.paidOut));
        }
    }
}
