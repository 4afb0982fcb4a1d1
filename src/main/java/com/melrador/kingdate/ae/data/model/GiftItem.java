/*
 * Plain gift description implementing MessageMarker; only animationtype is initialised, to 3.
 */
package com.melrador.kingdate.ae.data.model;

public class GiftItem implements MessageMarker {


    public String id;
    public String giftid;
    public String title;
    public String content;
    public String url;
    public String quieturl;
    public int price;
    public boolean is_selected;
    public int animationtype = 3;
}
