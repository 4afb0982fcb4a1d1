/*
 * Holds a single Dynamic in a mutable public field and has no behavior.
 */
package com.melrador.kingdate.ae.dynamic.bean;

public class DynamicHolder {
    public Dynamic dynamic;
}
