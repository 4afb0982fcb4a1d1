/*
 * Holds one shared OkHttpClient and four Retrofit instances, which the constructor of a single
 * lazily created instance builds. Each Retrofit gets its client from the shared one through
 * newBuilder(), so all four keep its timeouts and retry setting while each adds its own
 * interceptor. The static getters reach that instance through SingletonHolder, whose class
 * initialization runs the constructor on first access. Three instances use the API base URL and
 * the fourth uses a separate translate URL.
 */
package com.melrador.kingdate.network;

import com.app.kingdate.network.converter.JsonConverterFactory;
import com.melrador.kingdate.network.http.FormBodyInterceptor;
import com.melrador.kingdate.network.http.EncodedFormInterceptor;
import com.melrador.kingdate.network.http.PassThroughInterceptor;
import com.melrador.kingdate.network.http.UserAgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {

    /**
     * Class initialization of this holder runs the constructor once, on the first call to any
     * static getter.
     */
    public static class SingletonHolder {
        //创建单例
        public static RetrofitManager INSTANCE = new RetrofitManager();
    }

    //超时时间，单位秒
    public int connectTimeout = 15;
    /**
     * All timeouts are in seconds and are read only when getOkHttpClient first builds the client;
     * changing them afterwards does not affect that client.
     */
    public int readTimeout = 15;
    public int writeTimeout = 15;

    //声明Retrofit
    public Retrofit primaryRetrofit;
    public Retrofit secondaryRetrofit;
    public Retrofit tertiaryRetrofit;
    public Retrofit translateRetrofit;

    /**
     * Declared volatile so that the double-checked lock in getOkHttpClient publishes a fully built
     * client to other threads.
     */
    public volatile OkHttpClient client;

    public static Retrofit getSecondaryRetrofit() {
        return SingletonHolder.INSTANCE.secondaryRetrofit;
    }

    public static Retrofit getPrimaryRetrofit() {
        return SingletonHolder.INSTANCE.primaryRetrofit;
    }

    public static Retrofit getTertiaryRetrofit() {
        return SingletonHolder.INSTANCE.tertiaryRetrofit;
    }

    public static Retrofit getTranslateRetrofit() {
        return SingletonHolder.INSTANCE.translateRetrofit;
    }

    /**
     * Builds the base client on the first call and returns that same instance afterwards; the
     * second null check inside the lock stops two threads from each building one.
     */
    public final OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    //设置网络超时
                    builder.connectTimeout(this.connectTimeout, TimeUnit.SECONDS);
                    builder.readTimeout(this.readTimeout, TimeUnit.SECONDS);
                    builder.writeTimeout(this.writeTimeout, TimeUnit.SECONDS);
                    // Lets OkHttp retry on some connection failures by itself, separate from the
                    // RxJava-level retries in RetryWithDelay.
                    builder.retryOnConnectionFailure(true);

                    client = builder.build();
                }
            }
        }
        return client;
    }

    public RetrofitManager() {
        // Each of the four blocks follows the same steps: derive a builder from the shared client,
        // add one interceptor, then build a Retrofit with the JSON converter and the RxJava2 call
        // adapter.
        if (primaryRetrofit == null) {
            synchronized (this) {
                if (primaryRetrofit == null) {
                    // newBuilder() copies the base configuration, so the interceptor added below
                    // applies only to this Retrofit's client and not to the shared one.
                    OkHttpClient.Builder builder = getOkHttpClient().newBuilder();

                    //设置自定义的拦截器
                    builder.addInterceptor(new EncodedFormInterceptor());
                    // The base URL can be overridden with the kingdate.api.url system property,
                    // otherwise the built-in default is used; Retrofit requires a base URL that
                    // ends in a slash.
                    primaryRetrofit = new Retrofit.Builder()
                            .client(builder.build())
                            .addConverterFactory(JsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .baseUrl(System.getProperty("kingdate.api.url", "https://api.service.example/"))
                            .build();
                }
            }
        }

        // Same as the primary instance except that it adds PassThroughInterceptor.
        if (secondaryRetrofit == null) {
            synchronized (this) {
                if (secondaryRetrofit == null) {
                    OkHttpClient.Builder builder = getOkHttpClient().newBuilder();

                    //设置自定义的拦截器
                    builder.addInterceptor(new PassThroughInterceptor());
                    secondaryRetrofit = new Retrofit.Builder()
                            .client(builder.build())
                            .addConverterFactory(JsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .baseUrl(System.getProperty("kingdate.api.url", "https://api.service.example/"))
                            .build();
                }
            }
        }

        // Adds FormBodyInterceptor; the base URL and the other settings match the primary
        // instance.
        if (tertiaryRetrofit == null) {
            synchronized (this) {
                if (tertiaryRetrofit == null) {
                    OkHttpClient.Builder builder = getOkHttpClient().newBuilder();
                    //设置自定义的拦截器
                    builder.addInterceptor(new FormBodyInterceptor());
                    tertiaryRetrofit = new Retrofit.Builder()
                            .client(builder.build())
                            .addConverterFactory(JsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .baseUrl(System.getProperty("kingdate.api.url", "https://api.service.example/"))
                            .build();
                }
            }
        }

        // Only this instance reads a different property, kingdate.translate.url, and it adds
        // UserAgentInterceptor.
        if (translateRetrofit == null) {
            synchronized (this) {
                if (translateRetrofit == null) {
                    OkHttpClient.Builder builder = getOkHttpClient().newBuilder();

                    //设置自定义的拦截器
                    builder.addInterceptor(new UserAgentInterceptor());
                    translateRetrofit = new Retrofit.Builder()
                            .client(builder.build())
                            .addConverterFactory(JsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .baseUrl(System.getProperty("kingdate.translate.url", "https://translate.google.cn/"))
                            .build();
                }
            }
        }
    }
}
