/*
 * Plain holder of product and name strings with an int type.
 */
package com.melrador.kingdate.model;

public class ProductType {

    public String product;
    public String name;
    public int type;
}
