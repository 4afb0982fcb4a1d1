/*
 * Plain holder of chat-related int settings plus one string, with no logic of its own.
 */
package com.melrador.kingdate.model;

public class ChatPermission {

    public int sendimage;
    public int sendaudio;
    public int sendvideo;
    public int sendlocation;
    public int askgift;
    public int tuijian;
    public String tuijianurl;
    public int diyposition;
}
