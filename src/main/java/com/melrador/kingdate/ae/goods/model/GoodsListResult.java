/*
 * Wraps a list of Goods under the field name goodsList.
 */
package com.melrador.kingdate.ae.goods.model;

import java.util.List;

public class GoodsListResult {
    public List<Goods> goodsList;
}
