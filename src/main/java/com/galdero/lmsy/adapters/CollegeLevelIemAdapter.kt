/*
 * Binds each college entry in a grid cell, showing its title, its thumbnail, and either its rank
 * or its score, chosen by showRank. The constructor sets showRank and setShowRank changes it.
 * Tapping the cell container opens CollegeDetailActivity with the entry's college_id and reports
 * the click to the analytics helper.
 */
package com.galdero.lmsy.adapters

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.activity.CollegeDetailActivity
import com.galdero.lmsy.R
import com.galdero.lmsy.data.CollegeLevelInfoItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.ImageLoaderUtil

class CollegeLevelIemAdapter(layoutResId: Int, data: MutableList<CollegeLevelInfoItem>?,private var showRank: Boolean = true) :
    BaseQuickAdapter<CollegeLevelInfoItem, BaseViewHolder>(layoutResId, data), LoadMoreModule {



    override fun convert(helper: BaseViewHolder, item: CollegeLevelInfoItem) {
        helper.getView<TextView>(R.id.tv_title).text = item.title

        // showRank is read during binding, so after setShowRank the cells change only when they
        // are bound again.
        if (showRank){
            helper.getView<TextView>(R.id.tv_tab).text = "${item.rank}名"
        }else{
            // The score is truncated at the first dot, not rounded, so "612.5" becomes "612". The
            // shortened value is written back into the item, so later binds find no dot and leave
            // the value as it is.
            if (item.score!!.contains(".")){
                item.score = item.score!!.substring(0,item.score!!.indexOf("."))
            }
            helper.getView<TextView>(R.id.tv_tab).text = "${item.score}分"
        }
        ImageLoaderUtil.loadNormal(item.thumb, helper.getView<ImageView>(R.id.iv_img),R.drawable.bg_default)

        helper.getView<RelativeLayout>(R.id.container).setOnClickListener(
        object :View.OnClickListener{
            override fun onClick(view: View) {
                val bundle = Bundle()
                // college_id goes into the bundle as an Int under the "pass_string" key.
                bundle.putInt("pass_string", item.college_id!!)
                ActivityUtils.startActivity(bundle, CollegeDetailActivity::class.java)

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        })

    }

    /**
     * 切换显示排名或分数
     */
    fun setShowRank(isShowRank :Boolean){
        this.showRank = isShowRank
    }
}
