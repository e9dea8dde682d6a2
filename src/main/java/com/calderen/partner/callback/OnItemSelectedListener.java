package com.calderen.partner.callback;

public interface OnItemSelectedListener {
    /**
     * Gives the chosen item together with its position index.
     */
    void onResult(Object object, int position);
}
