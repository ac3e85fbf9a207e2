package ddzx.com.three_lib.utils

import android.app.AlertDialog
import android.content.DialogInterface
import com.blankj.utilcode.util.ActivityUtils
import ddzx.com.three_lib.R

/**
 * Dialogs of the library, shown over the screen on top.
 */
object Kutils {

    /**
     * A title, a message and two buttons; the listener gets BUTTON_POSITIVE for "确定" and
     * BUTTON_NEGATIVE for "取消".
     */
    @JvmStatic
    fun showDialoTwoButton(title: String, message: String, listener: DialogInterface.OnClickListener) {
        val activity = ActivityUtils.getTopActivity() ?: return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.button_sure_default, listener)
            .setNegativeButton(R.string.button_cancle, listener)
            .show()
    }
}
