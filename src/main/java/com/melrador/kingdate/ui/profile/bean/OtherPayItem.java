package com.melrador.kingdate.ui.profile.bean;

/**
 * desc :第三方支付记录
 * type 3 = gift received, 4 = withdrawal (status 1 in review, 2 paid, 3 refused), 5 = refund,
 * 6 = deduction, anything else = income. time is in seconds; amounts are shown as sent.
 */
public class OtherPayItem {

    public String time;
    public int type;
    public String giftName;
    public String giftIcon;
    public String giftCount;
    public String income;
    public String expense;
    public int status;
}
