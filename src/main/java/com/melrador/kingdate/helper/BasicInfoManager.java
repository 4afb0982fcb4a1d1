/*
 * Keeps the shared server configuration, a UserConfig, in memory and as fastjson bytes in a
 * DiskCache entry, answers lookups into it and merges server updates into it. getBasicInfo parses
 * the disk copy on demand and then keeps returning that same object, so the lookup methods and the
 * sync merge all work on one instance. syncBasicInfo sends each section's stored timestamp to
 * service, mutates the cached object in place with the reply, writes it back through saveBasicInfo
 * and starts gift and face image downloads. Lookups answer null, an empty string or a fallback
 * resource string when the config or entry is absent.
 */
package com.melrador.kingdate.helper;

import android.text.TextUtils;

import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DiskCache;
import com.melrador.kingdate.R;
import com.melrador.kingdate.model.OptionItem;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class BasicInfoManager {

    /**
     * Name of the DiskCache and key of the entry holding the config bytes; saveBasicInfo and
     * getBasicInfo must use the same pair.
     */
    public String cacheName = "BasicInfo";
    public String cacheKey = "basicInfo";

    public static BasicInfoManager instance;

    // fastjson 对象
    public UserConfig cachedInfo;

    public BasicInfoManager() {
        ARouter.getInstance().inject(this);
    }

    public static BasicInfoManager getInstance() {
        if (instance == null) {
            synchronized (BasicInfoManager.class) {
                if (instance == null) {
                    instance = new BasicInfoManager();
                }
            }
        }
        return instance;
    }

    @Autowired
    public ApiService service;

    /**
     * A null value is ignored and the old disk entry stays. cachedInfo is not touched, so a config
     * saved while cachedInfo is null is read in by the next getBasicInfo.
     */
    public void saveBasicInfo(UserConfig value) {
        synchronized (this) {
            DiskCache cache = DiskCache.openCache(cacheName);
            if (value != null) {
                cache.put(cacheKey, JSON.toJSONBytes(value));
            }
        }
    }

    /**
     * 获取共同信息
     */
    public UserConfig getBasicInfo() {
        // Fast path without the lock once loaded; this class assigns cachedInfo only while it is
        // null.
        if (cachedInfo != null) {
            return cachedInfo;
        }
        synchronized (this) {
            DiskCache cache = DiskCache.openCache(cacheName);
            try {
                // Checked again under the lock so concurrent first callers parse the bytes once.
                // Missing or empty data leaves cachedInfo null and the next call tries the disk
                // again; a parse failure is logged and also yields null.
                if (cachedInfo == null) {
                    byte[] data = cache.getBytes(cacheKey);
                    if (data != null && data.length > 0) {
                        cachedInfo = JSON.parseObject(data, UserConfig.class);
                    }
                }
            } catch (Exception e) {
                LogFacade.error(e);
            }
            return cachedInfo;
        }
    }

    /**
     * Returns the first userinfolistobj entry whose field equals the argument (TextUtils.equals,
     * so two nulls match), or null when the config, publicdata, list or a match is missing.
     */
    public UserConfig.UserInfoListInfo getUserInfoListInfo(String field) {
        UserConfig info = getBasicInfo();
        if (info == null) return null;
        UserConfig.PublicdataConfigBean publicdata = info.publicdata;
        if (publicdata != null) {
            List<UserConfig.UserInfoListInfo> userinfolistobj = publicdata.userinfolistobj;
            if (userinfolistobj == null) return null;
            for (UserConfig.UserInfoListInfo o : userinfolistobj) {
                if (TextUtils.equals(field, o.field)) {
                    return o;
                }
            }
        }
        return null;
    }

    /**
     * 功能开关配置
     */
    public UserConfig.IsshowConfigBean getIsshowConfig(String key) {
        if (getBasicInfo() == null) return null;
        List<UserConfig.IsshowConfigBean> isshow = getBasicInfo().isshow;
        if (isshow == null || isshow.size() == 0) return null;
        for (UserConfig.IsshowConfigBean bean : isshow) {
            // A null entry ends the search with null, so entries after it are not checked.
            if (bean == null) return null;
            if (TextUtils.equals(key, bean.key)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 根据giftId获取对应gif礼物图片Url
     */
    public String getGiftUrl(String giftId) {
        // Returns the url of the first gift whose giftid equals giftId; an empty string, not null,
        // stands for no config, no gift list or no match.
        UserConfig info = getBasicInfo();
        if (info == null) return "";
        UserConfig.GiftlistInfo giftlist = info.giftlist;
        if (giftlist != null) {
            List<GiftRecord> gift_list = giftlist.giftlist;
            if (gift_list != null) {
                if (gift_list.size() == 0) return "";
                for (GiftRecord giftRecord : giftlist.giftlist) {
                    if (TextUtils.equals(giftRecord.giftid, giftId)) {
                        return giftRecord.url;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 从基础配置信息获取option相应选项
     */
    public String getOptionName(String field, String option) {
        // Finds the option id inside the list for field; a missing field or option falls back to
        // the app_undifined string resource.
        UserConfig.UserInfoListInfo listInfo = this.getUserInfoListInfo(field);
        if (listInfo != null) {
            List<OptionItem> options = listInfo.option;
            for (OptionItem item : options) {
                if (TextUtils.equals(option, item.id)) {
                    return item.name;
                }
            }
        }
        return AppContext.getContext().getString(R.string.app_undifined);
    }

    /**
     * 看之后的内容是否过敏感词
     */
    public String getSensitiveWord(String context) {
        // Returns the first configured word, in list order, that occurs as a substring of context;
        // e.g. with words "ab" and "cd" and context "xcdx" it returns "cd". An empty string means
        // no match or no config.
        if (getBasicInfo() == null) return "";
        UserConfig.Sensitive sensitive = getBasicInfo().sensitive;
        if (sensitive != null) {
            List<OptionItem> sensitivewords = sensitive.sensitiveword;
            for (OptionItem item : sensitivewords) {
                if (context.contains(item.name)) {
                    return item.name;
                }
            }
        }
        return "";
    }

    /**
     * 获取地区配置表
     */
    public String getAreaName(String key) {
        if (getBasicInfo() == null)
            return AppContext.getContext().getString(R.string.app_undifined);
        UserConfig.AreadataInfo areadata = getBasicInfo().areadata;
        if (areadata != null) {
            List<OptionItem> areaItems = areadata.area;
            for (OptionItem item : areaItems) {
                if (TextUtils.equals(key, item.id)) {
                    return item.name;
                }
            }
        }
        return AppContext.getContext().getString(R.string.app_undifined);
    }

    /**
     * 获取option相应选项
     */
    public List<OptionItem> getOptionList(String option) {
        // Returns the config's own list, not a copy, so changes by the caller alter the cached
        // config that saveBasicInfo later writes.
        UserConfig.UserInfoListInfo infoListInfo = this.getUserInfoListInfo(option);
        if (infoListInfo != null) {
            List<OptionItem> options = infoListInfo.option;
            return options;
        }
        return null;
    }

    /**
     * 获取地区选项
     */
    public List<OptionItem> getAreaList() {
        UserConfig info = getBasicInfo();
        if (info == null) return null;
        UserConfig.AreadataInfo areadata = info.areadata;
        if (areadata != null) {
            List<OptionItem> areaItems = areadata.area;
            return areaItems;
        }
        return null;
    }

    /**
     * 根据 type 去同步地区、礼物、敏感词typeString，与服务器同步基础配置信息
     */
    public void syncBasicInfo(final int type, ObservableTransformer transformer) {
        // An empty timestamp is sent for each section the cache lacks, so all four are empty
        // before the first sync.
        String publictime = "";
        String areatime = "";
        String giftlisttime = "";
        String sensitivetime = "";
        // cached is the very object held in cachedInfo, so the merges below change the in-memory
        // config at once, before the disk write.
        final UserConfig cached = getBasicInfo();

        if (cached != null) {

            if (cached.publicdata != null) {
                publictime = cached.publicdata.publicdatatime;
            }
            if (cached.areadata != null) {
                areatime = cached.areadata.areatime;
            }
            if (cached.giftlist != null) {
                giftlisttime = cached.giftlist.giftlisttime;
            }
            if (cached.sensitive != null) {
                sensitivetime = cached.sensitive.sensitivetime;
            }
        }
        // transformer is applied before subscribing, so the caller supplies any stream handling
        // through it.
        service.parameter(type, publictime, areatime, giftlisttime, sensitivetime)
                .compose(transformer)
                .subscribe(new BaseErrorObserver<UserConfig>() {
                    @Override
                    public void onNext(UserConfig userConfig) {
                        if (cached != null) {
                            if (userConfig.publicdata != null) {
                                // With no cached public data the whole reply section is taken;
                                // otherwise the country list is replaced only when non-empty and
                                // user info entries are appended.
                                if (cached.publicdata == null) {
                                    cached.publicdata = userConfig.publicdata;
                                } else {
                                    //专属国家配置
                                    if (userConfig.publicdata.countrylist != null && userConfig.publicdata.countrylist.size() > 0) {
                                        cached.publicdata.countrylist = userConfig.publicdata.countrylist;
                                    }
                                    //追加userinfolistobj缓存
                                    if (userConfig.publicdata.userinfolistobj != null && userConfig.publicdata.userinfolistobj.size() > 0) {
                                        if (cached.publicdata.userinfolistobj == null) {
                                            cached.publicdata.userinfolistobj = new ArrayList<>();
                                        }
                                        // Appending keeps the old entries, and since
                                        // getUserInfoListInfo returns the first match, an older
                                        // entry with the same field is the one still returned.
                                        cached.publicdata.userinfolistobj.addAll(userConfig.publicdata.userinfolistobj);
                                    }
                                    // The timestamp is taken whenever the reply has public data,
                                    // even when both lists in it were empty.
                                    cached.publicdata.publicdatatime = userConfig.publicdata.publicdatatime;
                                }
                            }
                            // Areas merge only when the reply has at least one: new areas are
                            // appended and the time replaced.
                            if (userConfig.areadata != null && userConfig.areadata.area.size() > 0) {
                                if (cached.areadata == null) {
                                    cached.areadata = userConfig.areadata;
                                } else {
                                    cached.areadata.area.addAll(userConfig.areadata.area);
                                    cached.areadata.areatime = userConfig.areadata.areatime;
                                }
                            }
                            // Unlike areas, the gift list is replaced as a whole, and the merged
                            // list is then handed to GiftDownloader.
                            if (userConfig.giftlist != null && userConfig.giftlist.giftlist.size() > 0) {
                                if (cached.giftlist == null) {
                                    cached.giftlist = userConfig.giftlist;
                                } else {
                                    cached.giftlist.giftlist = userConfig.giftlist.giftlist;
                                    cached.giftlist.giftlisttime = userConfig.giftlist.giftlisttime;
                                }
                                // 礼物列表更新后重新下载
                                GiftDownloader.downloadAll(cached.giftlist.giftlist);
                            }
                            // isscreenshot is copied only when present, while isshow and facelist
                            // below are overwritten even when the reply leaves them null.
                            if (userConfig.isscreenshot != null) {
                                // 截屏开关
                                cached.isscreenshot = userConfig.isscreenshot;
                            }
                            // A non-empty word list replaces the whole sensitive section; an empty
                            // one clears the cached words and updates the time, and is dropped
                            // when nothing was cached.
                            if (userConfig.sensitive != null) {
                                if (userConfig.sensitive.sensitiveword.size() > 0) {
                                    cached.sensitive = userConfig.sensitive;
                                } else {
                                    if (cached.sensitive != null) {
                                        cached.sensitive.sensitiveword = userConfig.sensitive.sensitiveword;
                                        cached.sensitive.sensitivetime = userConfig.sensitive.sensitivetime;
                                    }
                                }
                            }
                            //功能开关
                            cached.isshow = userConfig.isshow;
                            //IM图标
                            cached.facelist = userConfig.facelist;
                            //缓存共同信息
                            BasicInfoManager.getInstance().saveBasicInfo(cached);
                            // 下载IM图标
                            if (cached.facelist != null) {
                                ImageLoader.loadFaceImages(cached.facelist.facelist);
                            }
                        } else {
                            //初次缓存共同信息
                            BasicInfoManager.getInstance().saveBasicInfo(userConfig);
                            // saveBasicInfo ignores a null reply, and the copy it writes is read
                            // into cachedInfo by the next getBasicInfo because cachedInfo is still
                            // null.
                            if (userConfig != null) {
                                // 下载IM图标
                                if (userConfig.facelist != null)
                                    ImageLoader.loadFaceImages(userConfig.facelist.facelist);
                                // 下载礼物列表
                                if (userConfig.giftlist != null)
                                    GiftDownloader.downloadAll(userConfig.giftlist.giftlist);
                            }
                        }
                        // Type 2 posts an empty string under the tag share_show once the reply is
                        // handled, whether or not a cache existed.
                        if (type == 2) {
                            EventBus.getDefault().post("", "share_show");
                        }
                    }
                });
    }

}
