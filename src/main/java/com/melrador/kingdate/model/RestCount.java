/*
 * Plain holder of a single int, restcount.
 */
package com.melrador.kingdate.model;

public class RestCount {

    public int restcount;

}
