/*
 * Plain holder of the isshow int and the url and goldurl strings.
 */
package com.melrador.kingdate.model;

public class GoldInfo {

    public int isshow;
    public String url;
    public String goldurl;

}
