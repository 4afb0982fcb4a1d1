/*
 * Wraps a single integer count in an object of its own.
 */
package com.melrador.kingdate.ae.goods.model;

public class CountResult {
    public int count;
}
