/*
 * Binds Article rows for a paged list: the cover, the author avatar, a classify tag, title, author
 * name, summary, the view, comment and collect counts, and a pin badge. Both the whole row
 * container and the cover image open the article through toArticleActivity. That method lets free
 * articles through for anyone and paid ones through for VIP users, and shows a toast otherwise.
 * Clicks for which isFastClick returns true skip navigation but are still reported to the
 * analytics helper.
 */
package com.galdero.lmsy.adapters

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Article
import com.galdero.lmsy.data.VIP_TYPE
import com.galdero.lmsy.ui.activities.ArticleActivity
import com.galdero.lmsy.utils.count2Fit
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.userInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.ImageLoaderUtil

class ArticleAdapter(layoutResId: Int, data: MutableList<Article>) :
    BaseQuickAdapter<Article, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var type = 0

    companion object {

        /**
         * 我的
         */
        const val COLLECT_TYPE = 1

        /**
         * 其他
         */
        const val OTHER = 0
    }

    override fun convert(helper: BaseViewHolder, item: Article) {
        ImageLoaderUtil.loadNormal(
            item.cover,
            helper.getView<ImageView>(R.id.iv_exam_img),
            R.drawable.bg_default
        )
        ImageLoaderUtil.loadNormal(
            item.writer_avatar,
            helper.getView<ImageView>(R.id.iv_head),
            R.drawable.ic_default
        )

        helper.getView<TextView>(R.id.tv_exam_classify).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.tv_exam_classify).text = item.classify
        helper.getView<TextView>(R.id.tv_exam_title).text = item.title
        helper.getView<TextView>(R.id.tv_name).text = item.writer_realname
        // The creation time is written but the view is set INVISIBLE, so it keeps its space in the
        // layout, unlike GONE.
        helper.getView<TextView>(R.id.tv_time).text = item.created_at
        helper.getView<TextView>(R.id.tv_time).visibility = View.INVISIBLE
        helper.getView<TextView>(R.id.tv_exam_content).text = item.summary
        // view_count is placed into a format string, while the comment and collect counts below
        // pass through count2Fit instead.
        helper.getView<TextView>(R.id.tv_look).text =
            String.format(context.getString(R.string.view_count), item.view_count)
        helper.getView<TextView>(R.id.tv_comment).text = count2Fit(item.comment_count)
        helper.getView<TextView>(R.id.tv_collect).text = count2Fit(item.collect_count)
        // The pin badge shows only when is_top is 1. Any other value hides it with GONE, which
        // removes its space.
        if (item.is_top == 1) {
            helper.getView<ImageView>(R.id.iv_exam_top).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_exam_top).visibility = View.GONE
        }

        // The row and the cover get identical listeners, so a tap on either one opens the same
        // article.
        helper.getView<ConstraintLayout>(R.id.constraint_layout)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // When isFastClick returns true, opening the article is skipped, but the view
                    // click is still tracked before returning.
                    if (isFastClick()) {
                        if (v != null) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                        return
                    }
                    toArticleActivity(item)
                    if (v != null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            })

        helper.getView<ImageView>(R.id.iv_exam_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isFastClick()) {
                    if (v != null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                    return
                }
                toArticleActivity(item)
                if (v != null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }

        })
    }

    /**
     * A free article (is_free == 1) opens directly. Otherwise the current userInfo must have
     * is_vip equal to VIP_TYPE.VIP.type, or a short toast says only VIPs can view it. For example,
     * is_free 0 with a non-VIP user gives the toast and no navigation. The article id is passed
     * under the PASS_STRING key.
     */
    private fun toArticleActivity(item: Article) {
        if (item.is_free == 1) {
            val args = Bundle()
            args.putString("PASS_STRING", item.id)
            ActivityUtils.startActivity(args, ArticleActivity::class.java)
        } else {
            if (userInfo.is_vip == VIP_TYPE.VIP.type) {
                val args = Bundle()
                args.putString("PASS_STRING", item.id)
                ActivityUtils.startActivity(args, ArticleActivity::class.java)
            } else {
                ToastUtils.showShort(context.getString(R.string.only_vip_can_view))
            }
        }
    }

    fun setType(type: Int) {
        this.type = type
    }
}
