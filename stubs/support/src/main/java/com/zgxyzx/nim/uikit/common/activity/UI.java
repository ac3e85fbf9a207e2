// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zgxyzx.nim.uikit.base.Sys;

/** Base of the kit's screens: the tool bar set up from ToolBarOptions, its back arrow closing the screen. */
public abstract class UI extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onResume() {
        super.onResume();
        Sys.context = this;
    }

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = findViewById(toolBarId);
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
        setSupportActionBar(toolbar);
        if (options.isNeedNavigate) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /** A text button for the tool bar's right side. */
    public TextView getTextMenuItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setPadding(24, 0, 24, 0);
        item.setOnClickListener(listener);
        return item;
    }

    public void addMenu(View item) {
        toolbar.addView(item, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.END));
    }
}
