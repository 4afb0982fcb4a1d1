/*
 * Plain holder of the cansendmsg and leftgold ints.
 */
package com.melrador.kingdate.model;

public class SendQuota {

    public int cansendmsg;
    public int leftgold;

}
