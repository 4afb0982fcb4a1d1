/*
 * Turns a received IM message into a ChatMessageBean. Only messages outside group and system
 * conversations are parsed, and only their first element. That element must be a custom element:
 * its bytes are read as UTF-8, the first two characters are dropped, the rest is Base64-decoded
 * and parsed as JSON, and its msgbody string is bound to ChatMessageBean. Any other element or
 * conversation type, or any failure, yields null, and parse errors are logged.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.util.Base64Utils;
import com.melrador.kingdate.module.im.entity.ChatMessageBean;
import com.melrador.log.LogFacade;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.Charset;

public class MessageParser {

    public static ChatMessageBean parseMessage(TIMMessage timMessage){
        if(timMessage.getConversation().getType() == TIMConversationType.Group){

        }else if(timMessage.getConversation().getType()==TIMConversationType.System){

        }else {
            // Only element 0 is examined, even when the message carries more than one.
            return   parseCustomElem(timMessage, timMessage.getElement(0),1);
        }
        return null;
    }

    public static ChatMessageBean parseCustomElem(TIMMessage timMessage,TIMElem timElem,int timeCount){
        if( timElem.getType() == TIMElemType.Custom){
            //解析自定义消息
            try {
                String data = new String(((TIMCustomElem)timElem).getData(),Charset.forName("UTF-8"));
                //跳过前两个字符再解码
                data = data.substring(2);
                byte[] msgBodyBytes = Base64Utils.decode(data);
                // new String without a charset decodes the bytes with the platform default
                // charset.
                JSONObject msgBodyObj  = JSON.parseObject(new String(msgBodyBytes));
                // getString returns msgbody as JSON text even when it is a nested object, so it
                // can be parsed again into the bean.
                String msgBody = msgBodyObj.getString("msgbody");
                ChatMessageBean chatMessageBean = JSON.parseObject(msgBody,ChatMessageBean.class);
                return chatMessageBean;
            }catch (Exception e){
                LogFacade.error(e);
            }
        }
        return  null;
    }

}
