/*
 * Lets the user pick a school from a paged list, filtered by the area id passed in the launching
 * intent and by an optional name typed in the search box, and returns the tapped school to the
 * caller. The search key, the search button, the clear icon and the first load each reset page to
 * 1, show loading and call getSchool. Load-more raises page and then calls getSchool. getSchool
 * reads page and the input text when it builds the request. Its callbacks pass the result to
 * dealReqestData or dealNoReqestData.
 */
package com.galdero.lmsy.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.SchoolBean
import com.galdero.lmsy.ui.widget.SchoolAdapter
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.lmsy.utils.openCustome
import com.yc.lib.api.utils.SysUtils

class SchoolListActivity : BaseActivity(){
    val adapter: SchoolAdapter = SchoolAdapter(R.layout.item_choice,ArrayList<SchoolBean>())
    private var areaid = ""
    /**
     * Shared by every listener and by the request callbacks; the callbacks read it again when the
     * response arrives, not when the request was sent.
     */
    private var page : Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_list)
        // When this is empty, getSchool sends no area_id, so the list is not filtered by area.
        areaid = intent.getStringExtra("PASS_STRING")
        val barTitle = findViewById<TitleBar>(R.id.title_bar)
        barTitle.setTitle("选择就读中学")
        findViewById<EditText>(R.id.et_input)!!.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val ivClear = findViewById<ImageView>(R.id.iv_clear_text)
                // The clear icon is shown only while the field holds text.
                ivClear.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<EditText>(R.id.et_input)!!.setOnEditorActionListener (object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val etInput = findViewById<EditText>(R.id.et_input)
                    // An empty keyword shows a toast and returns false, so the search action is
                    // not consumed.
                    if (TextUtils.isEmpty(etInput!!.editableText.toString())) {
                        SysUtils.showToast("请输入搜索关键字")
                        return false
                    }
                    // A new keyword starts again from the first page instead of continuing the old
                    // paging.
                    page = 1
                    showLoading()
                    getSchool()
                    return true
                }
                return false
            }
        })
        findViewById<TextView>(R.id.tv_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val etInput = findViewById<EditText>(R.id.et_input)
                if (TextUtils.isEmpty(etInput!!.editableText.toString())) {
                    SysUtils.showToast("请输入搜索关键字")
                    return
                }
                page = 1
                showLoading()
                getSchool()
            }

        })
        findViewById<LinearLayout>(R.id.ll_tip).setOnClickListener {
            openCustome(this)
        }
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview)!!.setAdapter(adapter)
        adapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bundle = Bundle()
                // The qualified this picks the activity's adapter field, not the lambda parameter
                // of the same name.
                bundle.putSerializable("PASS_OBJECT", this@SchoolListActivity.adapter.getItem(position))
                val intent = Intent()
                intent.putExtras(bundle)
                // The chosen SchoolBean goes back under "PASS_OBJECT" with RESULT_OK, and the
                // screen closes.
                setResult(RESULT_OK, intent)
                finish()
            }

        })
        adapter.loadMoreModule.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore() {
                // The page is raised before the request; onFaild lowers it again, so the next
                // load-more asks for the same page.
                page++
                getSchool()
            }

        })
        findViewById<ImageView>(R.id.iv_clear_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val etInput = findViewById<EditText>(R.id.et_input)
                // Setting empty text fires onTextChanged, which hides this icon; the reload then
                // runs without sch_name.
                etInput!!.setText("")
                page = 1
                showLoading()
                getSchool()

            }

        })
        // The first load uses page 1 with an empty search box, so it lists schools by area only.
        page = 1
        showLoading()
        getSchool()
    }

    private fun getSchool() {
        val params = HashMap<String, String>()
        // Each request asks for 15 schools per page.
        params["pagesize"] = 15.toString()
        if(!TextUtils.isEmpty(areaid)){
            params["area_id"] =areaid
        }
        val etInput = findViewById<EditText>(R.id.et_input)
        // sch_name is sent only for non-empty input, so an empty box lists every school in the
        // area filter.
        if (!TextUtils.isEmpty(etInput!!.editableText.toString())) {
            val etInput = findViewById<EditText>(R.id.et_input)
            params["sch_name"] = etInput!!.editableText.toString()
        }
        // After two load-mores from a fresh search, page is 3, and the request carries page "3".
        params["page"] = page.toString()
        APIImp.getSchoolList(params,object :ApiCallBackList<SchoolBean>{
            override fun onSuccess(msgCode: Int, msg: String?, data: List<SchoolBean>?) {
                dismissLottie()
                // The page passed here is the counter's value when the response arrives.
                dealReqestData(adapter,findViewById(R.id.recyclerview),data,page,findViewById(R.id.refreshLayout))
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
                // The counter never drops below 1. For example, if the load of page 3 fails, page
                // goes back to 2, and the next load-more requests 3 again.
                if (page > 1) page--
                dealNoReqestData(adapter,findViewById(R.id.recyclerview),findViewById(R.id.refreshLayout))
            }
        })
    }
}
