/*
 * OkHttp interceptor that sets a fixed desktop-browser User-Agent on every request. For a POST
 * with a body, it appends platformInfo and the user's token after the existing body text, the same
 * way FormBodyInterceptor does. Other requests get their URL rebuilt without any extra parameters.
 */
package com.melrador.kingdate.network.http;

import android.text.TextUtils;

import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * desc   : 拦截器，将请求参数放到body里面，
 */
public class UserAgentInterceptor implements Interceptor {
    //这里是添加UA 头
    public String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) " +
            "Chrome/56.0.2924.87 Safari/537.36";

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(buildRequest(chain.request(),UserCache.getInstance().getSelfUser()));
    }


    public final Request buildRequest(Request req, UserInfo fd) {
        Request.Builder builder = req.newBuilder();
        // header() replaces any User-Agent value already on the request rather than adding a
        // second one.
        builder.header("User-Agent",userAgent);
        String mPlatform=SpUtils.getString("PlatformInfo", "");
        if (isFormPost(req)) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            //添加公共参数
            formBuilder.add("platformInfo", mPlatform);
            // Without a cached user, only platformInfo is appended to the body.
            if(fd != null){
                formBuilder.add("token", fd.token);
            }
            // The original body is read fully into text, and the common pairs are joined after it.
            String bodyStr = bodyToString(req.body());
            boolean isEmpty = TextUtils.isEmpty(bodyStr);
            FormBody body = formBuilder.build();
            StringBuilder sb = new StringBuilder(bodyStr);
            // The "&" goes in only when the old body had text, so an empty body becomes just the
            // common pairs.
            if (!isEmpty) {
                sb.append('&');
            }
            sb.append(bodyToString(body));
            // The content type is always set to url-encoded form, replacing the original one.
            builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),sb.toString()));
        } else {
            // GET requests and POSTs without a body go here, but the values passed are not used.
            addUrlParams(req, builder,mPlatform,fd != null ? fd.token : null);
        }

        return builder.build();
    }

    public final boolean isFormPost(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        return request.body() != null;
    }


    public final void addUrlParams(Request request, Request.Builder requestBuilder, String platformInfo, String token) {
        // The URL is rebuilt unchanged: platformInfo and token are ignored, so these requests
        // carry neither value.
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        requestBuilder.url(httpUrlBuilder.build());
    }

    //转换为string
    public static String bodyToString(final RequestBody request) {
        // A null body gives "", and an IOException gives the literal "did not work", which
        // buildRequest treats as non-empty body text.
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "did not work";
        }
    }

}
