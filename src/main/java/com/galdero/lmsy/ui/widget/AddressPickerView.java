/*
 * Three-step province, city and district chooser: a TabLayout with three tabs sits over a
 * ViewPager whose three pages each hold a RecyclerView fed by one of the inner adapters. Data
 * enters through initData as a province list. Each province carries its cities and each city its
 * districts, so the later lists are read out of mRvProvince by the stored positions rather than
 * loaded separately. Clicking a row records the choice, relabels the tabs and selects the next
 * tab; the tab listener then loads the next list and switches the page. The confirm button reports
 * the joined names and ids to the registered listener once the choice is complete.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.AreaBean;
import com.galdero.lmsy.data.City;
import com.galdero.lmsy.data.DictArea;
import com.galdero.educationbaselib.utils.ClickUtilsKtKt;
import com.galdero.lmsy.utils.UtilsKt;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerView extends RelativeLayout {
    private Context mContext;
    /**
     * Selected rows and the enabled confirm button use the same red; the disabled confirm color is
     * that red with an alpha byte in front.
     */
    private int defaultSelectedColor=Color.parseColor("#FF2500");
    private int defaultUnSelectedColor=Color.parseColor("#333333");
    private int defaultSureUnClickColor=Color.parseColor("#5cFF2500");
    private int defaultSureCanClickColor=Color.parseColor("#FF2500");
    private TabLayout mTabLayout;

    private int defaultTabCount=3;
    /**
     * Placeholder tab labels, put back on the lower tabs whenever a higher level is chosen again.
     */
    private String defaultProvince="省份";
    private String defaultCity="城市";
    private String defaultDistrict="区域";

    private ViewPager mViewPager;
    private TextView mTvSure;

    /**
     * Current choice at each level; null means that step is still open, and each click clears
     * every level below it.
     */
    private AreaBean mSelectProvince;
    private City mSelectCity;
    private DictArea mSelectDistrict;

    private OnAddressPickerSureListener mOnAddressPickerSureListener;

    /**
     * mRvProvince holds the data passed to initData and is the source for the city and district
     * lists, which are looked up from it by the positions below.
     */
    private List<AreaBean> mRvProvince=new ArrayList<>();
    private List<City> mRvCity=new ArrayList<>();
    private List<DictArea> mRvDistrict=new ArrayList<>();
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private DicAreaAdapter mDistrictAdapter;

    /**
     * Layout positions of the clicked rows, used to index mRvProvince and its nested city list
     * when tabs 1 and 2 load their pages.
     */
    private int mSelectProvicePosition=0;
    private int mSelectCityPosition=0;
    private int mSelectDistrictPosition=0;

    private int tabSelectPosition =0;

    public AddressPickerView(Context context) {
        super(context);
        init(context);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, then builds the tabs and pages. The confirm button
     * starts in its disabled color, which sure() checks, so nothing can be confirmed before data
     * is set and rows are clicked.
     */
    private void init(Context context){
        mContext=context;
        View view=inflate(mContext, R.layout.layout_address_picker,this);
        mTvSure=view.findViewById(R.id.tv_sure);
        mTvSure.setTextColor(defaultSureUnClickColor);
        initTablayout(view);
        initViewPager(view,context);
        mViewPager.setCurrentItem(0,false);

        mTvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which isFastClick() returns true are dropped before sure() runs.
                if (ClickUtilsKtKt.isFastClick()) {
                    return;
                }
                sure();
            }
        });
    }
    /**
     * Creates the three adapters before MyPagerAdapter, because its constructor attaches them to
     * the page RecyclerViews; in the reverse order the pages would get null adapters. All three
     * pages come from the same layout and differ only in the adapter they get.
     */
    private void initViewPager(View view, Context context) {
        mProvinceAdapter=new ProvinceAdapter(R.layout.item_address,new ArrayList<AreaBean>());
        mCityAdapter=new CityAdapter(R.layout.item_address,new ArrayList<City>());
        mDistrictAdapter=new DicAreaAdapter(R.layout.item_address,new ArrayList<DictArea>());
        mViewPager=view.findViewById(R.id.view_pager);

        LayoutInflater inflater = LayoutInflater.from(context);

        List<View> views = new ArrayList<>();
        // Inflated without a parent; MyPagerAdapter adds each view to the pager when the page is
        // instantiated.
        views.add(inflater.inflate(R.layout.layout_recyclerview,null));
        views.add(inflater.inflate(R.layout.layout_recyclerview,null));
        views.add(inflater.inflate(R.layout.layout_recyclerview,null));

        MyPagerAdapter adapter = new MyPagerAdapter(views);
        mViewPager.setAdapter(adapter);
    }

    /**
     * Adds the three tabs and makes tab selection drive the pager. Selecting a tab loads that
     * level's list from the current choice and shows its page. If the level above is not chosen
     * yet, it instead bounces back to an earlier tab and shows a toast.
     */
    private void initTablayout(View view) {
        mTabLayout=view.findViewById(R.id.tablayout);
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultProvince));
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultCity));
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultDistrict));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0:
                        tabSelectPosition =tab.getPosition();
                        mProvinceAdapter.setNewInstance(mRvProvince);
                        mViewPager.setCurrentItem(0,false);
                        break;
                    case 1:
                        // Cities come from the chosen province's own list, found by
                        // mSelectProvicePosition; selecting this tab without a province re-selects
                        // tab 0 instead.
                        if (mSelectProvince!=null){
                            tabSelectPosition =tab.getPosition();
                            mRvCity.clear();
                            mCityAdapter.setNewInstance(mRvProvince.get(mSelectProvicePosition).getCity());
                            mCityAdapter.notifyDataSetChanged();
                            mViewPager.setCurrentItem(1,false);
                        }else {
                            mTabLayout.getTabAt(0).select();
                            Toast.makeText(mContext, "请您先选择省份", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        if (mSelectProvince!=null&&mSelectCity!=null){
                            tabSelectPosition =tab.getPosition();
                            // Example: a city with two districts shows them on page 2 and leaves
                            // confirm disabled until one is clicked; a city with none goes to an
                            // empty page 2 with confirm enabled.
                            if (mRvProvince.get(mSelectProvicePosition).getCity().get(mSelectCityPosition).getDict_area().size()>0){
                                mRvDistrict.clear();
                                mDistrictAdapter.setNewInstance(mRvProvince.get(mSelectProvicePosition).getCity().get(mSelectCityPosition).getDict_area());
                                mDistrictAdapter.notifyDataSetChanged();
                                mViewPager.setCurrentItem(2,false);
                            }else {
                                // A city without districts can be confirmed right away
                                mRvDistrict.clear();
                                mDistrictAdapter.setNewInstance(mRvProvince.get(mSelectProvicePosition).getCity().get(mSelectCityPosition).getDict_area());
                                mViewPager.setCurrentItem(2,false);
                                mTvSure.setTextColor(defaultSureCanClickColor);
                            }
                        }else {
                            // Falls back to the city tab; if no province is chosen either, that
                            // tab's own handler falls back further to tab 0.
                            mTabLayout.getTabAt(1).select();
                            Toast.makeText(mContext, "请您先选择省份与城市", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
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
     * Replaces the province data and clears every choice; a null list is ignored and the current
     * state stays.
     */
    public void initData(List<AreaBean> beans){
        if (beans!=null){
            mSelectProvince=null;
            mSelectCity=null;
            mSelectDistrict=null;
            // If tab 0 is already selected, TabLayout calls onTabReselected, which does nothing,
            // so the province list is handed to the adapter directly below rather than through the
            // tab listener.
            mTabLayout.getTabAt(0).select();
            mRvProvince.clear();
            mRvProvince.addAll(beans);
            mRvCity.clear();
            mRvDistrict.clear();
            mProvinceAdapter.setNewInstance(mRvProvince);
        }
    }

    /**
     * Example with province P id 1, city C id 2 and district D id 3: onSureClick gets "P C D",
     * "1", "2", "3". With no district chosen, the address is "P C" and the city id is passed as
     * both cityId and countyId. While no listener is registered, a complete choice sends nothing
     * and shows no toast.
     */
    private void sure(){
        // The confirm button's text color doubles as its enabled state
        if (mSelectProvince!=null&&mSelectCity!=null&& mTvSure.getCurrentTextColor()==defaultSureCanClickColor){
            if (mOnAddressPickerSureListener!=null&&mSelectDistrict!=null){
                mOnAddressPickerSureListener.onSureClick(mSelectProvince.getProvince_name()+ " "+mSelectCity.getCity_name() + " " + mSelectDistrict.getDict_area_name(),""+mSelectProvince.getId(),""+mSelectCity.getId(),""+mSelectDistrict.getId());
            }else if (mOnAddressPickerSureListener!=null&&mSelectDistrict==null){
                mOnAddressPickerSureListener.onSureClick(mSelectProvince.getProvince_name()+ " "+mSelectCity.getCity_name(),""+mSelectProvince.getId(),""+mSelectCity.getId(),""+mSelectCity.getId());
            }
        }else {
            Toast.makeText(mContext, "地址还没有选完整", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Serves a fixed list of prebuilt page views instead of creating new ones. instantiateItem
     * adds the stored view to the container and returns it as the page key, and destroyItem
     * removes it. isViewFromObject compares by identity, which holds because the key is the view
     * itself, so each page keeps its RecyclerView and adapter while off screen.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
            // Expects at least three views, each containing a view with id recycler; page i gets
            // the adapter for level i.
            for (int i=0;i<3;i++){
                RecyclerView recyclerView = views.get(i).findViewById(R.id.recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                switch (i){
                    case 0:
                        recyclerView.setAdapter(mProvinceAdapter);
                        break;
                    case 1:
                        recyclerView.setAdapter(mCityAdapter);
                        break;
                    case 2:
                        recyclerView.setAdapter(mDistrictAdapter);
                        break;
                    default:break;
                }
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Binds province rows: the name, the text of UtilsKt.getPinYin for the name shown only at the
     * start of each group, a highlight for the chosen province, and a click handler that advances
     * to the city tab.
     */
    class ProvinceAdapter extends BaseQuickAdapter<AreaBean,BaseViewHolder> {

        private String lastPinYin="";

        public ProvinceAdapter(int layoutResId, List<AreaBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final AreaBean item) {
            final TextView tvAddress=helper.getView(R.id.tv_address);
            tvAddress.setText(item.getProvince_name());
            // The color is reset before the highlight check because row views are reused; without
            // the reset, a recycled row could keep the red of an earlier province.
            tvAddress.setTextColor(defaultUnSelectedColor);
            TextView tvLetter=helper.getView(R.id.tv_letter);
            tvLetter.setText(UtilsKt.getPinYin(item.getProvince_name()));
            // The letter shows only when it differs from the previous row's letter, and
            // always on row 0. Rows A, A, B give visible, hidden, visible. lastPinYin is
            // taken from the row just before in the data.
            lastPinYin=helper.getLayoutPosition()>0?String.valueOf(UtilsKt.getPinYin(getData().get(helper.getLayoutPosition()-1).getProvince_name())).trim():"";
            if (lastPinYin.equals(tvLetter.getText().toString().trim())&&helper.getLayoutPosition()!=0){
                tvLetter.setVisibility(INVISIBLE);
            }else {
                tvLetter.setVisibility(VISIBLE);
                lastPinYin=tvLetter.getText().toString().trim();
            }
            // The chosen row is matched by name, so two provinces with the same name would both be
            // highlighted.
            if (mSelectProvince!=null&&item.getProvince_name().equals(mSelectProvince.getProvince_name())){
                tvAddress.setTextColor(defaultSelectedColor);
            }
            tvAddress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtilsKtKt.isFastClick()) {
                        return;
                    }
                    tvAddress.setTextColor(defaultSelectedColor);
                    // Picking a province invalidates any city and district, so both are cleared
                    // and their positions reset to 0 before tab 1 is selected.
                    mSelectProvince=item;
                    mSelectProvicePosition=helper.getLayoutPosition();
                    mSelectCity=null;
                    mSelectDistrict=null;
                    mSelectCityPosition=0;
                    mSelectDistrictPosition=0;


                    mTabLayout.getTabAt(1).setText(defaultCity);
                    mTabLayout.getTabAt(2).setText(defaultDistrict);
                    mTabLayout.getTabAt(0).setText(mSelectProvince.getProvince_name());
                    // Selecting tab 1 runs the tab listener, which loads this province's cities
                    // and shows page 1.
                    mTabLayout.getTabAt(1).select();
                    mTvSure.setTextColor(defaultSureUnClickColor);
                }
            });
        }
    }

    /**
     * Binds the chosen province's cities the same way as the province list; a click records the
     * city and moves on to the district tab.
     */
    class CityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

        private String lastPinYin="";

        public CityAdapter(int layoutResId, List<City> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final City item) {
            final TextView tvAddress=helper.getView(R.id.tv_address);
            tvAddress.setText(item.getCity_name());
            tvAddress.setTextColor(defaultUnSelectedColor);
            TextView tvLetter=helper.getView(R.id.tv_letter);
            tvLetter.setText(UtilsKt.getPinYin(item.getCity_name()));
            // Same grouping rule as the province list, keyed on the previous city's name.
            lastPinYin=helper.getLayoutPosition()>0?String.valueOf(UtilsKt.getPinYin(getData().get(helper.getLayoutPosition()-1).getCity_name())).trim():"";
            if (lastPinYin.equals(tvLetter.getText().toString().trim())&&helper.getLayoutPosition()!=0){
                tvLetter.setVisibility(INVISIBLE);
            }else {
                tvLetter.setVisibility(VISIBLE);
                lastPinYin=tvLetter.getText().toString().trim();
            }
            if (mSelectCity!=null&&item.getCity_name().equals(mSelectCity.getCity_name())){
                tvAddress.setTextColor(defaultSelectedColor);
            }
            tvAddress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtilsKtKt.isFastClick()) {
                        return;
                    }
                    tvAddress.setTextColor(defaultSelectedColor);
                    mSelectCity=item;
                    mSelectCityPosition=helper.getLayoutPosition();
                    mSelectDistrict=null;
                    mSelectDistrictPosition=0;
                    mTabLayout.getTabAt(2).setText(defaultDistrict);
                    mTabLayout.getTabAt(1).setText(mSelectCity.getCity_name());
                    // Confirm is disabled before tab 2 is selected because, for a city without
                    // districts, the tab handler enables it; in the reverse order it would end up
                    // disabled.
                    mTvSure.setTextColor(defaultSureUnClickColor);
                    mTabLayout.getTabAt(2).select();
                }
            });
        }
    }

    /**
     * Binds the chosen city's districts; a click completes the three-level choice.
     */
    class DicAreaAdapter extends BaseQuickAdapter<DictArea,BaseViewHolder> {

        private String lastPinYin="";
        public DicAreaAdapter(int layoutResId, List<DictArea> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final DictArea item) {
            final TextView tvAddress=helper.getView(R.id.tv_address);
            tvAddress.setText(item.getDict_area_name());
            tvAddress.setTextColor(defaultUnSelectedColor);
            TextView tvLetter=helper.getView(R.id.tv_letter);
            tvLetter.setText(UtilsKt.getPinYin(item.getDict_area_name()));
            lastPinYin=helper.getLayoutPosition()>0?String.valueOf(UtilsKt.getPinYin(getData().get(helper.getLayoutPosition()-1).getDict_area_name())).trim():"";
            if (lastPinYin.equals(tvLetter.getText().toString().trim())&&helper.getLayoutPosition()!=0){
                tvLetter.setVisibility(INVISIBLE);
            }else {
                tvLetter.setVisibility(VISIBLE);
                lastPinYin=tvLetter.getText().toString().trim();
            }
            if (mSelectDistrict!=null&&item.getDict_area_name().equals(mSelectDistrict.getDict_area_name())){
                tvAddress.setTextColor(defaultSelectedColor);
            }
            tvAddress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtilsKtKt.isFastClick()) {
                        return;
                    }
                    tvAddress.setTextColor(defaultSelectedColor);
                    mSelectDistrict=item;
                    mSelectDistrictPosition=helper.getLayoutPosition();
                    mTabLayout.getTabAt(2).setText(mSelectDistrict.getDict_area_name());
                    // Rebinding every row clears the highlight from the previously chosen
                    // district, since convert resets each color and highlights only the row
                    // matching mSelectDistrict.
                    notifyDataSetChanged();
                    // Enabling confirm here is what lets sure() report a three-level address.
                    mTvSure.setTextColor(defaultSureCanClickColor);
                }
            });
        }
    }
    public interface OnAddressPickerSureListener{
        /**
         * countyId carries the district id, or the city id again when no district was chosen.
         */
        void onSureClick(String address, String provinceId, String cityId, String countyId);
    }

    /**
     * Only one listener is held; a later call replaces it, and null stops confirm reports.
     */
    public void setOnAddressPickerSure(OnAddressPickerSureListener onAddressPickerSureListener){
        this.mOnAddressPickerSureListener=onAddressPickerSureListener;
    }
}
