package com.melrador.fg.mvp;

/**
 * The view side of MVP. It receives either a text message or an Mvfamesg.
 */
public interface Ive {
    void showMessage(String message);
    void showData(Mvfamesg eventMessage);
}
