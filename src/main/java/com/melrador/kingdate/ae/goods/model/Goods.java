package com.melrador.kingdate.ae.goods.model;

public class Goods {

    public String goodsId;       // 物品id
    public String imageUrl;      // 图片url
    public String goodsName;
    public String describe;
    public boolean showGo;       // 是否显示前往

    public int stock;

    /** The prop's kind, the same as goodsId: "4" unlocks a blurred photo, "5" translates a message. */
    public String id;
    public String price;
}
