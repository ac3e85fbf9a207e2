/*
 * Offers three buttons, each of which opens a tool through ThreeLibUtils (college, major or
 * occupation) and then logs a "lmsy_tool" count event through JEventUtils. The logged map always
 * has the single key "工具类" and a value that differs per button. The screen is titled "无忧宝" and
 * calls showContentView before the listeners are attached.
 */
package com.galdero.lmsy.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.galdero.lmsy.R;
import com.galdero.lmsy.utils.JEventUtils;
import com.zgxyzx.nim.uikit.base.Sys;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.HashMap;
import java.util.Map;

public class NoWorryToolsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_worry_tools);
        setTitle("无忧宝");
        showContentView();
        // In each handler, taps for which Sys.isFastClick() returns true skip both the launch and
        // the event.
        findViewById(R.id.btn_college).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                ThreeLibUtils.startCollegeApply();
                // A new map is built on each tap, and the event is sent after the tool has been
                // started.
                Map<String, String> map = new HashMap<>();
                map.put("工具类", "看大学");
                JEventUtils.onCountEvent(Sys.context, "lmsy_tool", map);
            }
        });

        findViewById(R.id.btn_major).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                ThreeLibUtils.startMajorApply();
                Map<String, String> map = new HashMap<>();
                map.put("工具类", "查专业");
                JEventUtils.onCountEvent(Sys.context, "lmsy_tool", map);
            }
        });

        findViewById(R.id.btn_oppuction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                ThreeLibUtils.startOccupatinApply();
                Map<String, String> map = new HashMap<>();
                map.put("工具类", "搜职业");
                JEventUtils.onCountEvent(Sys.context, "lmsy_tool", map);
            }
        });
    }
}
