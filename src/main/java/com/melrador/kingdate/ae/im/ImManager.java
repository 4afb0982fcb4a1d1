/*
 * Sets up and drives the Tencent IM SDK for the app. A lazily created singleton receives its
 * ApiService through ARouter injection, and initSdk configures the SDK and its listeners in the
 * main process. login2 logs the user in. On success it pushes the user's nickname, signature and
 * avatar to the IM profile and then loads conversations. On error 6017 it fetches a new key, runs
 * init2 again and retries; other errors may show a toast and post "logout", as do a forced offline
 * and an expired signature.
 */
package com.melrador.kingdate.ae.im;

import android.content.Context;
import android.util.Log;

import com.melrador.kingdate.util.ToastUtils;
import com.melrador.kingdate.App;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.im.event.ConversationRefreshNotifier;
import com.melrador.kingdate.ae.im.event.MessageNotifier;
import com.melrador.kingdate.chat.conversation.ConversationManager;
import com.melrador.kingdate.helper.LogFileWriter;
import com.melrador.kingdate.helper.SelfImInfoStore;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.KeyStatus;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.session.SessionWrapper;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class ImManager {
    public static String TAG = "im_test";
    /**
     * Created on the first getInstance call; the constructor's injection is what gives keyService
     * its value.
     */
    public static ImManager instance = null;

    @Autowired
    public ApiService keyService;

    public ImManager() {
        // Sets keyService through the matching Autowired class; if it stayed null, the 6017 retry
        // in login2 would throw a NullPointerException.
        ARouter.getInstance().inject(this);
    }

    public static ImManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }

    public void onLoginSuccess() {
        // Hands this manager to ConversationManager so it loads conversations for the user who
        // just logged in.
        ConversationManager.getInstance(this).loadConversations();
    }

    /**
     * 上传用户信息到im服务器信息到im服务器
     */
    public final void uploadProfile() {
        final UserInfo userInfo = UserCache.getInstance().getSelfUser();
        // With no cached self user, nothing is sent to the IM server.
        if (userInfo == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The nickname is always put, even when null, while the signature and avatar keys are left
        // out of the map when their values are null.
        map.put("Tag_Profile_IM_Nick", userInfo.nickname);
        if (userInfo.mood != null) {
            map.put("Tag_Profile_IM_SelfSignature", userInfo.mood);
        }
        if (userInfo.head != null && userInfo.head.url != null) {
            map.put("Tag_Profile_IM_Image", userInfo.head.url);
        }

        // Neither outcome is handled, so a failed profile update goes unnoticed by the caller.
        TIMFriendshipManager.getInstance().modifySelfProfile(map, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }


    public void init2(Context context, int appId) {
        // init2 and initWithKey both end here, and the SDK is configured from appId.
        initSdk(context,0, appId);
    }

    /**
     * App.loadImKey: initialises the IM SDK with the app id (KeyStatus.key) that getImKey answered.
     */
    public void initWithKey(Context context, int appId) {
        init2(context, appId);
    }


    public final void initSdk(Context context,int apiKey, int appId) {
        //初始化im sdk
        if (SessionWrapper.isMainProcess(context)) {
            final TIMSdkConfig config = new TIMSdkConfig(appId)
                    .enableLogPrint(false)
                    .setLogLevel(0);

            //初始化SDK 基本配置
            TIMManager.getInstance().init(context, config);

            //基本用户配置
            final TIMUserConfig userConfig = new TIMUserConfig()
                    .setUserStatusListener(new TIMUserStatusListener() {
                        @Override
                        public void onForceOffline() {
                            //被其他终端踢下线
                            Log.i(TAG, "onForceOffline");
                            // Being forced offline and an expired signature are handled the same
                            // way: true is posted on the "logout" tag and the same toast is shown,
                            // so subscribers cannot tell the two apart.
                            EventBus.getDefault().post(true, "logout");
                            ToastUtils.show(R.string.account_has_change);
                        }

                        @Override
                        public void onUserSigExpired() {
                            //用户签名过期，需要刷新userSig重新登录IM SDK
                            Log.i(TAG, "onUserSigExpired");
                            EventBus.getDefault().post(true, "logout");
                            ToastUtils.show(R.string.account_has_change);
                        }
                    })
                    .setConnectionListener(new TIMConnListener() {
                        @Override
                        public void onConnected() {
                            Log.i(TAG, "onConnected");
                        }

                        @Override
                        public void onDisconnected(int code, String desc) {
                            Log.i(TAG, "onDisconnected");
                        }

                        @Override
                        public void onWifiNeedAuth(String name) {
                            Log.i(TAG, "onWifiNeedAuth");
                        }
                    })
                    .setGroupEventListener(new TIMGroupEventListener() {
                        @Override
                        public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                            Log.i(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
                        }
                    })
                    .setRefreshListener(ConversationRefreshNotifier.getInstance())
                    .setMessageReceiptListener(MessageNotifier.getInstance())
                    .setMessageRevokedListener(MessageNotifier.getInstance() );

            userConfig.disableAutoReport(true);
            userConfig.enableReadReceipt(true);

            TIMManager.getInstance().setUserConfig(userConfig);

            TIMManager.getInstance().addMessageListener(MessageNotifier.getInstance());

        }
    }


    public void login2(final String identifier, final String userSig, final TIMCallBack callBack) {
        // Errors are handled inside this callback and never forwarded, so the caller's callBack
        // only ever sees onSuccess.
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogFacade.debug("消息----im登录失败" + code + desc);
                final String errorInfo = "失败信息:\n" + code + desc + "\n" + "uid:" + identifier;
                // Writes the error log on a new thread so that file I/O does not run on the SDK's
                // callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogFileWriter.writeLog("im登录失败" + code, errorInfo);
                    }
                }).start();

                // On 6017, KeyStatus.key becomes the new appId: the SDK is initialised again, the
                // key is saved, and login2 runs again with the same identifier, userSig and
                // callBack. Each further 6017 starts another key fetch and retry.
                if (code == 6017) {
                    // fetch a new IM key, re-init the SDK and retry the login
                    keyService.getImKey()
                            .subscribe(new BaseErrorObserver<KeyStatus>() {
                                @Override
                                public void onNext(KeyStatus keyStatus) {
                                    // getInstance returns this same singleton, so this call
                                    // re-initialises the SDK the login is running on.
                                    getInstance().init2(App.getAppInstance(), keyStatus.key);
                                    SelfImInfoStore.getInstance().saveImInfo(keyStatus);
                                    login2(identifier, userSig, callBack);
                                }
                            });
                    return;
                }

                UserInfo userInfo = UserCache.getInstance().getSelfUser();
                // For errors other than 6017, the toasts and logout happen only when the cached
                // self user has user_type 3; otherwise the method returns silently.
                if (userInfo == null || userInfo.user_type != 3) {
                    return;
                }

                // For example, 6208 shows the logged-in-elsewhere toast and posts logout, 70013
                // shows the code followed by desc and posts logout, and any other code only shows
                // the code followed by desc.
                switch (code) {
                    case 6017:
                    case 70013:
                        ToastUtils.show(code + desc);
                        EventBus.getDefault().post(true, "logout");
                        break;
                    case 6208:
                        ToastUtils.show(R.string.account_has_login_other);
                        EventBus.getDefault().post(true, "logout");
                        break;
                    default:
                        ToastUtils.show(code + desc);
                        break;
                }
            }

            @Override
            public void onSuccess() {
                LogFacade.debug("im_login succ");
                // callBack may be null, and it is notified before the profile upload and the
                // conversation load start.
                if (callBack != null) {
                    callBack.onSuccess();
                }
                uploadProfile();
                onLoginSuccess();
            }
        });
    }

}
