/*
 * Sends a purchase request to a screen, with payType 1 taking one branch and every other value the
 * other. Both start methods first let openPageIfTestUser send matching users straight to the
 * native purchase pages. They then read PayInfoCache: when othergooglepaystatus is 1, launchPayApp
 * opens an installed payment app. Otherwise the payApi.otherPay response chooses between a web
 * page and the native pages. payApi is set by ARouter injection when the singleton is constructed.
 */
package com.melrador.kingdate.helper;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.melrador.kingdate.util.ActivityLauncher;
import com.melrador.kingdate.util.AppInfoUtils;
import com.melrador.kingdate.model.GoldInfo;
import com.melrador.kingdate.model.PayListResponse;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableTransformer;

import java.util.LinkedList;
import java.util.List;

public class PayRouter {

    @Autowired
    public ApiService payApi;

    public static PayRouter instance;

    public PayRouter() {
        // Through PayRouter$$ARouter$$Autowired, this sets payApi before any pay method can use
        // it.
        ARouter.getInstance().inject(this);
    }

    public static PayRouter getInstance() {
        if (instance == null) {
            synchronized (PayRouter.class) {
                if (instance == null) {
                    instance = new PayRouter();
                }
            }
        }
        return instance;
    }

    public final boolean openPageIfTestUser(int payType, String fromPage) {
        UserInfo selfUser = UserCache.getInstance().getSelfUser();
        // The match is case-insensitive, so "Text" also counts. Returning true tells the caller a
        // page has already been opened.
        if (selfUser != null && selfUser.nickname.toLowerCase().contains("text")) {
            if (payType == 1) {
                Postcard postcard = ARouter.getInstance().build("/activity/VipMemberActivity");
                postcard.withString("fromPage", fromPage);
                postcard.navigation();
            } else {
                Postcard postcard = ARouter.getInstance().build("/activity/BugDiamonActivity");
                postcard.withString("fromPage", fromPage);
                postcard.navigation();
            }
            return true;
        }
        return false;
    }

