/*
 * Shows one college article. The Article passed in the intent supplies the title and publish date
 * straight away. The full article is then fetched by its id, and its content is rendered through
 * WebUtils. The loading indicator is shown before the request and dismissed in both callbacks.
 */
package com.galdero.educationbaselib.activity

import android.text.TextUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.bean.Article
import com.galdero.educationbaselib.utils.WebUtils
import kotlinx.android.synthetic.main.activity_college_encroll_detail_new.*

class CollegeEncrollDetailActivity : BaseActivity() {
    override fun isSimpleModel(): Boolean = true
    override fun getLayoutView(): Int = R.layout.activity_college_encroll_detail_new

    override fun initListener() {
    }

    override fun initData() {
        // A missing extra gives null, so the screen returns early with no loading indicator and no
        // request.
        val article = intent?.getSerializableExtra("pass_object") as Article?
        article?:return
        showLoading()
        setTitle(article.articleTitle)
        // only the date part (yyyy-MM-dd) of the publish time is shown
        tvPublishTime.text = "发布时间：${article.publishDate.takeIf { it.length >= 10 }?.substring(0,10)}"
        val callBack = object :ApiCallBack<Article>{
            override fun onSuccess(msgCode: Int, msg: String?, data: Article?) {
                // Content is loaded only when it is non-empty; a null or empty body leaves
                // tvContent untouched but still dismisses the loading indicator.
                data?.articleContent?.takeIf { !TextUtils.isEmpty(data.articleContent) }?.let {
                    WebUtils.loadData(tvContent, it)
                }
                dismissLoading()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

        }
        val params = HashMap<String, String>()
        // The endpoint path travels as the "method" parameter and is built from the article id;
        // for id 12 it becomes "colleges/articles/12".
        params.put("method", "colleges/articles/${article.id}")
        API.getData(NewWishAPIImp.newWishApi.getCollegeArticleInfo(params), Article::class.java, callBack)
    }
}
