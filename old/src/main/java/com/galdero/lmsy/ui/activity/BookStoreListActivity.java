/*
 * Shows one tab per book store category, each holding a TabBookStoreListFragment. The category
 * list arrives as a JSON array in the DATA extra and is parsed into DataBean items. Those items
 * feed both the pager pages and the custom tab labels in the same order. The ID extra chooses
 * which tab is open first.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.bookstore.BookStoreCatePojo;
import com.galdero.lmsy.ui.fragment.TabBookStoreListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

import java.util.List;

public class BookStoreListActivity extends UI {
    @BindView(R.id.viewTab)
    SmartTabLayout viewTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<BookStoreCatePojo.DataBean> mList;

    /**
     * data must be a JSON array of BookStoreCatePojo.DataBean. id is a tab position, since
     * onCreate passes it to setCurrentItem, not a category id.
     */
    public static void start(String title, String data, int id) {
        Intent intent = new Intent(Sys.context, BookStoreListActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("DATA", data);
        intent.putExtra("ID", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_wrap);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle(getIntent().getStringExtra("TITLE"));
        try {
            // A parse failure is swallowed, which leaves mList null.
            mList = JSON.parseArray(getIntent().getStringExtra("DATA"), BookStoreCatePojo.DataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no categories the method returns after the toolbar and title are set, so the pager
        // stays empty.
        if (mList == null || mList.isEmpty()) return;

        FragmentPagerItems pages = getPagerItems(new FragmentPagerItems(BookStoreListActivity.this));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        // position indexes mList directly. This works because getPagerItems adds one page per list
        // entry in the same order.
        viewTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_book_store_tab_view, container, false);
                View line = layout.findViewById(R.id.tab_line);

                TextView tv = layout.findViewById(R.id.tab_text);
                tv.setText(mList.get(position).getTitle());
                Sys.out(" createTabView = " + mList.get(position).getTitle());
                return layout;
            }
        });
        viewPager.setAdapter(adapter);
        viewTab.setViewPager(viewPager);
        // Setting the offscreen limit to the page count keeps every category fragment alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // The ID extra defaults to 0, the first tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private FragmentPagerItems getPagerItems(FragmentPagerItems listPagerItems) {
        for (int i = 0; i < mList.size(); i++) {
            Bundle bundle = new Bundle();
            // Each fragment receives the category's own id under ID, unlike the position-valued ID
            // extra in start.
            bundle.putInt("ID", mList.get(i).getId());
            Sys.out(" getPagerItems = " + mList.get(i).getTitle());
            listPagerItems.add(FragmentPagerItem.of(mList.get(i).getTitle(), TabBookStoreListFragment.class, bundle));
        }
        return listPagerItems;
    }
}
