/*
 * Field-only holder for an update flag, a message and two download link strings.
 */
package com.melrador.kingdate.model;

//app下载信息
public class AppUpdateInfo {

    public int Isneedupdate;
    public String message;
    public String url;
    public String googleurl;

}
