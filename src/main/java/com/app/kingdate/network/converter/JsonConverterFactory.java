package com.app.kingdate.network.converter;

import com.melrador.kingdate.network.api.ApiException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * fastjson 转换器。
 * <p>
 * The server answers every call with the envelope {"code":200,"msg":"...","data":...}. Code 200
 * hands data, converted to the declared type, to the caller (Observable&lt;UserConfig&gt; gets
 * data as a UserConfig). Any other code is thrown as ApiException(code, msg), which reaches the
 * observer's onError (201 tip, 202 logout, 204 account notice in BaseErrorObserver).
 * <p>
 * A reply that is not such an envelope (the translate host answers a bare JSON array) is
 * converted whole. RxJava does not allow a null item, so a missing data becomes the msg for a
 * String, an empty list for a collection and an empty object otherwise.
 */
public class JsonConverterFactory extends Converter.Factory {

    public static final int CODE_SUCCESS = 200;

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseBodyConverter<>(type);
    }

    /**
     * 解析返回结果，剥离外层 code/msg/data
     */
    public static final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        public final Type type;

        public JsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String body;
            try {
                body = value.string();
            } finally {
                value.close();
            }
            Object json = JSON.parse(body);
            if (json instanceof JSONObject && ((JSONObject) json).containsKey("code")) {
                JSONObject envelope = (JSONObject) json;
                Integer code = envelope.getInteger("code");
                String msg = envelope.getString("msg");
                if (code == null || code != CODE_SUCCESS) {
                    throw new ApiException(code == null ? -1 : code, msg);
                }
                return toType(envelope.get("data"), msg);
            }
            return toType(json, null);
        }

        @SuppressWarnings("unchecked")
        public final T toType(Object data, String msg) {
            Class<?> raw = getRawType(type);
            if (data == null) {
                if (raw == String.class) {
                    return (T) (msg != null ? msg : "");
                }
                if (raw == Object.class) {
                    return (T) new JSONObject();
                }
                return JSON.parseObject(Collection.class.isAssignableFrom(raw) ? "[]" : "{}", type);
            }
            if (raw == Object.class) {
                return (T) data;
            }
            if (raw == String.class) {
                return (T) (data instanceof String ? data : JSON.toJSONString(data));
            }
            return JSON.parseObject(JSON.toJSONString(data), type);
        }
    }
}
