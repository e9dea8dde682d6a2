// Stand-in for Android-PickerView (com.bigkoo.pickerview, 4.x API), not served: receives the chosen
// index (only the first column is used here; the other two are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
