/*
 * Plain holder of paging values: page size, page number and total count.
 */
package com.melrador.kingdate.model;

public class PageInfo {

    public int pagesize;
    public int page;
    public int totalcount;

}
