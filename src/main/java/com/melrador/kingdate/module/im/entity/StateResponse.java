/*
 * Response holding per-user state entries, each with a uid, a state string and a login time.
 */
package com.melrador.kingdate.module.im.entity;

import java.util.List;

public class StateResponse {



    public List<StateConfigBean> state;
    public static class StateConfigBean {

        public String uid;
        public String State;
        public long logintime;


    }
}
