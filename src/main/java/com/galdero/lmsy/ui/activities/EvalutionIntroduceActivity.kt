/*
 * Shows the introduction of one evaluation passed in under "PASS_OBJECT". It sets the title and a
 * tips line, and renders the item's markdown content to HTML with flexmark before showing it
 * through Html.fromHtml. The next button starts EvalutionQuestionActivity for a result with
 * request code 100, passing the id and title as strings. When that activity returns RESULT_OK for
 * code 100, this screen finishes too.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.data.EvalutionItem
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.getRightLeftTipsForEvalution
import com.galdero.educationbaselib.utils.isFastClick
import com.vladsch.flexmark.ext.tables.TablesExtension
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.parser.ParserEmulationProfile
import com.vladsch.flexmark.util.data.MutableDataSet
import com.yc.lib.api.utils.SysUtils

class EvalutionIntroduceActivity : BaseActivity() {
    private var evalutionItem:EvalutionItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evalution_introduce)
        // The value is null when the extra is absent. onCreate then logs an error and returns,
        // leaving the layout without a title, content or a next-button listener.
        evalutionItem = intent.getSerializableExtra("PASS_OBJECT") as EvalutionItem?
        if (evalutionItem == null) {
            SysUtils.error("测评为空")
            return
        }

        findViewById<TitleBar>(R.id.title_bar).setTitle(evalutionItem?.title)
        findViewById<TextView>(R.id.tv_tips).text = getRightLeftTipsForEvalution(evalutionItem?.is_free,evalutionItem?.is_limit_number,evalutionItem?.right_number)

        // Render the markdown content (with table support) to HTML
        val options = MutableDataSet()

        options.setFrom(ParserEmulationProfile.MARKDOWN)

        options.set(Parser.EXTENSIONS, listOf(TablesExtension.create()))

        // The same options object configures both the parser and the renderer, so both use the
        // MARKDOWN profile and the tables extension.
        val parser = Parser.builder(options).build()

        val renderer = HtmlRenderer.builder(options).build()

        // A null content is parsed as an empty string, which renders an empty TextView.
        val document = parser.parse(evalutionItem?.content ?: "")

        val html = renderer.render(document)
        SysUtils.log(html)
        // Html.fromHtml converts the rendered HTML into styled text that the TextView can display.
        findViewById<TextView>(R.id.tv_content).text  = Html.fromHtml("$html")

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
           val bundle =  Bundle()
            // The id is sent as a String under "PASS_STRING", and the title under "PASS_STRING1".
            bundle.putString("PASS_STRING",evalutionItem?.id.toString())
            bundle.putString("PASS_STRING1",evalutionItem?.title)
            ActivityUtils.startActivityForResult(bundle,this,
                EvalutionQuestionActivity::class.java,100)
        }
    }


    // Close this screen once the question flow finishes successfully
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed: a cancelled result or a different request code leaves this
        // screen open, so the user can start the questions again.
        if (resultCode == Activity.RESULT_OK && requestCode ==100){
            finish()
        }
    }

}
