/*
 * Wraps a list of OrderItem entries under the field name items.
 */
package com.melrador.kingdate.ae.goods.model;

import java.util.List;

public class OrderItemListResult {
    public List<OrderItem> items;
}
