/*
 * Shows sections that each hold a title, a "查看更多>" button and a horizontal nested list of college
 * or major cards. The item's style_id picks between the college and major screens in ThreeLibUtils
 * for the button, the empty view and card taps alike. The cpid given at construction is passed to
 * every launch and is copied into a tapped card's report_id. When a section has no cards and cpid
 * is set, an empty view replaces the list and the button is hidden.
 */
package com.galdero.lmsy.data.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.HeartCollegeMajorMult;
import com.zgxyzx.nim.uikit.base.Sys;

import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HeartCollegeMajorListAdapter extends BaseQuickAdapter<HeartCollegeMajorMult, BaseViewHolder> {
    /**
     * An empty cpid or "0" is treated as having none; see the branch in convert.
     */
    private String cpid;

    public HeartCollegeMajorListAdapter(String cpid, List<HeartCollegeMajorMult> data) {
        super(R.layout.item_home_list_normal_without_card, data);
        this.cpid = cpid;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HeartCollegeMajorMult item) {
        helper.setText(R.id.title, item.tiltName + "");

        final TextView btn = helper.getView(R.id.btn_more);
        btn.setText("查看更多>");
        // Sys.context is cast to Activity here and in the other listeners, so it must hold an
        // Activity when the click happens.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                // style_id 1: colleges, otherwise majors
                if (item.style_id == HeartCollegeMajorMult.HEART_TYPE_COLLEGE) {
                    ThreeLibUtils.startCollegeRecommend((Activity) Sys.context, cpid);
                } else {
                    ThreeLibUtils.startMajorRecommend((Activity) Sys.context, cpid);
                }
            }
        });

        RecyclerView listView = helper.getView(R.id.recyclerView);
        // A new horizontal layout manager and an empty adapter are created on each bind, then
        // filled or given an empty view below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        listView.setNestedScrollingEnabled(false);
        HeartCollegeMajorListNormalAdapter adapter = new HeartCollegeMajorListNormalAdapter(R.layout.item_heart_college_major_card, new ArrayList<ToDetailData>());
        listView.setAdapter(adapter);
        // && binds tighter than ||, so this reads as (has cards) || cpid empty || cpid "0". For
        // example, cpid "0" with no cards still takes this branch: the list gets the item's datas
        // as they are and the button stays visible.
        if (item.datas != null && item.datas.size() > 0 || TextUtils.isEmpty(cpid) || "0".equals(cpid)) {
            adapter.setNewData(item.datas);
            btn.setVisibility(View.VISIBLE);
        } else {
            // This branch is reached only when cpid is set and there are no cards. The empty
            // layout depends on the style, and INVISIBLE keeps the button's space.
            if (item.style_id == HeartCollegeMajorMult.HEART_TYPE_COLLEGE) {
                adapter.setEmptyView(R.layout.item_college_empty_view, listView);
            } else {
                adapter.setEmptyView(R.layout.item_major_empty_view, listView);
            }
            btn.setVisibility(View.INVISIBLE);
            // The empty view opens the same recommendation screen as the button would.
            adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastClick()) return;
                    if (item.style_id == HeartCollegeMajorMult.HEART_TYPE_COLLEGE) {
                        ThreeLibUtils.startCollegeRecommend((Activity) Sys.context, cpid);
                    } else {
                        ThreeLibUtils.startMajorRecommend((Activity) Sys.context, cpid);
                    }
                }
            });
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is dropped whenever Utils.isFastClick returns true; this listener uses
                // Utils rather than the Sys helper used for the button.
                if (Utils.isFastClick()) return;
                ((ToDetailData) adapter.getItem(position)).report_id = cpid;
                if (item.style_id == HeartCollegeMajorMult.HEART_TYPE_COLLEGE) {
                    // report_id is set on the tapped card object itself before launch, so the
                    // detail screen receives cpid with the card and the list item keeps the value.
                    ThreeLibUtils.startCollegeDetail((Activity) Sys.context, (ToDetailData) adapter.getItem(position));
                } else {
                    ThreeLibUtils.startMajorDetail((Activity) Sys.context, (ToDetailData) adapter.getItem(position));
                }
            }
        });
    }


}
