/*
 * Builds the new home screen: a scrollable TabLayout over a StopScrollViewPager, with one page per
 * first-level category from CatergrayData. Categories that have second-level entries get a
 * TabHomeNewSubFragment, and the rest get a FindFragment. Each page receives its CategrayOne under
 * the pass_object key. Every tab uses a custom view whose title is 18sp bold when selected and
 * 15sp plain otherwise, and the tab listener switches the styles as the selection moves.
 */
package com.galdero.lmsy.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.fake.CategrayOne;
import com.galdero.lmsy.data.fake.CatergrayData;
import com.galdero.lmsy.ui.custom.StopScrollViewPager;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class TabHomeNewFragment extends Fragment {

    @BindView(R.id.main_tab_layout)
    TabLayout mainTabLayout;
    @BindView(R.id.main_view_pager)
    StopScrollViewPager mainViewPager;
    @BindView(R.id.main_view)
    CoordinatorLayout mainView;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_new_fragment, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Without an activity nothing is set up, and the pager and tabs stay empty.
        if (getActivity() != null) {
            FragmentPagerItems pagerItems = new FragmentPagerItems(getActivity());
            pagerItems = getPagerItems(pagerItems);

            // The pager uses this fragment's child fragment manager.
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                    getChildFragmentManager(), pagerItems);
            mainViewPager.setAdapter(adapter);

            // Keeps every page alive off screen: with 5 categories the limit is 5. The fallback of
            // 3 applies only when the list is empty, since getPagerItems returns the same non-null
            // object it was given.
            mainViewPager.setOffscreenPageLimit(pagerItems != null && pagerItems.size() > 0 ? pagerItems.size() : 3);
            mainTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // setupWithViewPager creates one tab per adapter page, so the custom views below can
            // only be attached after this call.
            mainTabLayout.setupWithViewPager(mainViewPager);

            for (int i = 0; i < mainTabLayout.getTabCount(); i++) {
                if (mainTabLayout.getTabAt(i) != null) {
                    View viewTab = LayoutInflater.from(getActivity()).inflate(R.layout.tablayout_tab_top,
                            null);
                    // The title comes from the pager item at the same index, because tabs and
                    // items were created in the same order.
                    mainTabLayout.getTabAt(i).setCustomView(viewTab);
                    ((TextView) viewTab.findViewById(R.id.tv_tab_title)).setText(pagerItems.get(i).getTitle());
                    // Only the first tab is styled as selected here, because the pager starts on
                    // page 0 and the selection listener is added after this loop.
                    if (i == 0) {
                        setSelectedText((TextView) viewTab.findViewById(R.id.tv_tab_title));
                    }
                }
            }
            mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        setSelectedText((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // getCustomView is expected to be non-null because every tab received a custom
                    // view in the loop above.
                    setUnSelectedText((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        return v;
    }

    private void setSelectedText(TextView mTextView) {
        if (mTextView == null) {
            return;
        }
        mTextView.setTextSize(18);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void setUnSelectedText(TextView mTextView) {
        if (mTextView == null) {
            return;
        }
        mTextView.setTextSize(15);
        mTextView.setTypeface(Typeface.DEFAULT);
    }

    private FragmentPagerItems getPagerItems(FragmentPagerItems pagerItems) {

        List<CategrayOne> list = CatergrayData.getCategrayOneList();
        for (CategrayOne category : list) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pass_object", category);
            // A null or empty second-level list both lead to FindFragment.
            if (category.getCategrayTwo() != null && category.getCategrayTwo().size() > 0) {
                pagerItems.add(FragmentPagerItem.of(category.getName(), TabHomeNewSubFragment.class, bundle));
            } else {
                pagerItems.add(FragmentPagerItem.of(category.getName(), FindFragment.class, bundle));
            }
        }
        return pagerItems;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }


}
