/*
 * Nested holder for a configuration bundle. It carries the isscreenshot string, public data with a
 * country list and per-field option lists, sensitive words, face and gift lists, area options and
 * isshow entries. The lists hold OptionItem, GiftItem, GiftRecord or IsshowConfigBean values.
 */
package com.melrador.kingdate.model;

import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.ae.data.model.GiftRecord;

import java.util.List;

public class UserConfig {

    public String isscreenshot;
    public PublicdataConfigBean publicdata;
    public Sensitive sensitive;
    public FaceListInfo facelist;
    public GiftlistInfo giftlist;
    public AreadataInfo areadata;
    public List<IsshowConfigBean> isshow;

    public static class PublicdataConfigBean {

        public String publicdatatime;
        public List<OptionItem> countrylist;
        public List<UserInfoListInfo> userinfolistobj;
    }

    /**
     * One entry pairs a type, name and field with the OptionItem choices for that field.
     */
    public static class UserInfoListInfo {
        public int type;
        public String name;
        public String field;
        public List<OptionItem> option;
    }

    public static class Sensitive {
        public String sensitivetime;
        public List<OptionItem> sensitiveword;
    }

    /**
     * Unlike the static nested classes, this class and the next two are inner classes, so each
     * instance belongs to an enclosing UserConfig.
     */
    public class FaceListInfo {
        public List<GiftItem> facelist;
    }

    public class GiftlistInfo {
        public String giftlisttime;
        public List<GiftRecord> giftlist;
    }

    public class AreadataInfo {
        public String areatime;
        public List<OptionItem> area;
    }

    public static class IsshowConfigBean {
        public String key;
        public String name;
        public String value;
        public int showad;
        public String welcomepageurl;
    }
}
