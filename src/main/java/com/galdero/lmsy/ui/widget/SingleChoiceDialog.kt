/*
 * Shows bottom-anchored, full-width single-choice dialogs over a list of DictBean or SchoolBean
 * items and reports the confirmed item through a callback. Each function inflates
 * dialog_single_choice and fills its RecyclerView with an adapter built from a copy of the list.
 * The chosen row index is kept in a local checkPos, which both the row-click and confirm listeners
 * capture. Tapping a row records its index, hands the item to the adapter's mSelectData and
 * repaints the confirm text red. Confirming dismisses the dialog and then invokes the listener, or
 * shows a toast when nothing is chosen.
 */
package com.galdero.lmsy.ui.widget

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.lmsy.R
import com.galdero.lmsy.data.DictBean
import com.galdero.lmsy.data.SchoolBean
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.openCustome
import com.yc.lib.api.utils.SysUtils

fun showSingleDialog(
    context: Context,
    title: String,
    list: List<DictBean>,
    listener: OnSureClick,
    showTip: Boolean = false,
    showTips: String = "选定则不能修改"
) {
    // -1 means no row is chosen yet; the item-click and confirm closures share this variable, so
    // the confirm button reads whatever the list last set.
    var checkPos = -1
    val wView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_single_choice, null, false)
    val wRecy = wView.findViewById<RecyclerView>(R.id.recy_list)
    // The adapter gets a copy, but its rows keep the same positions as list, so list[checkPos]
    // resolves to the row that was tapped.
    val wAdapter = SingleAdapter(R.layout.item_choice, list.toMutableList())
    val alertDialog =
        AlertDialog.Builder(context, R.style.Dialog_FS).setView(wView).setCancelable(true).create()
    alertDialog.show()
    // Bottom gravity plus MATCH_PARENT width make the dialog span the screen along its lower edge,
    // with height following the content.
    alertDialog.window!!.setGravity(Gravity.BOTTOM)
    alertDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val wTitle = wView.findViewById<TextView>(R.id.tv_title)
    wTitle.text = title
    wView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
        // A tap is ignored whenever isFastClick() reports true.
        if (isFastClick()) {
            return@setOnClickListener
        }
        if (checkPos != -1) {
            // Dismissing first means the listener runs with the dialog already closed.
            alertDialog.dismiss()
            listener.onSureClick(list[checkPos])
        } else {
            SysUtils.showToast("请选择")
        }
    }
    val wLLayout = wView.findViewById<LinearLayout>(R.id.ll_tip)
    val wLLTips = wView.findViewById<TextView>(R.id.tv_tips_content)
    wLLTips.text = showTips
    if (showTip) {
        wLLayout.visibility = View.VISIBLE
    } else {
        wLLayout.visibility = View.GONE
    }
    wRecy.layoutManager = LinearLayoutManager(context)
    wRecy.adapter = wAdapter
    wAdapter.setOnItemClickListener { _, _, position ->
        if (checkPos != position) {
            checkPos = position
            wAdapter.mSelectData = list[checkPos]
            wAdapter.notifyDataSetChanged()
            val color = context.resources.getColor(R.color.color_red_ff2500)
            wView.findViewById<TextView>(R.id.tv_sure).setTextColor(color)
        }
    }
    wView.findViewById<TextView>(R.id.tv_feedback).setOnClickListener {
        if (isFastClick()) {
            return@setOnClickListener
        }
        // With a non-Activity context, such as an application context, the feedback tap does
        // nothing.
        if (context is Activity)
            openCustome(context)
    }
}

/**
 * Same dialog as the overload above, plus showFeedback, which sets the feedback view to VISIBLE or
 * GONE; the first overload leaves that view's visibility as the layout defines it.
 */
