/*
 * Pay-price response: payment type, currency code, gold and VIP price lists, and an auto-renew
 * flag.
 */
package com.melrador.kingdate.ui.profile.bean;

import java.util.List;

public class PayPriceInfo {

    /**
     * 支付类型
     */

    public String payType;

    //货币代码
    public String currency;

    //金币价格
    public List<PriceItem> goldPrices;

    //vip价格
    public List<PriceItem> vipPrices;

    public boolean isAutoRenew;
}
