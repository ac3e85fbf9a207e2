/*
 * Shows a list of major introduction entries passed in through the intent. start serializes the
 * list, replacing null with an empty one. initData copies it into majorIntro, calls setShowLine(3)
 * on the adapter and hands it the list.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.MajorBriefAdapter
import com.galdero.educationbaselib.bean.MajorIntroduction
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_base_recycle_new.*

/**
 * 专业介绍
 */
class MajorBriefActivity : BaseActivity() {

    private val majorBriefAdapter: MajorBriefAdapter = MajorBriefAdapter()
    // Local copy of the entries taken from the extras; the adapter receives this list in initData.
    private val majorIntro: MutableList<MajorIntroduction> = mutableListOf()

    override fun getLayoutView(): Int {
        return R.layout.activity_base_recycle_new
    }

    override fun initData() {
        setTitle("专业介绍")
        majorIntro.addAll(
            intent.getSerializableExtra("majorIntro") as MutableList<MajorIntroduction>
                ?: mutableListOf()
        )
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = majorBriefAdapter
        majorBriefAdapter.setShowLine(3)
        majorBriefAdapter.setList(majorIntro)
    }

    override fun initListener() {
    }

    companion object {
        fun start(majorIntro: MutableList<MajorIntroduction>?) {
            val bundle = Bundle()
            // An empty mutableListOf is an ArrayList, which is Serializable, so the cast also
            // holds for the fallback.
            bundle.putSerializable("majorIntro", (majorIntro ?: mutableListOf<MajorIntroduction>()) as Serializable)
            ActivityUtils.startActivity(bundle, MajorBriefActivity::class.java)
        }
    }
}
