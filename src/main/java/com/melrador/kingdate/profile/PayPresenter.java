/*
 * Runs in-app purchases through IabHelper and reports them to the backend. The constructor creates
 * the helper and starts its setup. startRecharge records the order context and posts event 1 with
 * the price item, and startPurchase launches a subscription or one-time flow once setup has
 * succeeded. purchaseListener receives the result: one-time purchases are consumed through
 * consumeListener, and success goes to reportPurchase. reportPurchase either launches an activity
 * with the purchase details (channel 1) or posts them to the recharge API and then posts event 3.
 */
package com.melrador.kingdate.profile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.melrador.fg.mvp.BasePresenter;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.ActivityLauncher;
import com.melrador.kingdate.util.EmptyUtils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ui.profile.bean.PriceItem;
import com.melrador.kingdate.network.NoOpObserver;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zhicndga.IabHelper;
import com.melrador.kingdate.zhicndga.IabResult;
import com.melrador.kingdate.zhicndga.Purchase;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BasePresenter {
    @Autowired
    public ApiService payApi;
    /**
     * Decides what is reported and written back. Types 1 and 2 add the VIP grade, 2 and 4 add the
     * target uid, and after recharge, 1 and 3 update the cached user.
     */
    public int payType;
    public String targetUid;
    /**
     * The value 1 makes reportPurchase launch an activity instead of calling the recharge API.
     */
    public int rechargeChannel;
    public String eventCategory;
    public String eventAction;
    public PriceItem payInfo;
    public String orderTargetId;
    /**
     * True selects the subscription flow and skips consuming. It is reported as isauto 1 or 0 and
     * picks the intention title.
     */
    public boolean autoRenew;
    public IabHelper billingHelper;  // 谷歌内购需要引用
    /**
     * This is set only when setup reports success, and startPurchase will not launch until it is
     * true.
     */
    public boolean setupFinished = false;
    public FragmentActivity activity;
    public IView toastView;

    public PayPresenter(LifecycleProvider lifecycleProvider, FragmentActivity activity, IView toastView) {
        super(lifecycleProvider);
        this.activity = activity;
        this.toastView = toastView;
        // Setup starts here, so the activity must be usable when the presenter is built.
        initBilling();
    }

    /**
     * Flips on every failed purchase result. The first failure sends an intention and sets it, the
     * next failure only clears it, so intentions go out on alternate failures.
     */
    public boolean purchaseFailed;

    // 谷歌内购需要引用
    public IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // A non-null purchase is consumed unless it is a subscription, which only gets the
            // success message. This runs before the failure check.
            if (purchase != null) {
                if (!autoRenew) {
                    billingHelper.consumeAsync(purchase, consumeListener);
                } else {
                    toastView.showMessage(activity.getString(R.string.recharge_success));
                }
            }
            if (result.isFailure()) {

                if (!purchaseFailed) {
                    submitIntention();
                    purchaseFailed = true;
                } else {
                    purchaseFailed = false;
                }
                if (userInfo == null) {
                    return;
                }
            } else {
                // On success the purchase is reported even while it is also being consumed.
                reportPurchase(purchase);
            }
        }
    };

    // 上报给服务器 谷歌内购需要引用
    public void reportPurchase(Purchase purchase) {
        // Without a cached user, nothing is reported.
        if (userInfo == null) {
            return;
        }
        // Channel 1 hands the purchase fields, plus a fixed productpay value, to the activity
        // named by eventAction and eventCategory, and skips the API call.
        if (rechargeChannel == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", payType);
            bundle.putInt("count", payInfo.count);
            bundle.putDouble("money", payInfo.money);
            if (payType == 1 || payType == 2) {
                bundle.putInt("vipgrade", payInfo.vipGrade);
            }
            bundle.putString("translateid", purchase.getOrderId());
            bundle.putString("productid", purchase.getSku());
            bundle.putString("purchasetoken", purchase.getToken());
            bundle.putString("packagename", purchase.getPackageName());
            bundle.putString("productpay", "23158");
            ActivityLauncher.launch(eventAction, eventCategory, bundle);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", payType);
        if (payType == 1 || payType == 2) {
            map.put("vipgrade", payInfo.vipGrade);
        }
        if (autoRenew) {
            map.put("isauto", "1");
        } else {
            map.put("isauto", "0");
        }
        map.put("count", payInfo.count);
        map.put("money", payInfo.money);
        if (payType == 2 || payType == 4) {
            map.put("touid", targetUid);
        }
        map.put("translateid", purchase.getOrderId());
        map.put("productid", purchase.getSku());
        map.put("purchasetoken", purchase.getToken());
        map.put("packagename", purchase.getPackageName());

        // The request is dropped when the activity is destroyed.
        payApi.recharge(map)
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<Object>() {
                    @Override
                    public void onNext(Object integer) {
                        // Only types 1 and 3 write back to the cached user. Type 1 sets the grade
                        // and the days, and type 3 sets gold to the bought count.
                        if (payType == 1) {
                            userInfo.vipgrade = payInfo.vipGrade;
                            userInfo.vip = payInfo.count;  //天数
                            UserCache.getInstance().setSelfUser(userInfo);
                        } else if (payType == 3) {
                            userInfo.gold = payInfo.count;
                            UserCache.getInstance().setSelfUser(userInfo);
                        }
                        // Event 3 is posted whether the call succeeds or fails.
                        postEvent(3, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postEvent(3, null);
                    }
                });
    }


    // 谷歌内购需要引用
    public IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // After a successful consume, the SKU sets VIP days and grade on the in-memory
            // userInfo: king1 gives 30 days at grade 1, and king4 gives 90 days at grade 2. An
            // unlisted SKU changes nothing but still shows the success message.
            if (result.isSuccess()) {
                switch (purchase.getSku()) {
                    case "king1":
                        userInfo.vip = 30;
                        userInfo.vipgrade = 1;
                        break;
                    case "king2":
                        userInfo.vip = 90;
                        userInfo.vipgrade = 1;
                        break;
                    case "king3":
                        userInfo.vip = 30;
                        userInfo.vipgrade = 2;
                        break;
                    case "king4":
                        userInfo.vip = 90;
                        userInfo.vipgrade = 2;
                        break;
                    case "king5":
                        userInfo.vip = 30;
                        userInfo.vipgrade = 3;
                        break;
                    case "king6":
                        userInfo.vip = 90;
                        userInfo.vipgrade = 3;
                        break;
                    case "kingnv":
                        userInfo.vip = 30;
                        userInfo.vipgrade = 1;
                        break;
                }
                // 充值成功
                toastView.showMessage(activity.getString(R.string.recharge_success));
            }
        }
    };

    /**
     * 初始化支付sdk
     */
    public final void initBilling() {
        // The helper is built with the activity and the app's key string.
        billingHelper = new IabHelper(activity, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsiiIj2yHPL6eq80ehGpb0w+xx772L/wcn71/m613NLgVxueRejsA9OZxPzb4DSnGdlFgeaMrV5YPUWcrCVc/rEtNMYTexTdlpKReFaE58TQJzOwe5HLZukHM6FlHZc8/AIcYXyMtJhnHSqWnCMep6sBqySjUhYrSfkzzKWhsYhq3cPkov1QifhWfu3DSCncuZcWvM6ZjyppbBdQ3wNw0rrYyItsgp0/YyXV0yGXnUQtXr8sC7vGyPiSwcu0CthNXKpchUzpI5fORIy7fxdKQsCKrC4xRqIlUp4p8PzWuWekB4Pk60VfcpwYKIfhPwYFYRBdm6FW+pJOcSE3sN1z4owIDAQAB");
        billingHelper.enableDebugLogging(false);

        // Setup reports back asynchronously, so setupFinished stays false until the callback
        // succeeds.
        billingHelper.startSetup(result -> {
            if (!result.isSuccess()) {
                return;
            }
            setupFinished = true;
        });
        // userInfo is loaded at construction, and every later method that reads it depends on
        // this.
        userInfo = UserCache.getInstance().getSelfUser();
    }

    /**
     * 提交意向
     */
    public void submitIntention() {
        try {
            // When the field is null, payInfo is restored from the copy startPurchase saved in
            // preferences. That copy is then emptied so it is used only once.
            if (payInfo == null) {
                String jsonStr = SpUtils.getString("payInfo", "");
                if (EmptyUtils.isNotEmpty(jsonStr)) {
                    payInfo = JSON.parseObject(jsonStr, PriceItem.class);
                    SpUtils.putString("payInfo", "");
                }
            }
            if (payInfo == null) {
                return;
            }
            // Without an order target id no intention is sent, and payInfo stays set.
            if (EmptyUtils.isEmpty(orderTargetId)) {
                return;
            }
            String title;
            // Subscriptions describe grade and days, and one-time purchases a gold count; a count
            // of 100 gives the gold title with 100.
            if (autoRenew) {
                title = "vip" +
                        "等级=" + payInfo.vipGrade +
                        "-天数=" + payInfo.count;
            } else {
                title = "金币数=" + payInfo.count;
            }
            payApi.intention(orderTargetId, title)
                    .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NoOpObserver());
            // Cleared after sending, so the next failure must restore it from preferences again.
            payInfo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始充值
     *
     * @param payInfo         支付信息
     * @param payType         支付类型
     * @param targetUid       支付目标,支付类型为2或4时上报
     * @param rechargeChannel 支付渠道,为1时只提交统计事件
     */
    public void startRecharge(PriceItem payInfo, int payType, String targetUid, int rechargeChannel, String eventCategory, String eventAction, String orderTargetId) {
        // The payInfo argument is not stored here; it only goes out with event 1.
        this.payType = payType;
        this.targetUid = targetUid;
        this.rechargeChannel = rechargeChannel;
        this.eventCategory = eventCategory;
        this.eventAction = eventAction;
        this.orderTargetId = orderTargetId;
        // 检查包是否已安装,没有安装,直接提示用户选择支付渠道
        if (!isPackageInstalled(activity, "com.melrador.kingdate")) {
            toastView.showMessage(activity.getString(R.string.please_select_another_payment_channel));
            return;
        }
        // The helper's handleActivityResult is called with its own request code, result code 0 and
        // no data, before the event is posted.
        billingHelper.handleActivityResult(billingHelper.mRequestCode, 0, null);
        postEvent(1, payInfo);
    }

    public void startPurchase(PriceItem payInfo, boolean autoRenew) {
        this.autoRenew = autoRenew;
        this.payInfo = payInfo;
        // Saved as JSON so submitIntention can rebuild it if the field is lost.
        SpUtils.putString("payInfo", JSON.toJSONString(payInfo));
        // Both launch calls pass request code 10001 and the price item's translateId as the
        // product id. After detach, billingHelper is null, so this falls through to the message.
        if (setupFinished && billingHelper != null) {
            if (autoRenew) {
                billingHelper.launchSubscriptionPurchaseFlow(activity,
                        payInfo.translateId, 10001,
                        purchaseListener);
            } else {
                billingHelper.launchPurchaseFlow(activity,
                        payInfo.translateId, 10001, purchaseListener);
            }
        } else {
            toastView.showMessage(activity.getString(R.string.please_select_another_payment_channel));
        }
    }

    /**
     * Returns true only when getPackageInfo finds the package. A NameNotFoundException is printed
     * and leads to false.
     */
    public final boolean isPackageInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds an EventMessage addressed to toastView, with the code in what and the object in obj,
     * and sends it.
     */
    public final void postEvent(int code, Object priceItem) {
        EventMessage eventMessage = EventMessage.obtain(toastView);
        eventMessage.what = code;
        eventMessage.obj = priceItem;
        eventMessage.send();
    }

    public UserInfo userInfo;

    /**
     * Disposes the billing helper, then drops it and the consume listener.
     */
    @Override
    public void detach() {
        super.detach();
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = null;
        if (consumeListener != null) {
            consumeListener = null;
        }
    }
}
