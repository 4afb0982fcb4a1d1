/*
 * Abstract RxJava Observer that subclasses extend to share one error path. onError turns the
 * throwable into a short message and sends a few API codes to EventBus tags instead. It shows a
 * Toast only when showErrorToast is set and the cached self user is an admin, then logs the error.
 * onSubscribe and onComplete are empty, so subclasses supply onNext and override the others as
 * needed.
 */
package com.melrador.kingdate.network.http;

import android.text.TextUtils;
import android.widget.Toast;

import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.log.LogFacade;
import com.alibaba.fastjson.JSONException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.simple.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * desc   : Rxjava基类ErrorObserable<p>
 */
public abstract class BaseErrorObserver<T> implements Observer<T> {

    /**
     * 是否展示错误信息
     */
    public boolean showErrorToast = true;

    /**
     * The Disposable is not kept here, so this base class cannot cancel the stream itself.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // An empty message means no Toast, and the 503 branch relies on this to stay silent.
        String errorMsg = "";
        if (e instanceof HttpException) {
            // A 503 leaves errorMsg empty so it is only logged; any other HTTP status gets the
            // generic network message.
            if(((HttpException) e).code()==503){//503可过滤
            }else {
                errorMsg = "网络连接出错";
            }
        } else if (e instanceof ApiException) {
            // Codes 202, 204 and 201 return early, which skips both the admin Toast and the final
            // log call.
            if (((ApiException) e).getCode() == 202) {
                // Posts true under the "logout" tag to whatever subscribers are registered on it.
                EventBus.getDefault().post(true, "logout");
                return;
            } else if (((ApiException) e).getCode() == 204) {
                errorMsg=((ApiException) e).getMsg();
                // The server's own message is posted under the "title" tag instead of being shown.
                EventBus.getDefault().post(errorMsg, "title");
                return;
            } else if (((ApiException) e).getCode() == 201) {
                // Code 201 shows the server message through ToastUtils to every user, unlike the
                // admin-only Toast below.
                ToastUtils.show(((ApiException) e).getMsg());
                return;
            } else {
                errorMsg =((ApiException) e).getMsg();
            }
        } else if (e instanceof JSONException
                || e instanceof org.json.JSONException) {
            // Both fastjson and org.json parse failures share one message.
            errorMsg = "数据解析出错";
        } else if (e instanceof ConnectException) {
            errorMsg = "网络连接失败";
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "网络开小差了~请检查网络";
        } else {
            // Anything else lands here, including UnknownHostException, which is not a
            // ConnectException.
            errorMsg = "请求失败";
        }

        if (showErrorToast && !TextUtils.isEmpty(errorMsg)) {
            UserInfo userInfo = UserCache.getInstance().getSelfUser();
            // The Toast is shown only to admins as judged by ChatHelper; other users see nothing
            // even when showErrorToast is true.
            if ((userInfo!=null&&ChatHelper.getInstance().isAdminUser(userInfo)) ) {
                Toast.makeText(AppContext.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }

        if (e instanceof UnknownHostException) {
            // UnknownHostException is logged as a one-line string rather than as the throwable
            // object.
            LogFacade.debug((Object) (" Throwable : " + e));
        } else {
            LogFacade.debug(e);
        }
    }

}
