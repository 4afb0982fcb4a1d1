package com.melrador.kingdate.ae.data.model;

import java.util.List;

/*
선물무리에 대한 모임
*/

public class GiftBundle
{
    public List<GiftRecord>  giftList;//이와 관련된 선물목록
    /**
     * Kept as a plain string; no format is enforced here.
     */
    public String  time;
}
