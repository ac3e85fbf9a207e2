/*
 * Shows one swipeable page per child category of a CategrayOne passed in the arguments under
 * "pass_object", with a scrollable tab row above it. getPagerItems turns each child category into
 * a FindFragment page when isCommend() is true and a FindNormalFragment page otherwise. Each page
 * gets its own child category under the same "pass_object" key. onCreateView then attaches the
 * adapter, links the tabs to the pager and replaces each tab with a custom view. The selected tab
 * is shown by recolouring that view's CardView, through setTabSelected and setTabUnselected.
 */
package com.galdero.lmsy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.fake.CategrayOne;
import com.galdero.lmsy.ui.custom.NoScrollHorizontallyViewPager;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zgxyzx.nim.uikit.base.Sys;

public class TabHomeNewSubFragment extends Fragment {

    TabLayout mainTabLayout;
    NoScrollHorizontallyViewPager mainViewPager;

    private CategrayOne categrayOne;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_new_sub_fragment, container, false);
        // getArguments() is used unchecked, so the fragment must be created with a Bundle holding
        // a CategrayOne under "pass_object".
        categrayOne =(CategrayOne) getArguments().getSerializable("pass_object");
        mainTabLayout = view.findViewById(R.id.main_tab_layout);
        mainViewPager = view.findViewById(R.id.main_view_pager);
        // Without an activity the bare layout is returned, with no pages and no tab views.
        if (getActivity() == null) return view;
        FragmentPagerItems pages = getPagerItems(new FragmentPagerItems(getActivity()));
        //通过viewPager和tablayout创建一个adapter
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        //对viewPager设置adapter   要在setupWithViewPager之前   否则失效
        mainViewPager.setAdapter(adapter);
        // Keeps every page alive off screen, so with 5 child categories the limit is 5. An empty
        // category list falls back to 3.
        mainViewPager.setOffscreenPageLimit(pages != null && pages.size() > 0 ? pages.size() : 3);
        // tab可滚动 tabLayout设置模式
        mainTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 关联 viewPager
        mainTabLayout.setupWithViewPager(mainViewPager);
        // setupWithViewPager makes one tab per adapter page in the same order, so tab i takes its
        // title from pages.get(i).
        for (int i = 0; i < mainTabLayout.getTabCount(); i++) {
            if (mainTabLayout.getTabAt(i) == null) {
                continue;
            }
            // The tab view is inflated with no parent and attached as the tab's custom view.
            // setTabSelected and setTabUnselected later find ll_shadow inside it.
            View tab = LayoutInflater.from(Sys.context).inflate(R.layout.tablayout_tab_sub, null);
            mainTabLayout.getTabAt(i).setCustomView(tab);
            TextView tvTitle = tab.findViewById(R.id.tv_tab_title);
            tvTitle.setText(pages.get(i).getTitle());
            // The pager opens on page 0, and the listener is added only after this loop, so the
            // first tab is painted as selected by hand.
            if (i == 0) {
                setTabSelected(tab);
            } else {
                setTabUnselected(tab);
            }
        }
        // Added after the custom views are set, so every callback can reach tab.getCustomView().
        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null == tab) {
                    return;
                }
                setTabSelected(tab.getCustomView());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabUnselected(tab.getCustomView());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    /**
     * Marks a tab as selected by giving its ll_shadow CardView the selected shadow colour. A tab
     * without a custom view is ignored.
     */
    private void setTabSelected(View tabView) {
        if (null == tabView) {
            return;
        }
        CardView cardView=tabView.findViewById(R.id.ll_shadow);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.default_shadow_color_selected));
    }

    /**
     * Resets a tab to the unselected look by setting its ll_shadow CardView background to white.
     */
    private void setTabUnselected(View tabView) {
        if (null == tabView) {
            return;
        }
        CardView cardView=tabView.findViewById(R.id.ll_shadow);
        cardView.setCardBackgroundColor( getResources().getColor(R.color.white));

    }

    /**
     * Appends one page per child category to the given list and returns that same list. The titles
     * are the category names.
     */
    private FragmentPagerItems getPagerItems(FragmentPagerItems pages) {
        for (CategrayOne k:categrayOne.getCategrayTwo()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pass_object",k );
            if (k.isCommend()){
                pages.add(FragmentPagerItem.of(k.getName(), FindFragment.class, bundle));
            }else {
                pages.add(FragmentPagerItem.of(k.getName(), FindNormalFragment.class, bundle));
            }

        }
        return pages;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
