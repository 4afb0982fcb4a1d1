/*
 * Holds the list of third-party payment items from a response.
 */
package com.melrador.kingdate.ui.profile.bean;

import java.util.List;

/**
 * desc :第三方支付
 */
public class OtherPayListResult {

    public List<OtherPayItem> items;
}
