/*
 * Backs a ViewPager with a prepared list of views: each page's key object is the view itself, so
 * isViewFromObject checks identity, and the pager adds or removes that view as pages are created
 * or destroyed.
 */
package com.galdero.lmsy.ui.activities

import android.view.View

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class LeadPagerAdapter(private val views: ArrayList<View>?) : PagerAdapter() {

    override fun getCount(): Int {
        // A null list yields zero pages.
        return views?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: View, position: Int, `object`: Any) {
        (container as ViewPager).removeView(views!![position])
    }

    override fun instantiateItem(container: View, position: Int): Any {
        (container as ViewPager).addView(views!![position], 0)
        return views!![position]
    }


}
