/*
 * Sets up the application process and handles app-wide events. onCreate stores the singleton and
 * registers context helpers, then returns early for any process other than the main one. In the
 * main process it initialises networking, logging, routing and field injection, the Fresco image
 * pipeline, the downloader, the event-bus subscription, the ObjectBox store and leak detection,
 * then fetches the IM key. ARouter's inject must fill clientService before loadImKey or
 * sendCountTime use it. The registry made in initFresco is what onTrimMemory trims, and the
 * event-bus handlers at the bottom end the IM session and route to the login or splash screen.
 */
package com.melrador.kingdate;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.ActivityLauncher;
import com.melrador.kingdate.util.FailureHandler;
import com.melrador.imageloader.ImageConfigFactory;
import com.melrador.imageloader.MemoryTrimmableRegistryImpl;
import com.melrador.kingdate.helper.FileDirUtil;
import com.melrador.kingdate.helper.ProcessUtil;
import com.melrador.kingdate.helper.PlatformInfoUtil;
import com.melrador.kingdate.helper.SelfImInfoThreeStore;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.KeyStatus;
import com.melrador.kingdate.ae.im.ImManager;
import com.melrador.kingdate.ae.im.event.MessageNotifier;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.log.LogFacade;
import com.melrador.log.LogUtilsLogger;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.evmemex.networklib.NetworkBus;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import okhttp3.OkHttpClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import zlc.season.rxdownload3.core.DownloadConfig;

public class App extends Application {
    /**
     * Set in onCreate before the process check, so both static getters return it in every process;
     * they return null before onCreate runs.
     */
    public static App instance;
    /**
     * Filled by App$$ARouter$$Autowired through ARouter.inject in onCreate; in secondary processes
     * inject is never reached, so it stays null there.
     */
    public ApiService clientService;
    /**
     * Created in initFresco and attached to the image pipeline; onTrimMemory null-checks it
     * because it is only set in the main process.
     */
    public MemoryTrimmableRegistryImpl imageLoader;
    /**
     * Built in onCreate, or lazily by getBoxStore when that build threw and left it null.
     */
    public BoxStore boxStore;

    public static App getInstance() {
        return instance;
    }

