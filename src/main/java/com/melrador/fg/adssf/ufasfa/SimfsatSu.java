package com.melrador.fg.adssf.ufasfa;

public abstract class SimfsatSu<T> implements Igenfda<T> {

    /**
     * Every item reports type -1, so unless this is overridden createItem always receives -1.
     */
    @Override
    public int getItemType(T person) {
        return -1;
    }
}
