/*
 * Shows one VIP card from the VipItemInfo passed in the arguments under "PASS_OBJECT": it tints
 * the title, type, time and button with the item's theme color and loads the cover image. The
 * is_buy flag picks the button's job. When it is 1, the card shows the end date and the button
 * opens PersonalPrivilegeActivity. Otherwise the button starts ConfrimOrderActivity for a result,
 * and a RESULT_OK reply with REQEUST_CODE makes the host finish through finishOnSuccess. Both the
 * order path and the result path cast the host to OpenVipActivity, so the fragment must live
 * inside that activity.
 */
package com.galdero.lmsy.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.data.VipItemInfo
import com.galdero.lmsy.ui.activities.ConfrimOrderActivity
import com.galdero.lmsy.ui.activities.OpenVipActivity
import com.galdero.lmsy.ui.activities.PersonalPrivilegeActivity
import com.galdero.lmsy.utils.dealColorString
import com.galdero.educationbaselib.utils.isFastClick
import com.yc.lib.api.utils.ImageLoaderUtil

class VipCardFragment : BaseFragment("OptionSubjectFragment") {


    override fun getAbsLayoutId(): Int {
        return R.layout.layout_card
    }

    /**
     * Left empty, so this fragment does not change the immersion bar.
     */
    override fun initImmersionBar() {
    }

   private var item: VipItemInfo? = null
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val bundles = arguments
        // The caller must put a VipItemInfo under "PASS_OBJECT". The cast is to a non-null type
        // and runs before the try block, so a missing value throws here.
        item = bundles?.getSerializable("PASS_OBJECT") as VipItemInfo
        val tvTitle = view?.findViewById<TextView>(R.id.tv_title)
        val tvTitleType = view?.findViewById<TextView>(R.id.tv_title_type)
        val tvTime = view?.findViewById<TextView>(R.id.tv_time)
        val tvBtn = view?.findViewById<CardView>(R.id.card_btn)
        val llOpen = view?.findViewById<TextView>(R.id.tv_next)

        // Any exception, such as a color string that Color.parseColor rejects, is printed and the
        // rest of the binding is skipped. In that case no click listener is set and the cover is
        // not loaded.
        try {
            if (context != null) {
                item?.apply {
                    if (!item?.theme_color.isNullOrBlank()) {
                        // The color is "#" plus the dealColorString result, and Color.parseColor
                        // takes only forms like #RRGGBB or #AARRGGBB. The same string is parsed
                        // four times, once per view.
                        tvTitle?.setTextColor(Color.parseColor("#${this.theme_color?.dealColorString()}"))
                        tvTitleType?.setTextColor(Color.parseColor("#${this.theme_color?.dealColorString()}"))
                        tvTime?.setTextColor(Color.parseColor("#${this.theme_color?.dealColorString()}"))
                        tvBtn?.setCardBackgroundColor(Color.parseColor("#${this.theme_color?.dealColorString()}"))
                    }
                    if (is_buy==1) {
                        // A value of 10 or more characters is cut to its first 10. A shorter value
                        // yields an empty string, so only the prefix text shows.
                        tvTime?.text = "有效期至" + this.right_end_date.takeIf { it.length >= 10 }?.substring(0, 10).orEmpty()
                        llOpen?.setOnClickListener {
                            // isFastClick drops taps that come too soon after the last one, so a
                            // double tap opens only one screen.
                            if (isFastClick()) return@setOnClickListener
                            PersonalPrivilegeActivity.start(item?.id,item?.theme_color)
                        }
                        llOpen?.text= getString(R.string.usage)
                    } else {
                        llOpen?.text=getString(R.string.go_open)
                        llOpen?.setOnClickListener {
                            if (isFastClick()) return@setOnClickListener
                            val bundle = Bundle()
                            bundle.putSerializable("PASS_OBJECT", item)
                            // The same item is passed on under the same "PASS_OBJECT" key.
                            // REQEUST_CODE tags the request so that onActivityResult can tell this
                            // reply apart.
                            ActivityUtils.startActivityForResult(bundle,activity as OpenVipActivity,
                                ConfrimOrderActivity::class.java,REQEUST_CODE

                            )
                        }
                    }
                    ImageLoaderUtil.loadNormal(item?.cover, view?.findViewById<ImageView>(R.id.iv_cover),R.drawable.bg_default)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * The request code shared by the order launch and the result check.
     */
    private val REQEUST_CODE = 272
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for this request closes the host; cancelled or other results leave the
        // card as it is.
        if (requestCode==REQEUST_CODE&&resultCode== Activity.RESULT_OK){
            (activity as OpenVipActivity).finishOnSuccess()
        }
    }
    /**
     * Returning false opts this fragment out of the base class's lazy loading.
     */
    override fun configIsLazyLoad(): Boolean {
       return false
    }

}
