// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no Maven registry serves: told
// the index chosen in each column (0 for a column that is not there) and the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
