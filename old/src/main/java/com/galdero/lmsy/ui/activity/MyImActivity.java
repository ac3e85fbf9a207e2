/*
 * Shows a single TabMessageFragment in fl_container under a titled toolbar.
 */
package com.galdero.lmsy.ui.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.FragmentUtils;
import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.fragment.TabMessageFragment;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.common.activity.UI;

/**
 * My consultations: the experts and the conversations with them (TabMessageFragment).
 */
public class MyImActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_im);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("我的咨询");
        // On recreation the fragment manager restores the earlier fragment, and replacing it again
        // would discard that restored fragment and its state.
        if (savedInstanceState == null) {
            FragmentUtils.replace(getSupportFragmentManager(), new TabMessageFragment(), R.id.fl_container);
        }
    }
}
