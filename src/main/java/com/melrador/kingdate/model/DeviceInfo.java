/*
 * Plain holder of device and client details, all strings except the int platformnumber.
 */
package com.melrador.kingdate.model;

public class DeviceInfo {
    public String phoneid;
    public String phonetype;
    public String country;
    public String language;
    public String version;
    public String systemversion;
    public int platformnumber;
    public String product;
    public String fid;
}
