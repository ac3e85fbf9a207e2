/*
 * Shows the detail of one question: it takes the question passed in the intent, loads its article
 * by id, and fills a RecyclerView through ContentAdapter. The list is the article's content with a
 * title entry added at each end. Lifecycle events go to GSYVideoManager and to the adapter.
 * onPause/onResume keep isPause up to date, so configuration changes only reach the adapter while
 * the activity is in the foreground.
 */
package com.galdero.lmsy.ui.activities

import android.content.res.Configuration
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ContentAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Article
import com.galdero.lmsy.data.Content
import com.galdero.lmsy.data.QuestionItem
import com.galdero.lmsy.ui.widget.TitleBar
import com.shuyu.gsyvideoplayer.GSYVideoManager

class QuestionDetailActivity : BaseActivity(){

    private var item : QuestionItem? = null

    private val contentAdapter =ContentAdapter(ArrayList<Content>())

    var isPause = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_detail)

        findViewById<TitleBar>(R.id.title_bar).setTitle("问题详情")


        // Throws if the extra is missing or is not a QuestionItem, so callers must always pass one
        // under this key.
        item = intent.getSerializableExtra("PASS_OBJECT") as QuestionItem
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = contentAdapter

        showLoading()
        // Falls back to id 0 when the item or its id is null.
        APIImp.getQuestionDetail(item?.id?: 0,object :ApiCallBack<Article>{
            override fun onSuccess(msgCode: Int, msg: String?, data: Article?) {
                // If data or its content is null, content stays null, every later step is skipped,
                // and the adapter receives null.
                val content = data?.content?.toMutableList()
                // The list gets an entry at each end, both carrying the question title: type -1 at
                // the start and type 0 at the end. For example, an article with 3 content items
                // becomes 5 entries.
                content?.add(0,Content(title = item?.title?:"", type = -1, itemType = -1))
                content?.add(content.size, Content( title = item?.title?:"", type = 0, itemType = 0))
                // Copies each entry's type into itemType, so the server's type value picks the row
                // layout. This is why the two added entries carry matching type and itemType. map
                // is used only for this side effect.
                content?.map {
                    it.itemType = it.type
                }
                dismissLoading()
                contentAdapter.setNewInstance(content?.toMutableList())
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // Only these three codes show the server message. Any failure, whatever its code,
                // closes the activity.
                if(msgCode in listOf<Int>(911002,911003,911004)){
                    ToastUtils.showShort(msg.toString())
                }
                dismissLoading()
                finish()
            }
        })
    }

    override fun onBackPressed() {
        // The adapter handles back first. Then, if GSYVideoManager leaves a full-window player,
        // the press is consumed and the activity stays open.
        onBackPressAdapter()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
        // onConfigurationChanged reads this flag.
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        contentAdapter?.onDestroy()
    }

    /**
     * This override passes the new configuration to the adapter only when the adapter wants
     * automatic landscape and the screen is not paused.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (contentAdapter != null && contentAdapter.listNeedAutoLand && !isPause) {
            contentAdapter.onConfigurationChanged(
                this,
                newConfig
            )
        }
    }

    private fun onBackPressAdapter(){
        if (contentAdapter != null && contentAdapter.listNeedAutoLand) {
            contentAdapter.onBackPressed()
        }
    }
}
