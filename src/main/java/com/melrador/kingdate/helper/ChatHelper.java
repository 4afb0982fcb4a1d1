package com.melrador.kingdate.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.log.LogFacade;
import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 聊天相关的公共方法：管理员判断、翻译地址、VIP 图标、本地黑名单
 */
public class ChatHelper {
    public static ChatHelper instance;

    /**
     * user_type of the in-house (admin) accounts. Admins may keep several accounts on one device,
     * use every chat feature for free and see the online state of their contacts.
     */
    public static final int ADMIN_USER_TYPE = 2;

    /**
     * Asset holding the install's channel settings as JSON, e.g. {"puid":"1001"} for the user who
     * invited this install.
     */
    public static final String SYS_CONF_ASSET = "sys.conf";

    public String blacklistKey = "black_list";

    public Set<String> blacklist;

    public static ChatHelper getInstance() {
        if (instance == null) {
            synchronized (ChatHelper.class) {
                if (instance == null) {
                    instance = new ChatHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 是否是管理员账号，null 不是
     */
    public boolean isAdminUser(UserInfo user) {
        return user != null && user.user_type == ADMIN_USER_TYPE;
    }

    /**
     * Relative url for ApiService.translate, resolved against the translate host. The answer is
     * nested arrays whose [0][0][0] is the translation. from may be "auto".
     */
    public String buildTranslateUrl(String from, String to, String text) {
        String query = text == null ? "" : text;
        try {
            query = URLEncoder.encode(query, "UTF-8");
        } catch (Exception e) {
            LogFacade.error(e);
        }
        return "translate_a/single?client=gtx&dt=t&ie=UTF-8&oe=UTF-8&sl=" + from + "&tl=" + to + "&q=" + query;
    }

    /**
     * Shows the member state of user on the two icons: the VIP icon by vipgrade (level 0 to 3),
     * the diamond icon by isgold. An icon of an unpaid state stays visible but dimmed, so that it
     * can still lead to the pay pages.
     */
    public static void setVipIcons(UserInfo user, ImageView vipIcon, ImageView diamondIcon) {
        boolean vip = user != null && user.vipgrade > 0;
        boolean diamond = user != null && user.isgold == 1;
        if (vipIcon != null) {
            vipIcon.setImageLevel(vip ? user.vipgrade : 0);
            vipIcon.setSelected(vip);
            vipIcon.setAlpha(vip ? 1f : 0.35f);
        }
        if (diamondIcon != null) {
            diamondIcon.setImageLevel(diamond ? 1 : 0);
            diamondIcon.setSelected(diamond);
            diamondIcon.setAlpha(diamond ? 1f : 0.35f);
        }
    }

    /**
     * Reads the channel settings packed with the app (SYS_CONF_ASSET). Returns "" when there are
     * none.
     */
    public static String readSysConf() {
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        try {
            in = AppContext.getContext().getAssets().open(SYS_CONF_ASSET);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // No channel file: the install has no inviter.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * Local copy of the users blocked by the signed-in user, kept as JSON through SpUtils under store
     * "Black_List". The server's list stays the reference.
     */
    public synchronized Set<String> getBlacklist() {
        if (blacklist == null) {
            blacklist = new LinkedHashSet<>();
            String str = SpUtils.get("Black_List", blacklistKey, "");
            if (!TextUtils.isEmpty(str)) {
                try {
                    List<String> uids = JSON.parseArray(str, String.class);
                    if (uids != null) {
                        blacklist.addAll(uids);
                    }
                } catch (Exception e) {
                    LogFacade.error(e);
                }
            }
        }
        return blacklist;
    }

    /**
     * 拉黑成功后加入本地黑名单
     */
    public synchronized void addToBlacklist(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        if (getBlacklist().add(uid)) {
            saveBlacklist();
        }
    }

    /**
     * 移出黑名单后同步本地
     */
    public synchronized void removeFromBlacklist(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        if (getBlacklist().remove(uid)) {
            saveBlacklist();
        }
    }

    /**
     * Called by the base screens when they pause, with their activity: the soft keyboard that the
     * leaving screen had open is closed, so it does not stay over the next one.
     */
    public void addToBlacklist(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public final void saveBlacklist() {
        SpUtils.put("Black_List", blacklistKey, JSON.toJSONString(blacklist));
    }
}
