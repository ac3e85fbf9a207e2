package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.fragment.TabHomeNewFragment;
import com.galdero.lmsy.ui.fragment.TabMessageFragment;
import com.galdero.lmsy.ui.fragment.TabMineNewFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

/**
 * The home of the older version: three tabs, home, consultation and mine (index 2, which
 * TabMineNewFragment checks before it colours the status bar).
 */
public class MainNewActivity extends UI {

    public ViewPager viewPager;

    /**
     * Opens the home as the only screen of the task, after signing in or leaving the guide.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, MainNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        viewPager = findViewById(R.id.main_view_pager);
        SmartTabLayout tabLayout = findViewById(R.id.main_tab_layout);
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add(R.string.tab_home, TabHomeNewFragment.class)
                .add(R.string.tab_consult, TabMessageFragment.class)
                .add(R.string.tab_mine, TabMineNewFragment.class)
                .create();
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        tabLayout.setViewPager(viewPager);
    }
}
