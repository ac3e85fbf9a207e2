/*
 * Receives a notification intent that carries a list of IM messages, opens the matching chat, and
 * then closes itself. Both onCreate and onNewIntent run the same routine. Only the first message
 * in the list decides the target: a team session opens the team chat, and any other session type
 * opens a one-to-one chat with the sender. If reading the extra throws, the routine tries to
 * launch the app's own launch activity instead, and the finally block always finishes this screen.
 */
package com.galdero.lmsy.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 打开网易消息
 */
class ImMsgOpenActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.w("dyc", "打开网易消息：onCreate 接受消息")
        recieveImExtra()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.w("dyc", "打开网易消息：onNewIntent接受消息")
        recieveImExtra()
    }

    private fun recieveImExtra() {
        try {
            // The cast is to a non-null list type, so a missing extra throws here and control
            // moves to the catch block, which launches the app.
            val data = intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as ArrayList<IMMessage>
            Log.w("dyc", "打开网易消息：接受消息---******" + data)
            if (data != null && data.isNotEmpty() && data.size > 0) {
                Log.w("dyc", "打开网易消息：" + data[0].fromNick)
                Log.w("dyc", "打开网易消息：" + data[0].content)
                //跳转到会话
                if (data[0].sessionType == SessionTypeEnum.Team) {
                    NimUIKitImpl.startTeamSession(this, data[0].sessionId)
                } else {
                    // The first message itself is passed as the anchor for the one-to-one chat.
                    P2PMessageActivity.start(
                        this, data[0].fromAccount,
                            DefaultP2PSessionCustomization(), data[0]
                    )

                }
            } else {
                Log.w("dyc", "---打开网易消息---getPackageName----" + this.packageName + "无接受消息")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("dyc", "打开网易消息：接受消息---*******-异常" + e.localizedMessage)

            try {
                startActivity(this.packageManager.getLaunchIntentForPackage(this.packageName))
            } catch (e: Exception) {
                Log.w("dyc", "打开网易消息：打开app----失败" + e.localizedMessage)
            }

        } finally {
            // This runs whether a chat opened, the list was empty, or the fallback launch failed,
            // so this screen never stays open.
            finish()
            Log.w("dyc", "打开网易消息：final----异常")
        }
    }
}