    public static App getAppInstance() {
        return instance;
    }

    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // afterwards gets this Bezier header and ball-pulse footer as its defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                new DefaultRefreshHeaderCreator() {
                    @Override
                    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                        layout.setPrimaryColorsId(
                                R.color.colorPrimary, R.color.chat_entry_text);//全局设置主题颜色
                        return new BezierCircleHeader(context);
                    }
                });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(
                new DefaultRefreshFooterCreator() {
                    @Override
                    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                        return new BallPulseFooter(context);
                    }
                });
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded by the rest of startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public BoxStore getBoxStore() {
        // Fallback for a failed build in onCreate: the first caller that finds the store null
        // builds it from the same MyObjectBox model with this context.
        if (boxStore == null) {
            BoxStoreBuilder builder = MyObjectBox.createBoxStoreBuilder();
            boxStore = builder.androidContext(this).build();
        }
        return boxStore;
    }

    public final void loadImKey() {
        // Fetches the IM key through the injected API, so inject must have run first. Only onNext
        // is handled here; errors get whatever BaseErrorObserver does. The key initialises
        // ImManager, and then the whole KeyStatus is stored.
        clientService.getImKey().subscribe(new BaseErrorObserver<KeyStatus>() {
            @Override
            public void onNext(KeyStatus keyStatus) {
                ImManager.getInstance().initWithKey(App.getInstance(), keyStatus.key);
                SelfImInfoThreeStore.getInstance().saveImInfo(keyStatus);
            }
        });
    }

    public final void initDownloader() {
        // Auto-start is on and the default download folder is FileDirUtil's cache root; init is
        // given the configured builder once, from onCreate.
        DownloadConfig.Builder builder = DownloadConfig.Builder.Companion.create(this);
        builder.enableAutoStart(true);
        builder.setDefaultPath(FileDirUtil.getCacheRoot());
        DownloadConfig.INSTANCE.init(builder);
    }

    public final void initFresco() {
        // The pipeline config uses the app cache dir and a new OkHttpClient for fetching. The
        // registry is attached before build() so the pipeline's caches register with it, which
        // lets onTrimMemory ask it to trim them later.
        ImagePipelineConfig.Builder builder = ImageConfigFactory.createImagePipelineConfig(
                this,
                getCacheDir(),
                new OkHttpClient()
        );
        imageLoader = new MemoryTrimmableRegistryImpl();
        builder.setMemoryTrimmableRegistry(imageLoader);
        Fresco.initialize(this, builder.build());
    }

    public final void initDebugPolicyAndLogger() {
        LogUtilsLogger.configure(false, "App");
        if (!TextUtils.equals("release", "release")) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }
        // Set after configure, so LogFacade calls from here on go through LogUtilsLogger.
        LogFacade.setLogger(new LogUtilsLogger());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the process check, so getInstance works in every process while
        // everything after the check runs only in the main one.
        instance = this;
        AppContext.init(this);
        ActivityLauncher.register(this);
        // Secondary processes stop here: no network bus, router, image pipeline, database or IM
        // setup, and clientService stays null.
        if (!ProcessUtil.isMainProcess(this)) {
            return;
        }
        NetworkBus.getInstance().init(this);
        initDebugPolicyAndLogger();
        PlatformInfoUtil.buildPlatformInfo();
        // ARouter must be initialised before inject. inject runs App$$ARouter$$Autowired to fill
        // clientService, which loadImKey below depends on.
        ARouter.init(this);
        ARouter.getInstance().inject(this);
        initFresco();
        initDownloader();
        // Registers this object so the @Subscriber methods below receive posts with their tags.
        EventBus.getDefault().register(this);
        // If the store fails to open, the error is logged and FailureHandler.handle runs. boxStore
        // then stays null, and getBoxStore retries the build on its next call.
        try {
            BoxStoreBuilder builder= MyObjectBox.createBoxStoreBuilder();
            boxStore = builder.androidContext(this).build();
        } catch (Throwable e) {
            LogFacade.debug(e);
            FailureHandler.handle();
        }
        LeakCanary.install(App.instance);

        loadImKey();
        MessageNotifier.getInstance();
        // Offline push notifications are shown with the launcher icon for every conversation type
        // except Group, which are dropped without a notification.
        TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
            @Override
            public void handleNotification(TIMOfflinePushNotification n) {
                if(n.getConversationType() == TIMConversationType.Group){
                    return;
                }
                n.doNotify(App.this, R.mipmap.ic_launcher);
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Logged before the process check, so every process records the level, but only the main
        // process goes on to trim images.
        LogFacade.error("onTrimMemory level:%s", level);

        if (!ProcessUtil.isMainProcess(this)) {
            return;
        }
        if (imageLoader != null) {
            // Maps Android trim levels to Fresco trim types. The running levels (5, 10, 15) trim
            // as low memory in the foreground, UI_HIDDEN (20) as near the heap limit, BACKGROUND
            // (40) as low memory in the background, and MODERATE (60) and COMPLETE (80) as app
            // backgrounded. Any other level falls to default and trims nothing.
            switch (level) {
                case TRIM_MEMORY_RUNNING_MODERATE:
                case TRIM_MEMORY_RUNNING_LOW:
                case TRIM_MEMORY_RUNNING_CRITICAL:
                    imageLoader.trimAll(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                    break;
                case TRIM_MEMORY_UI_HIDDEN:
                    imageLoader.trimAll(MemoryTrimType.OnCloseToDalvikHeapLimit);
                    break;
                case TRIM_MEMORY_BACKGROUND:
                    imageLoader.trimAll(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                    break;
                case TRIM_MEMORY_MODERATE:
                case TRIM_MEMORY_COMPLETE:
                    imageLoader.trimAll(MemoryTrimType.OnAppBackgrounded);
                    break;
                default:
            }
        }
    }

    /**
     * Handles posts tagged "logout": it clears the cached self user, posts "all_activity_logout",
     * clears the message notifier and logs out of IM. Both IM outcomes open the login screen, so a
     * failed IM logout still ends with the user signed out locally.
     */
    @Subscriber(tag = "logout")
    private void logOut(boolean key) {
        //做退出登录的实现
        UserCache.getInstance().setSelfUser(null);
        EventBus.getDefault().post("all_activity_logout", "all_activity_logout");
        MessageNotifier.getInstance().clearInstance();
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                //登出失败
                ARouter.getInstance().build("/activity/LoginActivity").navigation();
            }

            @Override
            public void onSuccess() {
                //登出成功
                ARouter.getInstance().build("/activity/LoginActivity").navigation();
            }
        });
    }

    /**
     * Same sequence as logOut, but the cached self user is kept and both outcomes open the splash
     * screen instead of login.
     */
    @Subscriber(tag = "account_switch")
    private void accountSwitch(boolean key) {
        EventBus.getDefault().post("all_activity_logout","all_activity_logout");
        MessageNotifier.getInstance().clearInstance();
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                //登出失败
                ARouter.getInstance().build("/activity/SplashActivity").navigation();
            }

            @Override
            public void onSuccess() {
                //登出成功
                ARouter.getInstance().build("/activity/SplashActivity").navigation();
            }
        });
    }

    /**
     * Same sequence as logOut, but the login screen is opened with code 204 and the posted string
     * as its message extra. message is final so the anonymous callbacks can capture it.
     */
    @Subscriber(tag = "title")
    private void title(final String message) {
        //做退出登录的实现
        UserCache.getInstance().setSelfUser(null);
        EventBus.getDefault().post("all_activity_logout","all_activity_logout");
        MessageNotifier.getInstance().clearInstance();
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                //登出失败
                Postcard postcard=ARouter.getInstance().build("/activity/LoginActivity");
                postcard.withInt("code",204);
                postcard.withString("message",message);
                postcard.navigation();
            }

            @Override
            public void onSuccess() {
                //登出成功
                Postcard postcard=ARouter.getInstance().build("/activity/LoginActivity");
                postcard.withInt("code",204);
                postcard.withString("message",message);
                postcard.navigation();
            }
        });
    }

    /**
     * Posts the same tag as the handlers above without touching the user cache, the notifier or
     * the IM session.
     */
    public void notifyActivitiesLogout() {
        EventBus.getDefault().post("all_activity_logout","all_activity_logout");
    }


    @Subscriber(tag = "countTime")
    private void countTime(Object[] objects) {
        // Expects an Integer id at index 0 and a String time at index 1, for example {7, "120"}. A
        // shorter array throws an index exception, and other element types throw a cast exception,
        // before any request is sent.
        sendCountTime( (Integer) objects[0],( String ) objects[1]);
    }

    public final void sendCountTime(int id, String time) {
        // The response is ignored; only the request matters, and error handling is left to
        // BaseErrorObserver.
        clientService.clientruntime(id, time).subscribe(new BaseErrorObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }
        });
    }
}
