/*
 * Callback for a selection, giving the chosen object and its position.
 */
package com.calderen.partner.listener;

public interface OnItemSelectedListener {
    void onItemSelected(Object object, int position);
}
