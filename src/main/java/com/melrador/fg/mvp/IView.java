package com.melrador.fg.mvp;

/**
 * The view side of MVP. It receives either a text message or an EventMessage.
 */
public interface IView {
    void showMessage(String message);
    void showData(EventMessage eventMessage);
}
