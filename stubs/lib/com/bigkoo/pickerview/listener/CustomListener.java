// Stand-in for Android-PickerView (com.bigkoo.pickerview, 4.x API), not served: lets the app wire the
// views of its own picker layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
