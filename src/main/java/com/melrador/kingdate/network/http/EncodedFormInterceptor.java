/*
 * OkHttp interceptor that adds the session token and the stored platform info to each request. For
 * a POST with a body, it replaces the body with one field "j" that holds a doubly Base64-encoded
 * JSON of those values plus the original form fields. Other requests get the values as query
 * parameters. After the call returns, it measures the round trip in whole seconds and posts a
 * "countTime" event when the time reaches the configured "querytime" threshold.
 */
package com.melrador.kingdate.network.http;

import android.text.TextUtils;

import com.melrador.kingdate.util.Base64Utils;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.Md5Utils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.SuijishuUtil;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.log.LogFacade;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

public class EncodedFormInterceptor implements Interceptor {

    // 获取form参数
    public static Map<String, String> getFormParams(Request request) {
        // The result is an empty map when the body is absent or is not a FormBody, because the
        // swallowed cast failure leaves body null.
        Map<String, String> map = new HashMap<String, String>();
        FormBody body = null;
        try {
            body = (FormBody) request.body();
        } catch (ClassCastException e) {
        }
        if (body != null) {
            int size = body.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // A repeated field name keeps only its last value, since put overwrites.
                    map.put(body.name(i), body.value(i));
                }
            }
        }
        return map;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response=chain.proceed(buildRequest(chain.request(),UserCache.getInstance().getSelfUser()));
        // Integer division truncates, so 4999 ms counts as 4 seconds.
        int okTime=(int)(response.receivedResponseAtMillis()-response.sentRequestAtMillis()) / 1000;
        final String url=response.request().url().toString();
        // The fixed host prefix is stripped so the event carries just the path; URLs on other
        // hosts stay whole.
        String comparId=url.replace("http://api.example/","/");
        // 请求耗时达到配置的秒数时发出事件
        if (!url.contains("Sys/clientruntime")) {
            UserConfig.IsshowConfigBean time=BasicInfoManager.getInstance().getIsshowConfig("querytime");
            // The threshold comes from the "querytime" config value, or is 5 seconds when that
            // entry is missing; for example, 5000 ms meets a 5-second threshold.
            int guandTime=time!=null? Integer.parseInt(time.value):5;
            if(okTime>=guandTime) {
                EventBus.getDefault().post(new Object[]{okTime, comparId}, "countTime");
            }
        }
        return response;
    }

    public final Request buildRequest(Request req, UserInfo fd) {
        Request.Builder builder = req.newBuilder();
        String mPlatform=SpUtils.getString("PlatformInfo", "");
        Map<String,String> param=new HashMap<>();
        // The token is left out when there is no user, the token is empty, or the URL contains the
        // fixed path string.
        if(fd!=null&&!TextUtils.isEmpty(fd.token)&&!req.url().toString().contains("edfbcbdccabaccffb/cc45fEENWQFIUTVgcSwQDDUFN")){
            param.put("token",fd.token);
        }
        param.put("platforminfo",mPlatform);
        if (isFormPost(req)) {
            // Form fields are added last, so a field named token or platforminfo overrides the
            // common value; a POST body that is not a form adds no fields.
            param.putAll(getFormParams(req));
            String outStr=JSON.toJSONString(param);
            byte[]code=Base64Utils.encodeString(outStr);
            String outStr2=new String(code);
            LogFacade.error("net===send编码！！"+outStr2.length());
            int position;
            // The bound passed is 9, or length minus one when the Base64 string has 9 characters
            // or fewer.
            if(outStr2.length()>9){
                position=SuijishuUtil.randomInt(9,1);
            }else {
                position=SuijishuUtil.randomInt(outStr2.length()-1,1);
            }
            // 在随机位置插入由月份和位置算出的摘要，末尾追加位置后再次编码
            String key=DateUtil.format(System.currentTimeMillis(), "yyyyMM") + position;
            key=Md5Utils.md5HexString(key);
            StringBuffer sb=new StringBuffer(outStr2);
            sb.insert(position,key);
            // The position is appended after the digest is inserted, so the final string carries
            // both.
            sb.append(position);
            outStr2=new String(Base64Utils.encodeString(sb.toString()));
            outStr2="j="+outStr2;
            LogFacade.error("net===send编码 发送的"+outStr2.length());
            // The content type is forced to url-encoded form, whatever the original body was.
            builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),outStr2));
        } else {
            // Non-POST requests and POSTs without a body take this path, with a null token when
            // there is no user.
            addUrlParams(req, builder,mPlatform,fd!=null?fd.token:null);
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
        // Any POST with a body counts, whatever its content type.
        return request.body() != null;
    }

    public final void addUrlParams(Request request, Request.Builder requestBuilder, String platformInfo, String token) {
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        // The query parameter is spelled platformInfo, while the encoded body uses platforminfo.
        httpUrlBuilder.addQueryParameter("platformInfo", platformInfo);
        httpUrlBuilder.addQueryParameter("token", token);
        requestBuilder.url(httpUrlBuilder.build());
    }

}
