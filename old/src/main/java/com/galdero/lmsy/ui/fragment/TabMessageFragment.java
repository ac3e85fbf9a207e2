/*
 * Shows a two-page pager with a SmartTabLayout strip: page 0 is TabTeacherFragment and page 1 is
 * IMFragment. The tab labels come from TITLE. ButterKnife binds the pager and tab strip in
 * onCreateView and releases them in onDestroyView. getPagerItems builds the pages in the same
 * order as the TITLE entries, so a title and its page share one index.
 */
package com.galdero.lmsy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdero.lmsy.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.ui.fragment.IMFragment;

public class TabMessageFragment extends Fragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound fields.
     */
    Unbinder unbinder;
    @BindView(R.id.viewTab)
    SmartTabLayout viewTab;
    // 标题
    private String[] TITLE = {"咨询", "消息"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not applied until the
        // fragment attaches the view.
        View view = inflater.inflate(R.layout.fragment_tab_chat, null, false);
        unbinder = ButterKnife.bind(this, view);
        FragmentPagerItems pages = getPagerItems(new FragmentPagerItems(getContext()));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        // The provider is set before setViewPager below, because setViewPager creates the tab
        // views through it.
        viewTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_message_tab_view, container, false);
                View view = relativeLayout.findViewById(R.id.tab_line);
                TextView textView = relativeLayout.findViewById(R.id.tab_text);
                // The tab position indexes TITLE directly, so the adapter must never hold more
                // pages than TITLE has entries (two).
                textView.setText(TITLE[position]);
                return relativeLayout;

            }
        });
        viewTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Only a click on the tab that is already shown reaches Sys.isFastClick().
                if (viewPager.getCurrentItem() == position) {
                    Sys.isFastClick();
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewTab.setViewPager(viewPager);
        // The limit equals the page count (2), so neither page is destroyed when the user swipes
        // away.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Adds the pages in the same order as the TITLE entries, so a tab's label matches its page.
     */
    private FragmentPagerItems getPagerItems(FragmentPagerItems pages) {
        pages.add(FragmentPagerItem.of(TITLE[0], TabTeacherFragment.class));
        pages.add(FragmentPagerItem.of(TITLE[1], IMFragment.class));
        return pages;
    }
}
