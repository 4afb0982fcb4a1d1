/*
 * Holds a list of ProfileField key and value pairs in a single public field.
 */
package com.melrador.kingdate.ae.nearby.entity;

import java.util.List;

public class ProfileFieldList {
    public List<ProfileField> fields;
}
