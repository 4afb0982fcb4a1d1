/*
 * Plain holder of three ints: day, type and usernumber.
 */
package com.melrador.kingdate.model;

public class DayStat {

    public int day;
    public int type;
    public int usernumber;
}
