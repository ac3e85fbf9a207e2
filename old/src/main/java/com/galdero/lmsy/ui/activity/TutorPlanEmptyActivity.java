/*
 * Shows a titled screen with one button. The button opens the profile form and closes this screen,
 * so going back from the form does not return here.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galdero.lmsy.R;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

/**
 * Shown instead of the tutor plan while the child's profile is missing: it asks for the profile.
 */
public class TutorPlanEmptyActivity extends UI {

    /**
     * Sys.context is not an activity, so the new-task flag is needed to start from it.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, TutorPlanEmptyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_plan_empty);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("辅导计划");
        findViewById(R.id.btn_fill_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Sys.isFastClick reports true, the tap is dropped, so a quick second tap
                // does not open the form again.
                if (Sys.isFastClick()) {
                    return;
                }
                TutorPlanProfileActivity.start();
                // Finishing after the start takes this screen off the back stack.
                finish();
            }
        });
    }
}
