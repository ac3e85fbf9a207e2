/*
 * Binds expert entries (HomeListPojo.ContentDetailBean) into one layout showing a centre-cropped
 * photo, the name, the auth text and a "擅长：" line built from field. A tap copies id, accid, name
 * and photo into an ExpertListPojo and opens TeacherProfileActivity.start with it. It then reports
 * a "click_gold_expert" count event keyed by the catergrayName passed to the second constructor.
 */
package com.galdero.lmsy.data.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.chat.ExpertListPojo;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.ui.activity.TeacherProfileActivity;
import com.galdero.lmsy.utils.JEventUtils;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.HashMap;
import java.util.List;

public class HomeGoldTeacherAdapter extends BaseQuickAdapter<HomeListPojo.ContentDetailBean, BaseViewHolder> {


    private int type;//类型
    /**
     * Only the four-argument constructor sets this; with the other constructor it stays null.
     */
    private String catergrayName;//种类名


    public HomeGoldTeacherAdapter(int layoutResId, int type, @Nullable List<HomeListPojo.ContentDetailBean> data) {
        super(layoutResId, data);
        this.type = type;
    }


    public HomeGoldTeacherAdapter(int layoutResId, int type, @Nullable List<HomeListPojo.ContentDetailBean> data, String catergrayName) {
        super(layoutResId, data);
        this.type = type;
        this.catergrayName = catergrayName;
    }




    @Override
    protected void convert(BaseViewHolder helper, final HomeListPojo.ContentDetailBean item) {


        // The listener is set on each bind, so the captured item always matches the row currently
        // shown.
        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Sys.isFastClick())
                    return;

                ExpertListPojo expertListPojo = new ExpertListPojo();
                expertListPojo.setId(item.getId());
                expertListPojo.setAccid(item.getAccid());
                expertListPojo.setExperts_name(item.getExperts_name());
                expertListPojo.setPic_url(item.getPic_url());

                TeacherProfileActivity.start(expertListPojo);


                HashMap<String, String> map = new HashMap<String, String>();
                // Appending "" turns a null catergrayName into the key "null", so taps in adapters
                // built with the first constructor are all counted under that key, with the expert
                // name as the value.
                map.put(catergrayName + "", item.getExperts_name());
                JEventUtils.onCountEvent(Sys.context, "click_gold_expert", map);//导师点击事件
            }
        });

        // The tab_line view is put into the selected state on every bind, whatever the item.
        helper.getView(R.id.tab_line).setSelected(true);


        Glide.with(mContext).load(item.getPic_url()).apply(RequestOptions.centerCropTransform())
                .into((ImageView) helper.getView(R.id.iv_cover));


        // Null or empty values are written as "" so a recycled row does not keep the previous
        // expert's text; the "擅长：" prefix is added only when field is non-empty.
        if (!TextUtils.isEmpty(item.getExperts_name()))
            ((TextView) helper.getView(R.id.tv_title)).setText(item.getExperts_name() + "");
        else
            ((TextView) helper.getView(R.id.tv_title)).setText("");


        if (!TextUtils.isEmpty(item.getAuth()))
            ((TextView) helper.getView(R.id.tv_content)).setText(item.getAuth());
        else
            ((TextView) helper.getView(R.id.tv_content)).setText("");


        if (!TextUtils.isEmpty(item.getField()))
            ((TextView) helper.getView(R.id.tv_good_at)).setText("擅长：" + item.getField());
        else
            ((TextView) helper.getView(R.id.tv_good_at)).setText("");


    }
}
