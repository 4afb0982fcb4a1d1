/*
 * Groups a list of Dynamic items with a PageInfo and has no behavior.
 */
package com.melrador.kingdate.ae.dynamic.bean;

import com.melrador.kingdate.model.PageInfo;

import java.util.List;

public class DynamicPage {
    public List<Dynamic> dynamiclist;
    public PageInfo page;
}