    /**
     * transformer is applied to the otherPay stream before subscribing. uid is appended to the web
     * URL, and for payType 1 it is also passed as userId when it differs from the signed-in user's
     * uid.
     */
    public void startPay(int payType, ObservableTransformer transformer, String uid, String fromPage) {
        if (openPageIfTestUser(payType, fromPage)) return;
        PayListResponse payInfo = PayInfoCache.getInstance().getPayInfo();
        if (payInfo != null && payInfo.othergooglepaystatus == 1) {
            // 调起第三方支付
            launchPayApp(payType, payInfo);

        } else {
            // uid is inserted unencoded, e.g. uid 42 gives
            // "?uid=42&pkgname=com.melrador.kingdate&product=23158".
            final String pageUrlSuffix =  "?uid=" + uid + "&pkgname=com.melrador.kingdate&product=23158";
            // The server's GoldInfo decides the route. isshow 1 opens Html5Activity with url
            // (payType 1) or goldurl plus the suffix; any other value opens the native page.
            payApi.otherPay()
                    .compose(transformer)
                    .subscribe(new BaseErrorObserver<GoldInfo>() {
                        @Override
                        public void onNext(final GoldInfo goldInfo) {
                            if (goldInfo.isshow == 1) {
                                if (payType == 1) {
                                    String url = goldInfo.url+pageUrlSuffix;
                                    Postcard postcard = ARouter.getInstance().build("/activity/Html5Activity");
                                    postcard.withString("url", url);
                                    postcard.navigation();
                                } else {
                                    String url = goldInfo.goldurl+pageUrlSuffix;
                                    Postcard postcard = ARouter.getInstance().build("/activity/Html5Activity");
                                    postcard.withString("url", url);
                                    postcard.navigation();
                                }
                            } else {
                                if (payType == 1) {
                                    Postcard postcard = ARouter.getInstance().build("/activity/VipMemberActivity");
                                    postcard.withString("fromPage", fromPage);
                                    // A purchase for the signed-in user carries no userId extra.
                                    if (!TextUtils.equals(uid, UserCache.getInstance().getSelfUser().uid)) postcard.withString("userId", uid);
                                    postcard.navigation();
                                } else {
                                    Postcard postcard = ARouter.getInstance().build("/activity/BugDiamonActivity");
                                    postcard.withString("fromPage", fromPage);
                                    postcard.navigation();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Reorders the list, then hands the first entry whose package is installed to ActivityLauncher.launchComponent.
     * It uses activityname for payType 1 and activitynamezuan otherwise.
     */
    public final void launchPayApp(int payType, PayListResponse payInfo) {
        List<PayListResponse.PayInfoListBean> payInfoList = payInfo.payInfoList;
        LinkedList<PayListResponse.PayInfoListBean> linkedList = new LinkedList<>();
        // The first bean is the seed whatever its type. Later type 3 beans go to the front, type 1
        // beans to the back, and other types go right after a leading type 3, or else to the
        // front. For types [1,2,3,2] the list grows [1] → [2,1] → [3,2,1] → [3,2,2,1].
        for (int i = 0; i < payInfoList.size(); i++) {
            PayListResponse.PayInfoListBean bean = payInfoList.get(i);
            if (i == 0) {
                linkedList.add(bean);
            } else {
                if (bean.type == 1) {
                    linkedList.addLast(bean);
                } else if (bean.type == 3) {
                    linkedList.addFirst(bean);
                } else {
                    if (linkedList.getFirst().type == 3) {
                        linkedList.add(1, bean);
                    } else {
                        linkedList.addFirst(bean);
                    }
                }
            }
        }
        List<AppInfoUtils.AppInfo> installedApps = AppInfoUtils.getInstalledApps();
        // An empty list, or no matching installed package, launches nothing and gives the caller
        // no signal.
        for (int i = 0; i < linkedList.size(); i++) {
            PayListResponse.PayInfoListBean payInfoListBean = linkedList.get(i);
            for (AppInfoUtils.AppInfo app : installedApps) {
                // Entries with an empty package name never match any installed app.
                if (!TextUtils.isEmpty(payInfoListBean.packagename) && TextUtils.equals(payInfoListBean.packagename, app.getPackageName())) {
                    String activityName = payType == 1 ? payInfoListBean.activityname : payInfoListBean.activitynamezuan;
                    Bundle bundle = new Bundle();
                    // The launched app receives otherPay=1 and this app's package name as appId.
                    bundle.putInt("otherPay", 1);
                    bundle.putString("appId", "com.melrador.kingdate");
                    ActivityLauncher.launchComponent(payInfoListBean.packagename, activityName, bundle);
                    // Only the first installed entry by priority is launched.
                    return;
                }
            }
        }
    }

    /**
     * Follows the same flow as startPay. The difference is that the payType 1 web page and VIP
     * page open with navigation(activity, requestCode), so their result returns to activity.
     * Diamond pages, the test-user route and the payment-app route return no result.
     */
    public void startPayForResult(int payType, ObservableTransformer transformer,
                                  String uid, final FragmentActivity activity, final int requestCode, String fromPage) {
        if (openPageIfTestUser(payType, fromPage)) return;
        PayListResponse payInfo = PayInfoCache.getInstance().getPayInfo();
        if (payInfo != null && payInfo.othergooglepaystatus == 1) {
            // 调起第三方支付
            launchPayApp(payType, payInfo);

        } else {
            final String pageUrlSuffix =  "?uid=" + uid + "&pkgname=com.melrador.kingdate&product=23158";
            payApi.otherPay()
                    .compose(transformer)
                    .subscribe(new BaseErrorObserver<GoldInfo>() {
                        @Override
                        public void onNext(final GoldInfo goldInfo) {
                            if (goldInfo.isshow == 1) {
                                if (payType == 1) {
                                    String url = goldInfo.url+pageUrlSuffix;
                                    Postcard postcard = ARouter.getInstance().build("/activity/Html5Activity");
                                    postcard.withString("url", url);
                                    postcard.navigation(activity, requestCode);
                                } else {
                                    String url = goldInfo.goldurl+pageUrlSuffix;
                                    Postcard postcard = ARouter.getInstance().build("/activity/Html5Activity");
                                    postcard.withString("url", url);
                                    postcard.navigation();
                                }
                            } else {
                                if (payType == 1) {
                                    Postcard postcard = ARouter.getInstance().build("/activity/VipMemberActivity");
                                    postcard.withString("fromPage", fromPage);
                                    if (!TextUtils.equals(uid, UserCache.getInstance().getSelfUser().uid)) postcard.withString("userId", uid);
                                    postcard.navigation(activity, requestCode);
                                } else {
                                    Postcard postcard = ARouter.getInstance().build("/activity/BugDiamonActivity");
                                    postcard.withString("fromPage", fromPage);
                                    postcard.navigation();
                                }
                            }
                        }
                    });
        }
    }

}
