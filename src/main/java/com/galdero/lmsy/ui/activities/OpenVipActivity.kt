/*
 * Membership centre screen that fetches the card-type goods in one request and shows each card as
 * a VipCardFragment page in a ViewPager. The selected page index, mPos, decides the action
 * button's colour and text and which detail image fills iv_content. Tapping the button opens
 * PersonalPrivilegeActivity for a card already bought. Otherwise it opens ConfrimOrderActivity for
 * a result. A RESULT_OK from that screen posts "refresh_user_info" on EventBus and finishes this
 * screen with RESULT_OK. While the pager is on screen, the bottom bar is hidden.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.galdero.lmsy.R
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.GOODS_TYPE
import com.galdero.lmsy.data.VipItemInfo
import com.galdero.lmsy.ui.fragments.VipCardFragment
import com.galdero.lmsy.utils.dealColorString
import com.galdero.educationbaselib.utils.isFastClick
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_open_vip.*
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * @Description 开通会员详情页
 */
class OpenVipActivity : BaseActivity() {
    /**
     * Index of the current page, kept in step by selectPager. Because mData and the pager pages
     * are in the same order, it indexes both.
     */
    private var mPos = 0
    /**
     * Sent with the order request and checked again in onActivityResult, so only that screen's
     * result is handled.
     */
    private val REQEUST_CODE = 0x110
    private var page = 1
    /**
     * Filled by getVipList in server order. It is appended to, never cleared.
     */
    private val mData = mutableListOf<VipItemInfo>()

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(iv_bg)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_vip)
        title_bar.setTitleColor(ColorUtils.getColor(R.color.white))
        BarUtils.addMarginTopEqualStatusBarHeight(title_bar)
        tv_title.text = getString(R.string.membership_center)
        getVipList()
        tv_go.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Before the list has loaded, or if it came back empty, getOrNull gives null and the
            // tap is ignored.
            val bean = mData.getOrNull(mPos) ?: return@setOnClickListener
            // is_buy == 1 means the card is already bought, as in selectPager.
            if (bean?.is_buy == 1) {
                PersonalPrivilegeActivity.start(bean.id, bean.theme_color)
            } else {
                val bundle = Bundle()
                bundle.putSerializable(
                    "PASS_OBJECT",
                    mData[mPos]
                )
                // The outcome comes back through onActivityResult with REQEUST_CODE.
                ActivityUtils.startActivityForResult(
                    bundle,
                    this@OpenVipActivity,
                    ConfrimOrderActivity::class.java,
                    REQEUST_CODE
                );
            }
        }
        scroll_content.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // getGlobalVisibleRect is true while any part of the pager is visible, so the
                // bottom bar shows only once the cards have scrolled fully off screen.
                if (view_pager.getGlobalVisibleRect(Rect())) {
                    ll_bottom.visibility = View.GONE
                } else {
                    ll_bottom.visibility = View.VISIBLE
                }
            }

        })
    }

    private fun getVipList() {
        showLoading()
        val params = HashMap<String, String>()
        params["goods_type"] = GOODS_TYPE.GOOD_TYPE_CARD.goodType
        params["is_show"] = "1"
        params["is_experience"] = "2"
        params["page"] = "$page"
        // With a page size of 99, every card comes back in one request. No further pages are
        // requested.
        params["pagesize"] = "99"
        APIImp.getGoodsList(params, object : ApiCallBackList<VipItemInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<VipItemInfo>?) {
                dismissLoading()
                // On a null or empty list, no adapter is set and the button stays inactive.
                if (!data.isNullOrEmpty()) {
                    mData.addAll(data)
                    initCard(data)
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

        });
    }

    private fun initCard(data: List<VipItemInfo>) {
        val fragments = getFragments(data)
        view_pager.adapter = ViewPagerAdapter(supportFragmentManager, fragments)
        // Keeps every card fragment alive. For 3 cards the limit is 2; for 1 card it is 0, which
        // ViewPager raises to its minimum of 1.
        view_pager.offscreenPageLimit = data.size - 1
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectPager(data, position)
            }

            override fun onPageScrollStateChanged(i: Int) {
            }

        })
        //初始化第一个值
        selectPager(data, 0)
    }

    private fun getFragments(data: List<VipItemInfo>): List<Fragment> {
        val list = mutableListOf<Fragment>()
        for (index in 0 until data.size) {
            val fragment = VipCardFragment()
            val bundle = Bundle()
            bundle.putSerializable("PASS_OBJECT", data[index])
            fragment.arguments = bundle
            list.add(fragment)
        }
        return list
    }

    private fun selectPager(data: List<VipItemInfo>, position: Int) {
        mPos = position
        if (data[position].theme_color.isNullOrBlank()) {
            // A blank theme colour falls back to the default dark colour.
            card_go.setCardBackgroundColor(ColorUtils.getColor(R.color.color_3a3b43))
        } else {
            // The cleaned colour string gets a leading "#" before parsing. Color.parseColor throws
            // if the result is not a valid colour.
            card_go.setCardBackgroundColor(Color.parseColor("#${data[position].theme_color?.let { dealColorString(it) }}"))
        }
        if (data[position].is_buy == 1) {
            //已购买
            tv_go.text = getString(R.string.usage)
        } else {
            //未购买
            tv_go.text = getString(R.string.go_open)
        }
        iv_content.setZoomEnabled(false)
        iv_content.orientation = SubsamplingScaleImageView.ORIENTATION_0
        // The image is loaded as a file so that SubsamplingScaleImageView can decode it from a
        // local uri. Zoom is turned off and rotation is fixed beforehand.
        Glide.with(this).asFile().load(data[position].content).into(object :
            SimpleTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                // Glide can deliver the file after the activity is finishing, so late results are
                // dropped.
                if (isFinishing || iv_content == null) {
                    return
                }
                iv_content.setImage(ImageSource.uri(Uri.fromFile(resource)))
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQEUST_CODE && resultCode == Activity.RESULT_OK) {
            finishOnSuccess();
        }
    }

    fun finishOnSuccess(
    ) {
        // Subscribers on the default bus receive this string and can reload the user data after a
        // purchase.
        EventBus.getDefault().post("refresh_user_info")
        setResult(Activity.RESULT_OK)
        finish()
    }
}
