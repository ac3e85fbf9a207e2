/*
 * Binds each privilege section row: sets its title, then, depending on the section's type, gives
 * the row's nested RecyclerView a layout manager and a child adapter built from that section's
 * data. The visibility of the tips text and the module header is reset on every bind before the
 * type branch changes it, so a reused holder never keeps the previous section's state.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.ui.activities.Privilege

class PersonalPrivilegeAdapter(layoutResId: Int, data: MutableList<Privilege>?) :
    BaseQuickAdapter<Privilege, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: Privilege) {
        helper.getView<TextView>(R.id.tv_module)?.text = item.title
        // Defaults for a reused holder: tips hidden and header shown. Only the course branch shows
        // the tips, and only the service branch hides the header.
        helper.getView<TextView>(R.id.tv_tips).visibility = View.GONE
        helper.getView<ConstraintLayout>(R.id.cl_module).visibility = View.VISIBLE
        // A type that matches no branch leaves the nested list with whatever layout manager and
        // adapter the holder last received.
        when (item.type) {
            Privilege.Companion.AdapterType.TYPE_COURSE -> {
                helper.getView<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                helper.getView<RecyclerView>(R.id.recycle_module).layoutManager = LinearLayoutManager(context)
                helper.getView<RecyclerView>(R.id.recycle_module).adapter = CoursePrivilegeAdapter(item.data.toMutableList())
            }
            Privilege.Companion.AdapterType.TYPE_EVEALUATION -> {
                // Evaluation entries go in a two-column grid, service entries in a three-column
                // grid, and course entries in a vertical list.
                helper.getView<RecyclerView>(R.id.recycle_module).layoutManager = GridLayoutManager(context, 2)
                //测评权益需要的数据
                helper.getView<RecyclerView>(R.id.recycle_module).adapter = EvaluationPrivilegeAdapter(item.data.toMutableList())
            }
            Privilege.Companion.AdapterType.TYPE_SERVICE -> {
                helper.getView<ConstraintLayout>(R.id.cl_module).visibility = View.GONE
                helper.getView<RecyclerView>(R.id.recycle_module).layoutManager = GridLayoutManager(context, 3)
                helper.getView<RecyclerView>(R.id.recycle_module).adapter = ServicePrivilegeAdapter(item.data.toMutableList())
            }
        }
    }
}
