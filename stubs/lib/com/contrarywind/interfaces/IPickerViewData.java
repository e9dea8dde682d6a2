// Stand-in for Android-PickerView's wheel items (com.contrarywind.interfaces, wheelview 4.x), not served:
// an item that names its own text in the picker. Items that do not implement it show toString().
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
