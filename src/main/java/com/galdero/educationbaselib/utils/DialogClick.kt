/*
 * Callback pair that the confirm dialog calls after closing, one method per button.
 */
package com.galdero.educationbaselib.utils

interface DialogClick {

    fun onClickCancle()

    fun onClickSure()
}
