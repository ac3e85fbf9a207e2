/*
 * Shows three lists of DictBean items as three ViewPager pages, one per TabLayout tab, and lets
 * the user pick one item and confirm it. initData fills three backing lists. Selecting a tab hands
 * the matching list to that page's SubjectAdapter and turns the pager to the same index. Tapping a
 * row stores its position and bean in fields shared by all three adapters and brightens the
 * confirm button, and switching tabs clears that choice. The confirm button calls sure(), which
 * passes the bean, row position and tab index to the registered listener, or shows a toast when
 * nothing is picked.
 */
package com.galdero.lmsy.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.DictBean;
import com.galdero.educationbaselib.utils.ClickUtilsKtKt;
import com.galdero.lmsy.utils.UtilsKt;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SubjectCombinationPickerView extends RelativeLayout {
    private Context mContext;

    private TextView mTvSure;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    //选择的item位置
    private int mSelectPosition = -1;
    //选择tab的位置
    private int tabSelectPosition = 0;

    //选择item的字体颜色
    private int defaultSelectedColor = Color.parseColor("#FF2500");
    //没选择item的字体颜色
    private int defaultUnSelectedColor = Color.parseColor("#333333");
    //确定按钮不可点击颜色
    private int defaultSureUnClickColor = Color.parseColor("#5cFF2500");
    //确定按钮可点击颜色
    private int defaultSureCanClickColor = Color.parseColor("#FF2500");

    /**
     * Backing lists for the three tabs; these same list objects are handed to the adapters through
     * setNewInstance, and initData clears and refills them in place instead of replacing them.
     */
    private List<DictBean> mRvFirst = new ArrayList<>();
    private List<DictBean> mRvSecond = new ArrayList<>();
    private List<DictBean> mRvThird = new ArrayList<>();

    private SubjectAdapter mFistAdapter;
    private SubjectAdapter mSecondAdapter;
    private SubjectAdapter mThirdAdapter;

    //点击item位置的内容
    private DictBean mSelecPosContent;

    public SubjectCombinationPickerView(Context context) {
        super(context);
        init(context);
    }


    public SubjectCombinationPickerView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(context);
    }


    public SubjectCombinationPickerView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = inflate(mContext, R.layout.layout_subject_combination_picker, this);
        mTvSure = view.findViewById(R.id.tv_sure);
        //默认不可点击
        mTvSure.setTextColor(defaultSureUnClickColor);
        initTablayout(view);
        initViewPager(view, context);
        //指定viewpager显示的数据位置
        mViewPager.setCurrentItem(0, false);
        mTvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick() returns true the tap is dropped, but it is still reported to
                // SensorsDataAutoTrackHelper, so the click is tracked either way.
                if (ClickUtilsKtKt.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //点击确定
                sure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initViewPager(View view, Context context) {
        // The adapters must exist before MyPagerAdapter is built, because its constructor reads
        // these fields to attach them to each page's RecyclerView; they stay empty until initData
        // or a tab selection supplies a list.
        mFistAdapter = new SubjectAdapter(R.layout.item_choice, new ArrayList<>());
        mSecondAdapter = new SubjectAdapter(R.layout.item_choice, new ArrayList<>());
        mThirdAdapter = new SubjectAdapter(R.layout.item_choice, new ArrayList<>());
        mViewPager = view.findViewById(R.id.vp_vp);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<View> views = new ArrayList<>();
        // Exactly three pages are inflated, matching the fixed indices 0 to 2 that
        // MyPagerAdapter's constructor reads; with a null parent they stay detached until
        // instantiateItem adds them.
        views.add(inflater.inflate(R.layout.layout_recyclerview, null));
        views.add(inflater.inflate(R.layout.layout_recyclerview, null));
        views.add(inflater.inflate(R.layout.layout_recyclerview, null));
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(views);
        mViewPager.setAdapter(mPagerAdapter);
    }

    private void initTablayout(View view) {
        mTabLayout = view.findViewById(R.id.tablayout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //记录当前选择的tab
                tabSelectPosition = tab.getPosition();
                //每次切换tab时需要清空item位置
                mSelectPosition = -1;
                //每次切换tab时重置确定按钮颜色
                mTvSure.setTextColor(defaultSureUnClickColor);
                // Each case points that tab's adapter at its stored list, refreshes it and shows
                // the page with the same index without animation; a position outside 0 to 2 only
                // resets the selection and the button colour.
                switch (tab.getPosition()) {
                    case 0:
                        mFistAdapter.setNewInstance(mRvFirst);
                        mFistAdapter.notifyDataSetChanged();
                        mViewPager.setCurrentItem(0, false);
                        break;
                    case 1:
                        mSecondAdapter.setNewInstance(mRvSecond);
                        mSecondAdapter.notifyDataSetChanged();
                        mViewPager.setCurrentItem(1, false);
                        break;
                    case 2:
                        mThirdAdapter.setNewInstance(mRvThird);
                        mThirdAdapter.notifyDataSetChanged();
                        mViewPager.setCurrentItem(2, false);
                        break;
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Nothing happens when one is null. Tab 0 is selected first and the lists are refilled, but
     * only the first adapter is pointed at its list here; the second and third get their lists the
     * next time their tab is selected.
     */
    public void initData(List<DictBean> one, List<DictBean> two, List<DictBean> three) {
        if (one != null) {
            //每次需要重置为第一个tab选择
            mTabLayout.getTabAt(0).select();
            //需要先清空
            mRvFirst.clear();
            //需要先清空
            mRvSecond.clear();
            //需要先清空
            mRvThird.clear();
            mRvFirst.addAll(one);
            // Precondition: two and three must be non-null, since addAll with a null collection
            // throws NullPointerException.
            mRvSecond.addAll(two);
            mRvThird.addAll(three);
            mFistAdapter.setNewInstance(mRvFirst);
            mFistAdapter.notifyDataSetChanged();
            mSecondAdapter.notifyDataSetChanged();
            mThirdAdapter.notifyDataSetChanged();
        }
    }

    class MyPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
            // Reads indices 0 to 2 directly, so views must hold at least three pages; page i gets
            // the adapter for tab i.
            for (int i = 0; i < 3; i++) {
                View view = views.get(i);
                RecyclerView rv = view.findViewById(R.id.recycler);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                switch (i) {
                    case 0:
                        rv.setAdapter(mFistAdapter);
                        break;
                    case 1:
                        rv.setAdapter(mSecondAdapter);
                        break;
                    case 2:
                        rv.setAdapter(mThirdAdapter);
                        break;
                }
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are inflated once and reused: instantiateItem re-adds the same view and
            // destroyItem only detaches it, so each page keeps its RecyclerView and adapter across
            // paging. Because the returned key is the view itself, isViewFromObject can compare by
            // identity.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));

        }
    }

    class SubjectAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {

        public SubjectAdapter(int layoutResId, List<DictBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DictBean item) {
            TextView tv_address = helper.getView(R.id.tv_address);
            tv_address.setText(item.getAttribute_value());
            //默认字体颜色
            tv_address.setTextColor(defaultUnSelectedColor);
            // All three tab indices take the same branch: a row is highlighted only when a
            // selection exists and its layout position matches, e.g. mSelectPosition 2 colours the
            // third row.
            switch (tabSelectPosition) {
                case 0:
                case 1:
                case 2:
                    if (mSelectPosition >= 0 && mSelectPosition == helper.getLayoutPosition()) {
                        //改变选中的字体颜色
                        tv_address.setTextColor(defaultSelectedColor);
                    }
                    break;
            }
            // notifyDataSetChanged only schedules a rebind, so by the time rows are redrawn
            // mSelectPosition already holds the position set below, and the previously chosen row
            // goes back to the default colour.
            tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtilsKtKt.isFastClick()){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //更新默认的所有item颜色
                    notifyDataSetChanged();
                    //设置选中的确认按钮颜色
                    mTvSure.setTextColor(defaultSureCanClickColor);
                    //设置选中的item位置
                    mSelectPosition = helper.getLayoutPosition();
                    //设置选中的position位置的bean
                    mSelecPosContent = item;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * mSelectPosition is -1 at start and after every tab switch, so the toast appears unless a row
     * was tapped on the current tab; with a selection but no listener registered, nothing happens.
     */
    private void sure() {
        if (mSelectPosition != -1) {
            if (mOnSubjectPickerSureListener != null) {
                mOnSubjectPickerSureListener.onSureClick(mSelecPosContent, mSelectPosition, tabSelectPosition);
            }
        } else {
            Toast.makeText(mContext, "还没有选择", Toast.LENGTH_SHORT).show();
        }
    }

    //点击确定按钮后的回调
    public void setOnSubjectPickerSure(OnSubjectPickerSureListener onSubjectPickerSureListener) {
        mOnSubjectPickerSureListener = onSubjectPickerSureListener;
    }

    private OnSubjectPickerSureListener mOnSubjectPickerSureListener;

    public interface OnSubjectPickerSureListener {
        /**
         * selectPosition is the row's layout position in the list shown for tab tabSelectPosition.
         */
        void onSureClick(DictBean subject, int selectPosition, int tabSelectPosition);
    }
}
