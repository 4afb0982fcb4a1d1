/*
 * Holds a list of URL strings and nothing else.
 */
package com.melrador.kingdate.ae.data.model;

import java.util.List;

public class UrlList {

    public List<String> url;
}
