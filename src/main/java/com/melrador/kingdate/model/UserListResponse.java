/*
 * Field-only holder for one page of users, with counts, word strings, day stats and paging info.
 */
package com.melrador.kingdate.model;

import java.util.List;

public class UserListResponse {

    public int count;
    public List<UserInfo> userlist;
    public int restcount;
    public List<String> randomword;

    public List<DayStat> rulelist;
    public PageInfo page;
}
