/*
 * Reacts to a CheckBox toggle in an OptionAdapter by updating the adapter's checked count and
 * selected list, enforcing maxSelection and reporting each accepted change through onCheckChange.
 */
package com.galdero.lmsy.adapters

import android.widget.CheckBox
import android.widget.CompoundButton
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.DictBean
import com.yc.lib.api.utils.SysUtils

internal class OptionAdapterConvertListener(
    private val btn: CheckBox,
    private val adapter: OptionAdapter, private val item: DictBean,
    private val helper: BaseViewHolder
) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // The count is raised before the limit test: with maxSelection 3 and three boxes
            // checked, a fourth check gives 4 > 3, shows the toast, unchecks the box and restores
            // the count to 3. A negative maxSelection disables the limit.
            adapter.checkNums++
            if (adapter.maxSelection >= 0 && adapter.checkNums > adapter.maxSelection) {
                val max = String.format(adapter.context.getString(R.string.max_choice), adapter.maxSelection)
                SysUtils.showToast(max)
                btn.isChecked = false
                adapter.checkNums--
                return
            }
            adapter.list.add(adapter.data[helper.layoutPosition])
            adapter.onCheckChange.onChange(adapter.checkNums)
        } else {
            adapter.checkNums--
            adapter.list.remove(adapter.data[helper.layoutPosition])
            adapter.onCheckChange.onChange(adapter.checkNums)
        }
    }
}
