/*
 * Shows the teacher list for one category. It reads a CatergoryKind from the "pass_object" extra,
 * uses its text as the toolbar title, and places a TabTeacherFragment in fl_containt. The fragment
 * gets the category id and a flag that hides its search.
 */
package com.galdero.lmsy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.FragmentUtils;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.CatergoryKind;
import com.galdero.lmsy.ui.fragment.TabTeacherFragment;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.common.activity.UI;

public class ExpertListActivity extends UI {
    private CatergoryKind catergoryKind;

    @Override
    protected void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_expert_list);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        // The extra is required; without it catergoryKind is null and the next line throws.
        catergoryKind = (CatergoryKind) getIntent().getSerializableExtra("pass_object");
        if (!TextUtils.isEmpty(catergoryKind.introduction)) {
            setTitle(catergoryKind.introduction);
        }
        // This runs after the introduction check, so a non-empty title overrides the introduction
        // as the toolbar text.
        if (!TextUtils.isEmpty(catergoryKind.title)) {
            setTitle(catergoryKind.title);
        }
        TabTeacherFragment fragment = new TabTeacherFragment();
        Bundle args = new Bundle();
        args.putBoolean("hide_search", true);
        args.putString("catergray_id", catergoryKind.id);
        fragment.setArguments(args);
        // Marks the fragment as visible before it is added, since it is shown directly rather than
        // inside a pager.
        fragment.setUserVisibleHint(true);
        FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.fl_containt);
    }
}
