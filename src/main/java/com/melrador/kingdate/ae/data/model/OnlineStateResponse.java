/*
 * Holds a list of per-user state entries, each with a uid, a login time and a State string; it has
 * no logic of its own.
 */
package com.melrador.kingdate.ae.data.model;

import java.util.List;

public class OnlineStateResponse {

    public List<StateConfigBean> state;

    public static class StateConfigBean {

        public String uid;
        public long logintime;
        public String State;
    }
}
