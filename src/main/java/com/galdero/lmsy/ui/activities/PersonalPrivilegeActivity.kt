/*
 * Shows the privileges of one goods item, started with a goods id and an optional color string. It
 * tints the header card and texts with that color, then fetches the rights for the id and fills a
 * sectioned list. The fetch callback sets the title and end date and passes the result to
 * initAdapter, which builds one Privilege row per non-empty section. A scroll listener toggles a
 * shadow above the list depending on its scroll position.
 */
package com.galdero.lmsy.ui.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.PersonalPrivilegeAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Rights
import com.galdero.lmsy.utils.dealColorString

class PersonalPrivilegeActivity : BaseActivity() {
    /**
     * Starts empty; initAdapter replaces its contents once the rights arrive.
     */
    private val mAdapter = PersonalPrivilegeAdapter(R.layout.item_privilege_module, arrayListOf())
    /**
     * Both stay empty when the extra is absent, and an empty goodsId is still sent as the request
     * id.
     */
    private var goodsId = ""
    private var color = ""

    companion object {
        /**
         * Null arguments are stored as empty strings, so onCreate treats them as absent and skips
         * the tint.
         */
        fun start(goodsId: String?, colorStr: String?) {
            val bundle = Bundle()
            bundle.putString("id", goodsId ?: "")
            bundle.putString("color", colorStr ?: "")
            ActivityUtils.startActivity(bundle, PersonalPrivilegeActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_privilege)
        if (null != intent.getStringExtra("id")) {
            goodsId = intent.getStringExtra("id") ?: ""
        }
        if (null != intent.getStringExtra("color")) {
            color = intent.getStringExtra("color") ?: ""
        }
        // Color.parseColor throws IllegalArgumentException on text it cannot parse; the catch
        // keeps the default colors, though a tint already applied before the failing call stays.
        try {
            if (color.isNotBlank()) {
                // If dealColorString yields six hex digits, the 33 prefix forms an #AARRGGBB value
                // with alpha 0x33, about 20% opacity, so the card gets a faint tint while the
                // texts use the full color.
                findViewById<CardView>(R.id.card_vip).setCardBackgroundColor(
                    Color.parseColor(
                        "#33${dealColorString(
                            color
                        )}"
                    )
                )
                findViewById<TextView>(R.id.tv_privilege_name).setTextColor(Color.parseColor("#${dealColorString(color)}"))
                findViewById<TextView>(R.id.tv_end_time).setTextColor(Color.parseColor("#${dealColorString(color)}"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<RecyclerView>(R.id.recycler_privilege).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_privilege).adapter = mAdapter
        showLoading()
        getRightList()
        findViewById<RecyclerView>(R.id.recycler_privilege).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Show the top shadow only while the list is scrolled away from the top
                if (findViewById<RecyclerView>(R.id.recycler_privilege).canScrollVertically(-1)) {
                    findViewById<ImageView>(R.id.view_shadow).background =
                        resources.getDrawable(R.drawable.shape_bg_shadow)
                } else {
                    findViewById<ImageView>(R.id.view_shadow).background = null
                }
            }
        })
    }

    /**
     * On failure only the loading indicator is dismissed; the header and list keep what they
     * showed.
     */
    private fun getRightList() {
        val map = hashMapOf<String, String>()
        map["id"] = goodsId
        APIImp.getRights(map, object : ApiCallBack<Rights> {
            override fun onSuccess(msgCode: Int, msg: String, data: Rights?) {
                LogUtils.d("getRights", "onSuccess")
                dismissLoading()
                data?.let {
                    findViewById<TextView>(R.id.tv_privilege_name).text = it.title
                    // Only the first ten characters of right_end_date are shown: a 19-character
                    // value is cut to 10, while a shorter value is shown whole.
                    findViewById<TextView>(R.id.tv_end_time).text =
                        "有效期至${if (it.right_end_date.length < 10) it.right_end_date else it.right_end_date.substring(0, 10)}"
                    initAdapter(it)
                }
            }

            override fun onFaild(msgCode: Int, msg: String) {
                LogUtils.d("getRights", "onFaild")
                dismissLoading()
            }

        })
    }

    /**
     * Sections are added in a fixed order, service, evaluation, course, each only when its lists
     * is non-null and non-empty; if all are empty the adapter receives an empty list.
     */
    private fun initAdapter(data: Rights) {
        val list = arrayListOf<Privilege>()
        // With no detail the method returns before setNewInstance, so the adapter keeps its
        // previous contents.
        if (null==data.detail){
            return
        }
        data.detail.service?.let {
            if (!it.lists.isNullOrEmpty()) {
                list.add(Privilege(title = data.detail.service.title, type = Privilege.Companion.AdapterType.TYPE_SERVICE, data = data.detail.service.lists))
            }
        }
        data.detail.evaluation?.let {
            if (!it.lists.isNullOrEmpty()) {
                list.add(Privilege(title = data.detail.evaluation.title, type = Privilege.Companion.AdapterType.TYPE_EVEALUATION, data = data.detail.evaluation.lists))
            }
        }
        data.detail.course?.let {
            if (!it.lists.isNullOrEmpty()) {
                list.add(Privilege(title = data.detail.course.title, type = Privilege.Companion.AdapterType.TYPE_COURSE, data = data.detail.course.lists))
            }
        }
        mAdapter.setNewInstance(list)

    }
}
