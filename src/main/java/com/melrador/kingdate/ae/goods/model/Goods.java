package com.melrador.kingdate.ae.goods.model;

public class Goods {

    public String goodsId;       // 物品id
    public String imageUrl;      // 图片url
    public String goodsName;
    public String describe;
    public boolean showGo;       // 是否显示前往

    public int stock;
}
