package com.melrador.kingdate.ae.goods.model;

public class OrderItem {

    public Goods goods;
    public int price;
}
