/*
 * Opens a screen with two tabs that both show TabMyCourseFragment and differ only in the "TYPE"
 * int in each fragment's arguments. FragmentPagerItems describes the pages, a
 * FragmentPagerItemAdapter hands them to the ViewPager, and the tab strip then follows that pager.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.fragment.TabMyCourseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

/**
 * My courses: the courses bought and the courses collected, one tab each.
 */
public class MyCourseActivity extends UI {

    /**
     * Sys.context is not an activity, and starting an activity from a non-activity context
     * requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, MyCourseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("我的课程");
        ViewPager viewPager = findViewById(R.id.view_pager);
        SmartTabLayout tabLayout = findViewById(R.id.tab_layout);
        // Tab order is fixed: purchased (PURCHASED) first, collected (COLLECTED) second; the
        // strings are the tab labels.
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add("我购买的", TabMyCourseFragment.class, new Bundler().putInt("TYPE", TabMyCourseFragment.PURCHASED).get())
                .add("我收藏的", TabMyCourseFragment.class, new Bundler().putInt("TYPE", TabMyCourseFragment.COLLECTED).get())
                .create();
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        // This call comes after setAdapter because the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }
}
