/*
 * Two chat helpers shared through one lazily created instance. sayHello sends a greeting text to a
 * user through a new ChatPresenter. showUploadPromptIfNeeded checks the cached user and, when the
 * test passes, shows a dialog whose confirm action opens the /activity/UpLoadActivity route.
 */
package com.melrador.kingdate.ae.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.UserCache;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 打招呼
 */
public class GreetHelper {

    public static GreetHelper instance;
    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static GreetHelper getInstance() {
        if (instance == null)
            synchronized(GreetHelper.class) {
                if (instance == null)
                    instance = new GreetHelper();
            }
        return instance;
    }

    /**
     * Each call builds a new presenter for the target user and sends hello at once. Any exception,
     * including one from a null userInfo, shows a toast and is logged instead of reaching the
     * caller.
     */
    public void sayHello(LifecycleProvider lifecycleProvider,IView messageView, UserInfo userInfo, String hello, Context context) {
        try {
            new ChatPresenter(lifecycleProvider, messageView, userInfo.nickname, userInfo, "say hi").sendText(hello);
        } catch (Exception e) {
            ToastUtils.show(2131689683);
            Log.e("DEV","sayhello" + e.toString());
        }
    }

    public boolean showUploadPromptIfNeeded(Context context){
        final UserInfo userInfo = UserCache.getInstance().getSelfUser();
        // && binds tighter than ||, so the dialog needs a cached user who is an admin or has
        // gender 2, and whose head id equals "1". A null user makes the whole test false.
        if ((userInfo != null && ChatHelper.getInstance().isAdminUser(userInfo) || userInfo != null && userInfo.gender == 2)
                && TextUtils.equals("1", userInfo.head.id)) {
            QMUIDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(2131690017)
                    .setMessage(2131689721)
                    .addAction(2131689529, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).addAction(0, 2131690007, 2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            ARouter.getInstance().build("/activity/UpLoadActivity")
                                    .withInt("type", 2)
                                    .navigation();
                            dialog.dismiss();
                        }
                    });
            dialog.show();
            // true tells the caller that a dialog was shown.
            return true;
        }
        return  false;
    }
}
