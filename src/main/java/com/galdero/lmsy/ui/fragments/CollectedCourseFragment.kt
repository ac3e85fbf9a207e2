/*
 * Pages through collected courses with type "1". The fragment stays registered on the default
 * EventBus for its whole lifetime, so a "deleteCollectCourse" string event reloads the list on the
 * main thread.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import com.galdero.lmsy.adapters.CurriculumAdapter
import com.galdero.lmsy.data.APIImp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 收藏的课程 (collect type 1); reloads when a course is uncollected on its detail.
 */
class CollectedCourseFragment : CoursesFragment("CollectedCourseFragment", CurriculumAdapter.OTHER) {

    override fun getPage() {
        val map = pageParams()
        map["type"] = "1"
        APIImp.collectList1(map, pageCallBack)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate pairs with unregistering in onDestroy; without the unregister
        // call, the bus would keep holding the fragment.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "deleteCollectCourse") {
            reload()
        }
    }
}
