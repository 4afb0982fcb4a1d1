package com.melrador.kingdate.ae.goods.model;

public class OrderItem {

    public Goods goods;
    public int price;
    /** How many of the goods the box holds (the server sends it in price too). */
    public int count;
}
