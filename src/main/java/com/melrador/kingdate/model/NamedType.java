/*
 * Plain holder pairing an int type with a string name.
 */
package com.melrador.kingdate.model;

public class NamedType {

    public int type;
    public String name;

}
