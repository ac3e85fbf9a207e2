/*
 * Lists enrollment article titles as single text rows. A tap passes the whole Article as a
 * Serializable extra to the enrollment detail screen.
 */
package com.galdero.educationbaselib.adapter

import android.os.Bundle
import android.text.Html
import android.widget.LinearLayout

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.CollegeEncrollDetailActivity
import com.galdero.educationbaselib.bean.Article

class EncrollMentBriefAdapter :
    BaseQuickAdapter<Article, BaseViewHolder>(R.layout.adapter_text_single, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: Article) {
        // The title is parsed as HTML, so markup in articleTitle renders as styled text rather
        // than raw tags.
        helper.setText(R.id.tvText, Html.fromHtml(item.articleTitle))
        helper.getView<LinearLayout>(R.id.llContent).setOnClickListener {

            val bundle = Bundle()
            // The bundle stores the Article under "pass_object" through putSerializable, which
            // only works while Article stays Serializable.
            bundle.putSerializable("pass_object", item)
            ActivityUtils.startActivity(
                bundle,
                CollegeEncrollDetailActivity::class.java
            )
        }
    }
}
