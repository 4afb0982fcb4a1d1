/*
 * Callback for a picked gift item and its position.
 */
package com.melrador.kingdate.ae.chat;

import com.melrador.kingdate.ae.data.model.MessageMarker;

public interface OnGiftSelectedListener {
    
    void onGiftSelected(MessageMarker i, int index);
}
