/*
 * Plain holder of a pay list reply: isSucceed, msg, othergooglepaystatus and a list of entries.
 */
package com.melrador.kingdate.model;

import java.util.List;

public class PayListResponse {

    public int isSucceed;
    public String msg;
    public int othergooglepaystatus;
    public List<PayInfoListBean> payInfoList;

    /**
     * One entry: names, a package name and an int type.
     */
    public static class PayInfoListBean {
        public String activityname;
        public String packagename;
        public int type;
        public String activitynamezuan;
    }
}
