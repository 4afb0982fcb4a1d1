/*
 * One price option with product id, amount, grades and count; isSelected starts false.
 */
package com.melrador.kingdate.ui.profile.bean;

public class PriceItem {

    public String productId;
    public double money;
    public int vipGrade;
    public int count;
    public String translateId;
    public boolean isAuto;
    public boolean isSelected=false;

    public int vipGradeLevel;
}
