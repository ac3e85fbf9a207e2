/*
 * Lets the user pick majors, split into kinds, with one cap of MAX_SELECT_NUM shared across all
 * kinds. The left list shows the kinds in mData, and the right grouped list shows the parant
 * groups of the highlighted kind at index oldPositon. Data comes from the selection saved in
 * SPUtils under SELECT_DATA if there is one; otherwise it is fetched by getList, which also stores
 * an untouched copy under ORIGINAL_DATA that the title bar's right action reloads. A tag tap
 * rebuilds the highlighted kind through addOrCutSelectNum and posts a handler message that
 * refreshes both adapters. The next button saves the chosen type_ids and the whole of mData back
 * to SPUtils before leaving.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.galdero.groupadapter.adapter.GroupedRecyclerViewAdapter
import com.galdero.groupadapter.holder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CheckOptionMajorAdapter
import com.galdero.lmsy.adapters.CheckOptionMajorExpandableAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.MajorParant
import com.galdero.lmsy.data.MajorType
import com.galdero.lmsy.data.addOrCutSelectNum
import com.galdero.lmsy.ui.widget.TopSmoothScroller
import com.galdero.educationbaselib.utils.getColorfulContent
import com.galdero.educationbaselib.utils.isFastClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_check_option_major_select.*

class CheckOptionSelectMajorActivity : BaseActivity() {

    private lateinit var mAdapter: CheckOptionMajorAdapter
    private lateinit var mExpandAdapter: CheckOptionMajorExpandableAdapter
    private lateinit var mScroller: TopSmoothScroller
    var schoolLevel = "1"
    // Kinds backing both lists; every reload changes this one list in place with clear and addAll
    // instead of assigning a new list.
    private var mData: MutableList<MajorType> = mutableListOf()
    // Index of the highlighted kind. It stays -1 until getMajorData or initData sets it, and the
    // item-click and tag-click handlers use it as an index into the list.
    private var oldPositon: Int = -1
    // Rebuilt from scratch on each tap of the next button.
    private val selList = mutableListOf<Int>()
    private lateinit var mExpandLayoutManager: LinearLayoutManager

    companion object {
        val ORIGINAL_DATA = "check_option_major_original"
        val SELECT_DATA = "check_option_major_select"
        val SELECT_ID_LIST = "check_option_major_select_id"
        val MAX_SELECT_NUM = 10
    }

    // Handles only what == 1, sent after a tag tap with the highlighted kind's parant list under
    // "data", and reloads both adapters along with the remaining quota.
    val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                var data = msg.data["data"] as MutableList<MajorParant>
                mAdapter.setNewInstance(mData)
                mExpandAdapter.setNewData(data, getTotalUnSelect())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_option_major_select)
        // Sent to the server as school_level by getList.
        schoolLevel = intent.getStringExtra("PASS_STRING")
        // The adapters must exist before getMajorData runs, because it calls setNewInstance and
        // setNewData on them.
        initAdapterView()
        initListener()
        getMajorData()
    }

    private fun initListener() {
        // Discards the current choices by reloading the list saved at fetch time; initData then
        // highlights the first kind again.
        title_bar.setOnRightTextPressed {
            if (isFastClick()) {
                return@setOnRightTextPressed
            } else {
                mData.clear()
                mData.addAll(
                    Gson().fromJson(
                        SPUtils.getInstance().getString(ORIGINAL_DATA),
                        object : TypeToken<List<MajorType>>() {}.type
                    ) as List<MajorType>
                )
                initData()
            }
        }
        btn_next.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            } else {
                // Walks each kind, then each group, then each child, and collects the type_id of
                // every selected child; map is used here only for its side effects.
                selList.clear()
                mData.map { type ->
                    type.parant.map { parant ->
                        parant.child.filter {
                            it.isSelect
                        }.map {
                            selList.add(it.type_id)
                        }
                    }
                }
                // When nothing is selected, the stored value is an empty string rather than a JSON
                // array.
                if (selList.isNotEmpty()) {
                    SPUtils.getInstance().put(SELECT_ID_LIST, Gson().toJson(selList))
                } else {
                    SPUtils.getInstance().put(SELECT_ID_LIST, "")
                }
                // Saving all of mData, isSelect flags included, lets getMajorData bring back both
                // the selections and the highlighted kind next time.
                SPUtils.getInstance().put(SELECT_DATA, Gson().toJson(mData))
                onBackPressed()
            }
        }
    }

    private fun getMajorData() {
        // A saved selection takes priority, and the server is called only when none is stored.
        val json = SPUtils.getInstance().getString(SELECT_DATA)
        if (json.isEmpty()) {
            showLoading()
            getList()
        } else {
            mData.clear()
            mData.addAll(
                Gson().fromJson(
                    SPUtils.getInstance().getString(SELECT_DATA),
                    object : TypeToken<List<MajorType>>() {}.type
                ) as List<MajorType>
            )
            mAdapter.setNewInstance(mData)
            // Highlights the first kind flagged isSelect. For example, if only index 2 is flagged,
            // oldPositon becomes 2 and that kind's groups fill the right list.
            for ((index, majorType) in mData.withIndex()) {
                if (majorType.isSelect) {
                    oldPositon = index
                    mExpandAdapter.setNewData(mData[oldPositon].parant, getTotalUnSelect())
                    break
                }
            }
            // If no kind is flagged, the first kind is used; if the saved list is empty, the data
            // is fetched from the server instead.
            if (oldPositon < 0) {
                if (mData.isEmpty()) {
                    showLoading()
                    getList()
                    return
                }
                oldPositon = 0
                mExpandAdapter.setNewData(mData[0].parant, getTotalUnSelect())
            }
            setSelectNums(tv_nums)
        }
    }

    private fun setSelectNums(view: TextView) {
        // Shows the total count as, for example, "3个", coloured red inside the
        // has_select_subject_nums string.
        view.text = getColorfulContent(
            this,
            "${getTotalSelect()}个",
            R.string.has_select_subject_nums,
            R.color.color_red_ff2500,
            0,
            false
        )
    }

    private fun initAdapterView() {
        mScroller = TopSmoothScroller(this)
        mAdapter = CheckOptionMajorAdapter(R.layout.item_check_option_major_kind, mData)
        mExpandAdapter = CheckOptionMajorExpandableAdapter(this, mutableListOf())
        recycler_major_kind.layoutManager = LinearLayoutManager(this)
        recycler_major_kind.adapter = mAdapter
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mExpandAdapter
        // Kept so the header handler can smooth-scroll the right list.
        mExpandLayoutManager = rv_list.layoutManager as LinearLayoutManager

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (isFastClick()) {
                return@setOnItemClickListener
            } else {
                // Tapping the kind that is already highlighted does nothing. Otherwise the flag
                // moves; for example, going from 0 to 3 clears the flag on item 0, sets it on item
                // 3 and redraws only those two items.
                if (oldPositon != position) {
                    mExpandAdapter.setNewData(mData[position].parant, getTotalUnSelect())
                    val oldBean = mAdapter.data[oldPositon]
                    oldBean.isSelect = false
                    mAdapter.notifyItemChanged(oldPositon)
                    oldPositon = position
                    val bean = mAdapter.data[oldPositon]
                    bean.isSelect = true
                    mAdapter.notifyItemChanged(position)
                }
            }
        }
        mExpandAdapter.setOnHeaderClickListener(object : GroupedRecyclerViewAdapter.OnHeaderClickListener {
            override fun onHeaderClick(
                adapter: GroupedRecyclerViewAdapter,
                holder: BaseViewHolder,
                groupPosition: Int
            ) {
                var position = groupPosition
                // A negative group position is replaced by the group that holds sticky_layout's
                // first visible item.
                if (position < 0) {
                    position = adapter.getGroupPositionForPosition(sticky_layout.getFirstVisibleItem())
                }
                //根据组的打开关闭状态分别进行处理
                if (mExpandAdapter.isExpand(position)) {
                    mExpandAdapter.collapseGroup(position)
                    //假设已经移动到了第三组
                    //第三组的位置
                    //第一个可见的item
                    val firstVisibleItem = sticky_layout.getFirstVisibleItem()
                    val groupHeaderPosition = adapter.getPositionForGroupHeader(position)

                    //在第三组之前折叠是不需要进行滚动的
                    if (firstVisibleItem >= groupHeaderPosition) {
                        mScroller.setTargetPosition(groupHeaderPosition)
                        mExpandLayoutManager.startSmoothScroll(mScroller)
                    }
                } else {
                    // Expanding always scrolls the group to the top, while collapsing scrolls only
                    // when the header is at or above the first visible item.
                    mExpandAdapter.expandGroup(position)
                    //将点击的组置于第一个位置
                    mScroller.setTargetPosition(adapter.getPositionForGroup(position))
                    mExpandLayoutManager.startSmoothScroll(mScroller)
                }
            }
        })
        mExpandAdapter.setOnFlowLayoutClick(object : CheckOptionMajorExpandableAdapter.OnFlowLayoutClick {
            override fun setTagClick(groupPositon: Int, childPosition: Int) {
                Log.d("点击", "kind=${oldPositon},first=${groupPositon},child=${childPosition}")
                // addOrCutSelectNum returns a new MajorType that is given the remaining quota.
                // Inserting it at oldPositon and then removing oldPositon + 1 swaps it in place:
                // with [A, B, C] and oldPositon 1, the list goes to [A, B', B, C] and then to [A,
                // B', C].
                mData.add(oldPositon, mData[oldPositon].addOrCutSelectNum(groupPositon, childPosition,
                    getTotalUnSelect()
                ))
                mData.removeAt(oldPositon + 1)
                // The adapters are refreshed when the message is handled, but the counter below is
                // updated right away.
                val message = mHandler.obtainMessage(1)
                val bundle = bundleOf(
                    "data" to mData[oldPositon].parant
                )
                message.data = bundle
                mHandler.sendMessage(message)
                setSelectNums(tv_nums)
            }

        })
    }

    private fun getList() {
        val body = hashMapOf<String, String>()
        body["school_level"] = schoolLevel
        APIImp.getCheckOptionMajorList(body, object : ApiCallBackList<MajorType> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<MajorType>?) {
                dismissLoading()
                // If data is null, the loading view is closed and the list stays as it was.
                if (data != null) {
                    mData.clear()
                    mData.addAll(data)
                    // Saved before initData sets isSelect on the first kind, so a reset starts
                    // with no kind flagged until initData runs again.
                    SPUtils.getInstance().put(ORIGINAL_DATA, Gson().toJson(mData))
                    initData()
                }
            }

            // A failure is only logged, and whatever list was shown stays on screen.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                SysUtils.log(msg)
            }
        })
    }

    private fun initData() {
        // The counter is refreshed even when the list is empty; only a non-empty list resets the
        // highlight to the first kind.
        setSelectNums(tv_nums)
        if (mData.isEmpty()) return
        oldPositon = 0
        mData[0].isSelect = true
        mAdapter.setNewInstance(mData)
        mExpandAdapter.setNewData(mData[0].parant, getTotalUnSelect())
    }

    private fun getTotalSelect(): Int {
        var count = 0
        // Adds up each kind's selectNums; for example, 2 + 1 + 0 gives 3.
        mData.map {
            count += it.selectNums
        }
        return count
    }

    private fun getTotalUnSelect(): Int {
        // Remaining quota for the MAX_SELECT_NUM limit (10). For example, with 3 majors selected
        // across all kinds, 7 more can be picked.
        return MAX_SELECT_NUM - getTotalSelect()
    }
}
