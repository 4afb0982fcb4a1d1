package com.melrador.kingdate.ui.profile.bean;

/**
 * desc :魅力值
 * charm is the user's charm count (may be negative); remark is the hint shown to women below it.
 */
public class CharismaInfo {

    public long charm;
    public String remark;
}
