/*
 * Extension functions toggle one child's selection inside a major group and keep that group's
 * selected count, chosen-index set and selected flag in step. The MajorType version also keeps a
 * total count and refuses new picks once unSelect reaches zero.
 */
@file:JvmName("CheckOptionDataKt")

package com.galdero.lmsy.data

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.ui.activities.CheckOptionSelectMajorActivity

/**
 * Flips one child by index. For example, selecting two children and then deselecting one leaves
 * selectNums at 1 and isSelect true.
 */
fun MajorParant.addOrCutSelectNum(child: Int): MajorParant{
    if(this.child[child].isSelect){
        this.child[child].isSelect = false
        selectNums--
        selList.remove(child)
    }else {
        this.child[child].isSelect = true
        selectNums++
        selList.add(child)
    }

    if(selectNums<=0){
        selectNums = 0
        isSelect = false
    }else{
        isSelect = true
    }
    return this
}




fun MajorType.addOrCutSelectNum(group: Int, child: Int, unSelect:Int): MajorType{
    var majorParant = parant[group]

    // Creates the index set lazily so the add and remove calls below have a target.
    if(majorParant.selList==null){
        majorParant.selList = LinkedHashSet()
    }

    if(majorParant.child[child].isSelect){
        majorParant.child[child].isSelect = false
        majorParant.selectNums--
        majorParant.selList?.remove(child)
        this.selectNums --
    }else if(!majorParant.child[child].isSelect){

        // unSelect is the remaining allowance. At 0 or below, the pick is refused and a toast
        // names MAX_SELECT_NUM.
        if(unSelect>0){
            majorParant.child[child].isSelect = true
            majorParant.selectNums++
            majorParant.selList?.add(child)
            this.selectNums ++
        }else {
            ToastUtils.showShort("最多只能选择${CheckOptionSelectMajorActivity.MAX_SELECT_NUM}个专业哦~")
        }

    }
    Log.d("点击", "selList = ${majorParant.selList}")

    if(this.selectNums<=0){
        this.selectNums = 0
    }

    if(majorParant.selectNums<=0){
        majorParant.selectNums = 0
        majorParant.isSelect = false
    }else{
        majorParant.isSelect = true
    }
    return this

}
