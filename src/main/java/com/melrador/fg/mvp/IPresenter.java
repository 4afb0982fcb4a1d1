package com.melrador.fg.mvp;

public interface IPresenter {
    /**
     * Called when the owner is finished. BasePresenter then unregisters from EventBus and drops its
     * lifecycle provider.
     */
    void detach();
}
