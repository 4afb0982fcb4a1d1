package com.melrador.kingdate;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.helper.AccountDbUtil;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.ChatDao;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.kingdate.network.http.BaseErrorObserver;

import org.junit.After;
import org.junit.BeforeClass;
import org.simple.eventbus.EventBus;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app: the backend stand-in (one per Robolectric sandbox, started
 * before the app so that RetrofitManager's URL setting points at it), and a wait that lets the
 * main looper run.
 */
public abstract class AppTestSupport {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend();
    }

    /**
     * Robolectric makes a new App for every test, while the process-wide singletons stay: the
     * last App leaves the event bus, and ARouter is let go so that the next App's start sets it up
     * again with its own context.
     */
    @After
    public void releaseApp() {
        EventBus.getDefault().unregister(App.getInstance());
        closeDatabase();
        UserCache.instance = null;
        BasicInfoManager.instance = null;
        AccountDbUtil.instance = null;
        ChatDao.instance = null;
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    public static synchronized BackendServer backend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start();
            System.setProperty("kingdate.api.url", backend.getBaseUrl());
            System.setProperty("kingdate.translate.url", backend.getBaseUrl());
        }
        return backend;
    }

    /**
     * A new user that the backend holds, signed in on this app the way the sign-in screen leaves
     * it (the server's login reply as the cached self user).
     */
    public static UserInfo signIn(String nickname, int gender) throws Exception {
        JSONObject user = backend().addUser(nickname, gender, "pw123456");
        final UserWithPrivilege[] reply = new UserWithPrivilege[1];
        App.getInstance().clientService.login("pw123456", user.getString("uid"), "")
                .subscribe(new BaseErrorObserver<UserWithPrivilege>() {
                    @Override
                    public void onNext(UserWithPrivilege value) {
                        reply[0] = value;
                    }
                });
        if (!idleUntil(() -> reply[0] != null)) {
            throw new AssertionError("login failed");
        }
        UserCache.getInstance().setSelfUser(reply[0].user);
        return reply[0].user;
    }

    /**
     * Closes the last App's ObjectBox store, as the end of its process would: a store left open
     * is closed by ObjectBox's finalizer later, which can deadlock with the next App opening the
     * same folder. Background work is given a moment to end first.
     */
    private static void closeDatabase() {
        if (App.getInstance() == null || App.getInstance().boxStore == null) {
            return;
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
        } catch (InterruptedException ignored) {
        }
        App.getInstance().boxStore.close();
    }

    /** A call's value, or the error it ended with (after the app's own handling of it). */
    public static class Result<T> extends BaseErrorObserver<T> {
        public T value;
        public Throwable error;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            super.onError(e);
        }

        public int code() {
            return error == null ? 200 : ((ApiException) error).getCode();
        }
    }

    public static <T> Result<T> await(io.reactivex.Observable<T> call) throws Exception {
        Result<T> result = new Result<>();
        call.subscribe(result);
        assertTrue(idleUntil(() -> result.value != null || result.error != null));
        return result;
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** A finger held on the view for a second, then lifted, as the platform delivers it. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root (root included, depth first) that passes the test; null when none does. */
    public static <T extends View> T find(View root, Predicate<View> test) {
        if (test.test(root)) {
            @SuppressWarnings("unchecked") T found = (T) root;
            return found;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the first view under root that reads text; false when there is none or it does not take the click. */
    public static boolean clickText(View root, String text) {
        View view = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        return view != null && view.performClick();
    }

    /** The texts a view shows (its own and its shown children's). */
    public static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
