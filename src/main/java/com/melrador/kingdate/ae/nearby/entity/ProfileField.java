/*
 * Holds one key and value string pair, with no checks on either field.
 */
package com.melrador.kingdate.ae.nearby.entity;

public class ProfileField {
    public String key;
    public String value;
}
