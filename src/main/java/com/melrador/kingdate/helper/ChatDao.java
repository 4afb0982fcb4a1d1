/*
 * Stores and queries chat data in ObjectBox: conversations, their message contents and cached user
 * profiles, through three boxes opened from the app's BoxStore. Messages belong to a conversation
 * through answerId, which holds the conversation's id. deleteConv therefore removes the messages
 * first, then the conversation row, then the matching one-to-one conversation and local messages
 * in the IM SDK, keyed by the peer's uid. deleteExpiredConvs calls deleteConv for old
 * conversations, and saveUser replaces rows that have the same uid so that one record per uid is
 * kept.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.App;
import com.melrador.kingdate.ae.data.model.ConvItem;
import com.melrador.kingdate.ae.data.model.ConvItem_;
import com.melrador.kingdate.ae.data.model.MsgContentItem;
import com.melrador.kingdate.ae.data.model.MsgContentItem_;
import com.melrador.kingdate.ae.data.model.User;
import com.melrador.kingdate.ae.data.model.User_;
import com.melrador.log.LogFacade;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class ChatDao {

    public static ChatDao instance;

    public static ChatDao getInstance(){
        if(instance==null){
            synchronized (ChatDao.class){
                if(instance==null){
                    instance =new ChatDao();
                }
            }
        }
        return instance;
    }

    public Box<MsgContentItem> msgContentBox;
    public Box<ConvItem> convBox;
    public Box<User> userBox;

    public ChatDao(){
        msgContentBox= App.getAppInstance().getBoxStore().boxFor(MsgContentItem.class);
        convBox=App.getAppInstance().getBoxStore().boxFor(ConvItem.class);
        userBox=App.getAppInstance().getBoxStore().boxFor(User.class);
    }




    /**
     * findUnique returns null when no row matches and throws when more than one row has this id.
     */
    public ConvItem getConvById(String id){
        if(convBox==null){
            convBox= App.getAppInstance().getBoxStore().boxFor(ConvItem.class);
        }
       return convBox.query().equal(ConvItem_.id, id).build() .findUnique();
    }

    /**
     * Returns null when the box is unset or when no user has this uid.
     */
    public User getUserByUid(String uid){
         if(userBox!=null) {
             return userBox.query().equal(User_.uid,uid).build().findUnique();
         }
         return null;
    }

    public void deleteMsgsByAnswerId(String answerId){
        if(msgContentBox!=null){
            msgContentBox.query().equal(MsgContentItem_.answerId, answerId).build().remove();
        }
    }

    /**
     * Checks only conversations whose sendId equals the given id.
     */
    public void deleteExpiredConvs(String myId){
        if(convBox==null){
            convBox= App.getAppInstance().getBoxStore().boxFor(ConvItem.class);
        }
        List<ConvItem>  convs =convBox.query().equal(ConvItem_.sendId, myId).build().find();
        for(int  i=0;i<convs.size();i++){
            ConvItem conv = convs.get(i);
            // sendtime holds seconds, so it is multiplied by 1000 to get milliseconds before the
            // span to now is taken.
            long time=  DateUtil.getTimeSpanByNow(conv.sendtime*1000L,1);
            LogFacade.debug("xyz=========时间==",time);
            //超过5天的会话删除
            if(time>1000*60*60*24*5){
                // The limit 1000*60*60*24*5 is 432,000,000, which is five days in milliseconds;
                // for example, a span of 500,000,000 deletes the conversation.
                deleteConv(conv);
            }
        }
    }

    public void deleteUserByUid(String uid){
        if(this.userBox!=null) {
            userBox.query().equal(User_.uid,uid).build().remove();
        }
    }

    /**
     * Does nothing when convBox is null, and conv.touser must have a loaded target, because its
     * uid names the peer conversation in the IM SDK.
     */
    public void deleteConv(ConvItem conv){
        if(convBox!=null) {
            deleteMsgsByAnswerId(conv.id);
            convBox.remove(conv);
            TIMManager.getInstance().
                    deleteConversationAndLocalMsgs(TIMConversationType.C2C,conv.touser.getTarget().uid);
        }
    }

    public void saveConv(ConvItem conv){
        if(convBox==null){
            convBox=App.getAppInstance().getBoxStore().boxFor(ConvItem.class);
        }
        convBox.put(conv);
    }

    public List<ConvItem> getConvsBySendId(String sendId){
        if(convBox==null){
            convBox=App.getAppInstance().getBoxStore().boxFor(ConvItem.class);
        }
        return  convBox.query().equal(ConvItem_.sendId, sendId).build().find();
    }

    public    void saveUser(User user){
        if(userBox==null){
            userBox=App.getAppInstance().getBoxStore().boxFor(User.class);
        }
        // Existing rows for the uid are removed first, so putting a new object does not leave two
        // records for one user.
        List<User> users= userBox.query().equal(User_.uid, user.uid).build().find();
        if(users.size()>0){
            userBox.remove(users);
        }
        userBox.put(user);
    }

    /**
     * Looks up each uid as a string and skips uids that have no row, so the result can be shorter
     * than the input. It returns null only when userBox is unset, and an empty list for empty
     * input.
     */
    public List<User> getUsersByUids(List<Integer> uids){
        List<User> users=new ArrayList<>();
        if(userBox!=null){
            for(int  i=0;i<uids.size();i++){
                // findFirst accepts duplicate rows and takes the first match.
                User user= userBox.query().equal(User_.uid, String.valueOf(uids.get(i))).build().findFirst();
                if(user!=null){
                    users.add(user);
                }
            }
        }else {
            return  null;
        }
        return users;
    }




}
