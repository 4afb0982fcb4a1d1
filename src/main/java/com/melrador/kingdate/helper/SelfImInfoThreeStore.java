/*
 * Holds a second KeyStatus in memory and as a JSON string through SpUtils, under store
 * SelfImInfoThree and key selfImInfoThree, kept apart from SelfImInfoStore's entry. Saving null
 * removes the entry and clears imInfo; nothing here reads the stored JSON back.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.model.KeyStatus;
import com.alibaba.fastjson.JSON;

public class SelfImInfoThreeStore {
    public static SelfImInfoThreeStore instance;

    public String cacheKey = "selfImInfoThree";

    public KeyStatus imInfo;

    public static SelfImInfoThreeStore getInstance(){
        if(instance==null){
            synchronized (SelfImInfoThreeStore.class){
                if(instance == null){
                    instance = new SelfImInfoThreeStore();
                }
            }
        }
        return instance;
    }

    public void saveImInfo(KeyStatus value) {
        if (value == null) {
            SpUtils.remove("SelfImInfoThree", cacheKey);
            imInfo = null;
        } else {
            imInfo = value;
            SpUtils.put("SelfImInfoThree" , cacheKey, JSON.toJSONString(imInfo));
        }
    }




}
