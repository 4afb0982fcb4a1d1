/*
 * Saving null removes the stored entry and clears imInfo; any other value is kept in imInfo and
 * written as a JSON string. Nothing in this class reads the stored JSON back into imInfo.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.model.KeyStatus;
import com.alibaba.fastjson.JSON;

/**
 * Keeps the own KeyStatus in memory and as JSON through SpUtils under store "Self_ImInfo".
 */
public class SelfImInfoStore {
    public static SelfImInfoStore instance;

    /**
     * Used with the store name in both saveImInfo calls; changing either leaves earlier entries
     * unreachable.
     */
    public String cacheKey = "self_ImInfo";

    public KeyStatus imInfo;

    public static SelfImInfoStore getInstance(){
        if(instance==null){
            synchronized (SelfImInfoStore.class){
                if(instance == null){
                    instance = new SelfImInfoStore();
                }
            }
        }
      return instance;
    }

    public void saveImInfo(KeyStatus value) {
        if (value == null) {
            SpUtils.remove("Self_ImInfo", cacheKey);
            imInfo = null;
        } else {
            imInfo = value;
            SpUtils.put("Self_ImInfo" , cacheKey, JSON.toJSONString(imInfo));
        }
    }




}