fun showSingleDialog(
    context: Context,
    title: String,
    list: List<DictBean>,
    listener: OnSureClick,
    showTip: Boolean = false,
    showFeedback: Boolean = false,
    showTips: String = "选定则不能修改"
) {
    var checkPos = -1
    val wView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_single_choice, null, false)
    val wRecy = wView.findViewById<RecyclerView>(R.id.recy_list)
    val wAdapter = SingleAdapter(R.layout.item_choice, list.toMutableList())
    val alertDialog =
        AlertDialog.Builder(context, R.style.Dialog_FS).setView(wView).setCancelable(true).create()
    alertDialog.show()
    alertDialog.window!!.setGravity(Gravity.BOTTOM)
    alertDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val wTitle = wView.findViewById<TextView>(R.id.tv_title)
    wTitle.text = title
    wView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
        if (isFastClick()) {
            return@setOnClickListener
        }
        if (checkPos != -1) {
            alertDialog.dismiss()
            listener.onSureClick(list[checkPos])
        } else {
            SysUtils.showToast("请选择")
        }
    }
    val wLLayout = wView.findViewById<LinearLayout>(R.id.ll_tip)
    val wLLTips = wView.findViewById<TextView>(R.id.tv_tips_content)
    wLLTips.text = showTips
    if (showTip) {
        wLLayout.visibility = View.VISIBLE
    } else {
        wLLayout.visibility = View.GONE
    }
    if (showFeedback) {
        wView.findViewById<TextView>(R.id.tv_feedback).visibility = View.VISIBLE
    } else {
        wView.findViewById<TextView>(R.id.tv_feedback).visibility = View.GONE
    }
    wRecy.layoutManager = LinearLayoutManager(context)
    wRecy.adapter = wAdapter
    wAdapter.setOnItemClickListener { _, _, position ->
        if (checkPos != position) {
            checkPos = position
            wAdapter.mSelectData = list[checkPos]
            wAdapter.notifyDataSetChanged()
            val color = context.resources.getColor(R.color.color_red_ff2500)
            wView.findViewById<TextView>(R.id.tv_sure).setTextColor(color)
        }
    }
    wView.findViewById<TextView>(R.id.tv_feedback).setOnClickListener {
        if (isFastClick()) {
            return@setOnClickListener
        }
        if (context is Activity)
            openCustome(context)
    }
}

/**
 * SchoolBean variant using SchoolAdapter and OnSchoolSureClick; it sets neither tip text nor
 * feedback visibility, so both keep what the layout defines.
 */
fun showSchoolDialog(
    context: Context,
    title: String,
    list: List<SchoolBean>,
    listener: OnSchoolSureClick,
    showTip: Boolean = false
) {
    var checkPos = -1
    val wView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_single_choice, null, false)
    val wRecy = wView.findViewById<RecyclerView>(R.id.recy_list)
    val wAdapter = SchoolAdapter(R.layout.item_choice, list.toMutableList())
    val alertDialog =
        AlertDialog.Builder(context, R.style.Dialog_FS).setView(wView).setCancelable(true).create()
    alertDialog.show()
    alertDialog.window!!.setGravity(Gravity.BOTTOM)
    alertDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val wTitle = wView.findViewById<TextView>(R.id.tv_title)
    wTitle.text = title
    wView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
        if (isFastClick()) {
            return@setOnClickListener
        }
        if (checkPos != -1) {
            alertDialog.dismiss()
            listener.onSureClick(list[checkPos])
        } else {
            SysUtils.showToast("请选择")
        }
    }
    val wLLayout = wView.findViewById<LinearLayout>(R.id.ll_tip)
    if (showTip) {
        wLLayout.visibility = View.VISIBLE
    } else {
        wLLayout.visibility = View.GONE
    }
    wView.findViewById<TextView>(R.id.tv_feedback).setOnClickListener {
        if (isFastClick()) {
            return@setOnClickListener
        }
        if (context is Activity)
            openCustome(context)
    }
    wRecy.layoutManager = LinearLayoutManager(context)
    wRecy.adapter = wAdapter
    // For example, tapping row 2 then row 0 leaves checkPos at 0, so confirming passes list[0] to
    // the listener.
    wAdapter.setOnItemClickListener { _, _, position ->
        if (checkPos != position) {
            checkPos = position
            wAdapter.mSelectData = list[checkPos]
            wAdapter.notifyDataSetChanged()
            val color = context.resources.getColor(R.color.color_red_ff2500)
            wView.findViewById<TextView>(R.id.tv_sure).setTextColor(color)
        }
    }
}
