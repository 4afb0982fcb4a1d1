/*
 * A single shared holder for the treasure box list, kept in memory and saved as fastjson JSON
 * under the "TreasureBox" preferences with key treasure_box. getBoxData loads it from preferences
 * on first use. saveBoxData replaces both copies, and null clears both.
 */
package com.melrador.kingdate.ae.shgcgad;

import android.text.TextUtils;

import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.ae.goods.model.OrderItemListResult;
import com.alibaba.fastjson.JSON;

public class TreasureBoxCache {

    public static TreasureBoxCache instance;
    public OrderItemListResult cachedData;
    public String PREF_KEY = "treasure_box";

    public static TreasureBoxCache getInstance() {
        if (instance == null) {
            synchronized (TreasureBoxCache.class) {
                if (instance == null) {
                    instance = new TreasureBoxCache();
                }
            }
        }
        return instance;
    }

    public OrderItemListResult getBoxData() {
        if (cachedData == null) {
            synchronized (this) {
                if (cachedData == null) {
                    // An empty default means a missing entry is read as "".
                    String s = SpUtils.getString("TreasureBox", PREF_KEY, "");
                    if (!TextUtils.isEmpty(s)) {
                        // An empty or missing string leaves cachedData null, so the next call
                        // reads preferences again.
                        cachedData = JSON.parseObject(s, OrderItemListResult.class);
                    }
                }
            }
        }
        return cachedData;
    }

    public void saveBoxData(OrderItemListResult data) {
        if (data == null) {
            SpUtils.remove("TreasureBox", PREF_KEY);
            cachedData = null;
            return;
        }
        // The caller's object is kept, not copied, so later changes to it alter the cache until it
        // is saved again.
        cachedData = data;
        SpUtils.putString("TreasureBox", PREF_KEY,
                JSON.toJSONString(cachedData));
    }
}
