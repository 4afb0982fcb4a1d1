/*
 * Builds the JSON for outgoing chat messages. Each build*Message method starts from buildUserJson,
 * which nests a snapshot of the signed-in user's profile and text style under "user". It then adds
 * an id, a msgType string and a messageBody holding the send time in seconds, the text content
 * and, for media, the attachment. The attachment is serialized with fastjson and parsed back into
 * org.json. buildEnvelope wraps such an object with the recipient uid and a hashed message id. A
 * JSONException is printed, and the partly filled object is still returned.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.util.Md5Utils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.VideoInfo;
import com.melrador.kingdate.ae.data.model.UrlHistory;
import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.data.model.Location2;
import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBuilder {

    /**
     * With no cached self user the result is an empty object; the message builders still add their
     * fields to it, so such messages carry no "user" key.
     */
    public static JSONObject buildUserJson() {
        JSONObject userJson = new JSONObject();

        try {
            JSONObject user = new JSONObject();

            UserInfo userInfo = UserCache.getInstance().getSelfUser();
            if(userInfo == null){
                return userJson;
            }
             user.put("uid", userInfo.uid);
            user.put("gender", userInfo.gender);
            user.put("age", userInfo.age);
            user.put("nickname", userInfo.nickname);
            user.put("vipgrade", userInfo.vipgrade);
            user.put("vip", userInfo.vip);
            user.put("gold", userInfo.gold);
            user.put("remark", userInfo.remark);
            // Style values are kept per uid in preferences, and 0 is written when none has been
            // saved.
            user.put("textColor", SpUtils.get(userInfo.uid, "setColor", 0));
            user.put("textSize",  SpUtils.get(userInfo.uid, "textSize", 0));
            // fastjson turns head into a string and org.json parses it back, so head appears as a
            // nested object rather than a quoted string.
            user.put("head", new JSONObject(JSON.toJSONString(userInfo.head)));
            userJson.put("user", user);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userJson;
    }

    public static JSONObject buildTextMessage(String text) {
        JSONObject userJson = buildUserJson();
        try {
            // id is the current time in milliseconds, while sendTime below is whole seconds; for
            // example, 12,345,678 ms gives sendTime 12,345.
            userJson.put("id", System.currentTimeMillis());
            userJson.put("msgType", "text");
            JSONObject messageBody = new JSONObject();
            messageBody.put("sendTime", System.currentTimeMillis() / 1000);
            messageBody.put("content", text);
            userJson.put("messageBody", messageBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    /**
     * Same shape as a text message, differing only in msgType "hello".
     */
    public static JSONObject buildHelloMessage(String text) {
        JSONObject userJson = buildUserJson();
        try {
            userJson.put("id", System.currentTimeMillis());
            userJson.put("msgType", "hello");
            JSONObject messageBody = new JSONObject();
            messageBody.put("sendTime", System.currentTimeMillis() / 1000);
            messageBody.put("content", text);
            userJson.put("messageBody", messageBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    /**
     * The media builders share this layout and differ only in msgType and in the key under
     * messageBody that holds the attachment.
     */
    public static JSONObject buildImageMessage(String text, Image image) {
        JSONObject userJson = buildUserJson();
        try {
            userJson.put("id", System.currentTimeMillis());
            userJson.put("msgType", "image");
            JSONObject messageBody = new JSONObject();
            messageBody.put("sendTime", System.currentTimeMillis() / 1000);
            messageBody.put("content", text);
            // A null image serializes to the text null, which new JSONObject rejects with a
            // JSONException, so the result then has id and msgType but no messageBody.
            messageBody.put("image", new JSONObject(JSON.toJSONString(image)));
            userJson.put("messageBody", messageBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    public static JSONObject buildVoiceMessage(String text, UrlHistory voice) {
        JSONObject userJson = buildUserJson();
        try {
            userJson.put("id", System.currentTimeMillis());
            userJson.put("msgType", "voice");
            JSONObject messageBody = new JSONObject();
            messageBody.put("sendTime", System.currentTimeMillis() / 1000);
            messageBody.put("content", text);
            messageBody.put("voice", new JSONObject(JSON.toJSONString(voice)));
            userJson.put("messageBody", messageBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    public static JSONObject buildVideoMessage(String text, VideoInfo videoInfo) {
        JSONObject userJson = buildUserJson();
        try {
            userJson.put("id", System.currentTimeMillis());
            userJson.put("msgType", "video");
            JSONObject messageBody = new JSONObject();
            messageBody.put("sendTime", System.currentTimeMillis() / 1000);
            messageBody.put("content", text);
            messageBody.put("video", new JSONObject(JSON.toJSONString(videoInfo)));
            userJson.put("messageBody", messageBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    public static JSONObject buildLocationMessage(String text, Location2 location) {
        JSONObject userJson = buildUserJson();
        try {
            userJson.put("id", System.currentTimeMillis());
            userJson.put("msgType", "location");
            JSONObject messageBody = new JSONObject();
            messageBody.put("sendTime", System.currentTimeMillis() / 1000);
            messageBody.put("content", text);
            messageBody.put("location", new JSONObject(JSON.toJSONString(location)));
            userJson.put("messageBody", messageBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    public static JSONObject buildGiftMessage(String text, GiftRecord giftRecord) {
        JSONObject userJson = buildUserJson();
        try {
            userJson.put("id", System.currentTimeMillis());
            userJson.put("msgType", "gift");
            JSONObject messageBody = new JSONObject();
            messageBody.put("sendTime", System.currentTimeMillis() / 1000);
            messageBody.put("content", text);
            messageBody.put("gift", new JSONObject(JSON.toJSONString(giftRecord)));
            userJson.put("messageBody", messageBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    public static JSONObject buildFaceMessage(String text, GiftItem faceRecord) {
        JSONObject userJson = buildUserJson();
        try {
            userJson.put("id", System.currentTimeMillis());
            userJson.put("msgType", "face");
            JSONObject messageBody = new JSONObject();
            messageBody.put("sendTime", System.currentTimeMillis() / 1000);
            messageBody.put("content", text);
            messageBody.put("face", new JSONObject(JSON.toJSONString(faceRecord)));
            userJson.put("messageBody", messageBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    /**
     * msgid is the MD5 hex of the current milliseconds joined with touid as a string; for example,
     * 12345 and "88" hash "1234588". The same millisecond with different recipients therefore
     * gives different ids.
     */
    public static JSONObject buildEnvelope(String touid, JSONObject msgBody) {
        JSONObject json = new JSONObject();
        try {
            json.put("touid", touid);
            json.put("msgid", Md5Utils.md5HexString(System.currentTimeMillis()+touid));
            // The whole message object is nested as JSON under msgbody.
            json.put("msgbody", msgBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
