package com.galdero.lmsy.adapters

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.EvalutionItem
import com.yc.lib.api.utils.ImageLoaderUtil

class EvaluttionAdapter constructor(layout: Int, data: MutableList<EvalutionItem>) :
    BaseQuickAdapter<EvalutionItem, BaseViewHolder>(layout, data), LoadMoreModule {
    /**
     * Each of these LayoutParams objects is copied for every row bound in home mode: the image is
     * 156x77 dp and the title 156x21 dp.
     */
    private val smallParamsImage =
        ConstraintLayout.LayoutParams(ConvertUtils.dp2px(156f), ConvertUtils.dp2px(77f))

    private val smallTitleParams =
        ConstraintLayout.LayoutParams(ConvertUtils.dp2px(156f), ConvertUtils.dp2px(21f))

    /**
     * Defaults to false. Set it before rows are bound, because it is only read inside convert.
     */
    private var homeSize: Boolean = false

    fun setHomeSize(homeSize: Boolean) {
        this.homeSize = homeSize
    }

    override fun convert(helper: BaseViewHolder, item: EvalutionItem) {
        // Home mode shrinks the card. It hides the tag and content and uses copies of the small
        // params with a 12sp title.
        if (homeSize) {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.INVISIBLE
            helper.getView<ImageView>(R.id.iv_evalution_bg).layoutParams =
                ConstraintLayout.LayoutParams(smallParamsImage)
            // Anchors the title params to ct_evalution's bottom. This applies to every row
            // that copies them.
            smallTitleParams.bottomToBottom = R.id.ct_evalution
            helper.getView<TextView>(R.id.tv_title).layoutParams =
                ConstraintLayout.LayoutParams(smallTitleParams)
            helper.getView<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            helper.getView<TextView>(R.id.tv_content).visibility = View.GONE
        }
        // An empty cover skips the load call and shows the default background.
        if (!TextUtils.isEmpty(item.cover)) {
            ImageLoaderUtil.loadNormal(
                item.cover,
                helper.getView<ImageView>(R.id.iv_evalution_bg),
                R.drawable.bg_default
            )
        } else {
            helper.getView<ImageView>(R.id.iv_evalution_bg).setImageResource(R.drawable.bg_default)
        }
        helper.getView<TextView>(R.id.tv_title).text = item.title
        helper.getView<TextView>(R.id.tv_content).text = item.leading_words
        // A count of 0 shows "not evaluated"; otherwise the count is shown, so 3 gives "已测评3次".
        if (item.evaluation_count == 0) {
            helper.getView<TextView>(R.id.tv_tag).text = "未测评"
            helper.getView<TextView>(R.id.tv_tag).background =
                context?.resources?.getDrawable(R.drawable.evalution_have_done_not)

        } else {
            helper.getView<TextView>(R.id.tv_tag).text = "已测评${item.evaluation_count}次"
            helper.getView<TextView>(R.id.tv_tag).background =
                context?.resources?.getDrawable(R.drawable.evalution_have_done)
        }
    }
}
