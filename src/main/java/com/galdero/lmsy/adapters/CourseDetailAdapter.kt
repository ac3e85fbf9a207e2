/*
 * Lists a course's videos with serial number, title, duration and a trial tag, and colors one row
 * red as the current selection. mSelectPos is the only shared state: setSelect stores it and
 * convert compares it with each row's layout position.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.CourseVideo

class CourseDetailAdapter(layoutResId: Int, data: MutableList<CourseVideo>) :
    BaseQuickAdapter<CourseVideo, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * -1 means no row is selected. Any negative value does the same, because convert checks
     * mSelectPos >= 0 first.
     */
    private var mSelectPos = -1
    override fun convert(helper: BaseViewHolder, item: CourseVideo) {

        val tvSerial = helper.getView<TextView>(R.id.tv_serial)
        val tvVideoName = helper.getView<TextView>(R.id.tv_video_name)
        val tvVideoTime = helper.getView<TextView>(R.id.tv_video_tip)
        val tvTry = helper.getView<TextView>(R.id.tv_video_try)

        // Both branches set all three colors, so a recycled holder that was once selected goes
        // back to gray and black.
        if (mSelectPos >= 0 && mSelectPos == helper.layoutPosition) {

            tvSerial.setTextColor(context.resources.getColor(R.color.color_red_ff2500))
            tvVideoName.setTextColor(context.resources.getColor(R.color.color_red_ff2500))
            tvVideoTime.setTextColor(context.resources.getColor(R.color.color_red_ff2500))
        } else {
            tvSerial.setTextColor(context.resources.getColor(R.color.color_gray_999))
            tvVideoName.setTextColor(context.resources.getColor(R.color.color_black_333))
            tvVideoTime.setTextColor(context.resources.getColor(R.color.color_black_666))
        }
        tvSerial.text = item.ordinal.toString()
        tvVideoName.text = item.title
        tvVideoTime.text = "时长：" + item.video_time
        // Only an is_listen value of 1 shows the trial tag. Any other value removes the tag from
        // the layout with GONE.
        tvTry.visibility = if (item.is_listen == 1) View.VISIBLE else View.GONE
    }

    fun setSelect(pos: Int) {
        // Nothing is refreshed here, so the old and new rows keep their colors until they are
        // bound again.
        mSelectPos = pos

    }
}
