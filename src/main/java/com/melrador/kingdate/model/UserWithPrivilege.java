/*
 * Pairs one UserInfo with its ChatPermission, with no behaviour of its own.
 */
package com.melrador.kingdate.model;

public class UserWithPrivilege {
    public ChatPermission privilege;
    public UserInfo user;
}
