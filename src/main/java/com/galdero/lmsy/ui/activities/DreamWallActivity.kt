/*
 * Shows a wall of other users' dream messages that float up the screen, and lets the user post
 * their own. onCreate loads the avatar and asks the server for up to 200 dreams, and the reply
 * appends them to mData and starts MyThread, which onResume created. The thread walks mData in an
 * endless loop. At each step it posts one bubble to the UI thread through addView, then sleeps 800
 * to 2500 ms. It is paused by onPause or a bubble tap and woken by onResume. Tapping a bubble
 * opens a detail dialog loaded by id, and tapping the input field opens a bottom dialog that posts
 * a new dream.
 */
package com.galdero.lmsy.ui.activities

import android.app.AlertDialog
import android.os.Bundle
import android.os.SystemClock
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Dream
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.DisplayUtils
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.logsi
import com.gcssloop.widget.RCImageView
import com.gyf.immersionbar.ImmersionBar
import com.yc.lib.api.utils.ImageLoaderUtil

import kotlin.random.Random

class DreamWallActivity : BaseActivity() {
    private lateinit var editDialog: AlertDialog
    private lateinit var llContainer: RelativeLayout
    /**
     * Largest left margin a bubble may get, recomputed in each bubble's first layout pass.
     */
    var x = 0
    var sleepTime = 0L
    lateinit var dreamDialog: AlertDialog
    /**
     * Dreams loaded so far, only ever appended to, so a later fetch adds to the end and is read by
     * the thread on its next pass.
     */
    val mData = mutableListOf<Dream>()
    /**
     * Created in the first onResume but started only when the first non-empty list arrives in
     * getData.
     */
    private var myThread: MyThread ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dream_wall)
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(findViewById<TitleBar>(R.id.title_bar))
            .keyboardEnable(true).init()
        llContainer = findViewById(R.id.ll_container)
        // Gender "1" falls back to the boy drawable if the avatar fails to load; any other value
        // falls back to the girl drawable.
        if (getUserInfo().gender == "1") {
            Glide.with(this).load(getUserInfo().avatar)
                .apply(RequestOptions.centerCropTransform().error(R.drawable.ic_boy))
                .into(findViewById<RCImageView>(R.id.iv_avatar))
        }else{
            Glide.with(this).load(getUserInfo().avatar)
                .apply(RequestOptions.centerCropTransform().error(R.drawable.ic_girl))
                .into(findViewById<RCImageView>(R.id.iv_avatar))
        }
        initListener()
        getData()
    }

    private fun getData() {
        val map = HashMap<String, String>()
        map["limit"] = "200"
        APIImp.getWishList(map, object : ApiCallBackList<Dream> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<Dream>?) {
                if (data != null && data.isNotEmpty()) {
                    mData.addAll(data)
                    // A Thread can be started once, so the NEW check keeps later fetches from
                    // starting it again; this relies on onResume having created myThread before
                    // the reply arrives.
                    if (myThread!!.state == Thread.State.NEW) {
                        logsi(TAG, "myThread!!.start()")
                        myThread!!.start()
                    }
                }
            }

            // A failed fetch leaves the wall as it is; if the first fetch fails, the thread is
            // never started.
            override fun onFaild(msgCode: Int, msg: String?) {

            }

        })
    }

    private fun initListener() {
        // TYPE_NULL keeps the soft keyboard closed, so the field only opens the write dialog.
        findViewById<EditText>(R.id.tv_input).inputType = InputType.TYPE_NULL
        findViewById<EditText>(R.id.tv_input).setOnClickListener {
            showDialog()
        }
    }



    private fun showDialog() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_write_dream, null, false)
        val etSchool = inflate.findViewById<EditText>(R.id.et_school)
        val etDream = inflate.findViewById<EditText>(R.id.et_dream)
        val etDreamSchool = inflate.findViewById<EditText>(R.id.et_dream_school)
        val etDreamMajor = inflate.findViewById<EditText>(R.id.et_dream_major)
        val btnSubmit = inflate.findViewById<Button>(R.id.btn_submit)
        // The school is prefilled from the user's profile and can still be edited.
        etSchool.setText(getUserInfo().school_value)
        editDialog =
            AlertDialog.Builder(this, R.style.MyDialog).setView(inflate).setCancelable(true)
                .create()
        editDialog.show()
        editDialog.window!!.setGravity(Gravity.BOTTOM)
        // The dialog fills the width and sits at the bottom.
        editDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        btnSubmit.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // A post needs the school plus at least one of dream text, dream college or dream
            // major; otherwise the tap does nothing and shows no message.
            if (etSchool.text.toString().trim().isNotEmpty()
                && (etDream.text.toString().trim().isNotEmpty()
                        || etDreamSchool.text.toString().trim().isNotEmpty()
                        || etDreamMajor.text.toString().trim().isNotEmpty())
            ) {
                showLoading()
                saveDream(
                    Dream(
                        etSchool.text.toString().trim(), etDreamSchool.text.toString().trim(),
                        etDream.text.toString().trim(), etDreamMajor.text.toString().trim()
                    )
                )
            }
        }
    }

    private fun saveDream(dream: Dream) {
        val map = HashMap<String, String>()
        map["school_name"] = dream.school_name
        map["dream_college"] = dream.dream_college
        map["dream_message"] = dream.dream_message
        map["dream_major"] = dream.dream_major
        APIImp.addDream(map, object : ApiCallBack<String> {
            override fun onSuccess(msgCode: Int, msg: String?, data: String?) {
                dismissLoading()
                editDialog.dismiss()
            }

            // On failure the dialog stays open with the typed text, so the user can submit again.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

        })
    }

    fun addView(data : Dream) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.item_dream, null, false)
        llContainer.addView(inflate)
        val tvCollegeName = inflate.findViewById<TextView>(R.id.tv_college_name)
        val llWish = inflate.findViewById<LinearLayout>(R.id.ll_wish)
        tvCollegeName.text = data.school_name
        ImageLoaderUtil.loadNormal(data.avatar, inflate.findViewById<ImageView>(R.id.iv_dream_avatar),R.drawable.ic_default)
        // The bubble's measured width is known only after layout, so its position and animation
        // are set in the first layout pass.
        llWish.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                x = DisplayUtils.getScreenWidth(this@DreamWallActivity) - llWish.measuredWidth - DisplayUtils.dip2px(
                    this@DreamWallActivity,18f)
                val params = RelativeLayout.LayoutParams(llWish.layoutParams)
                // Example: screen 1080 px, bubble 400 px and density 3, so 18dp is 54 px. That
                // gives x = 626 and a random margin from 54 to 625 px. nextInt needs x above the
                // 18dp lower bound.
                params.setMargins(Random.nextInt(DisplayUtils.dip2px(this@DreamWallActivity,18f),x),0,0,0)
                llWish.layoutParams = params

                // Floats the bubble up by the screen height minus 50dp, at a steady speed over 10
                // seconds, and then takes it off the wall.
                llWish.animate().translationX(0f).translationY(-(DisplayUtils.getScreenHeight(this@DreamWallActivity)-DisplayUtils.dip2px(this@DreamWallActivity,50f)).toFloat())
                    .setDuration(10000).setInterpolator(LinearInterpolator()).withLayer()
                    .withEndAction { llContainer.removeView(inflate) }.start()
                // Removing the listener makes this run once per bubble; left in place, each later
                // layout would re-run it and restart the animation.
                llWish.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        inflate.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            // Stops new bubbles while the detail is shown; only onResume calls resumeThread, so
            // adding goes on once the activity resumes again.
            myThread!!.pauseThread()
            showDreamDialog(data.id.toString())
        }
    }

    private fun showDreamDialog(id: String) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_my_dream, null, false)
        val tvCollege = inflate.findViewById<TextView>(R.id.tv_college)
        val tvMajor = inflate.findViewById<TextView>(R.id.tv_major)
        val tvMsg = inflate.findViewById<TextView>(R.id.tv_msg)
        val tvName = inflate.findViewById<TextView>(R.id.tv_name)
        val ivAvatar = inflate.findViewById<ImageView>(R.id.iv_avatar)

        dreamDialog =
            AlertDialog.Builder(this, R.style.MyDialog).setView(inflate).setCancelable(true)
                .create()
        dreamDialog.show()
        dreamDialog.window!!.setGravity(Gravity.CENTER)
        dreamDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        val map = HashMap<String,String>()
        map["id"] = id
        map["type"] = "2"
        // Type "2" is sent with the id; on failure or a null result, the dialog stays open with
        // empty fields.
        APIImp.getDreamDetail(map,object : ApiCallBack<Dream>{
            override fun onSuccess(msgCode: Int, msg: String?, data: Dream?) {
                runOnUiThread {
                    if (data != null) {
                        tvCollege.text = data.dream_college
                        tvMajor.text = data.dream_major
                        tvMsg.text = data.dream_message
                        ImageLoaderUtil.loadNormal(data.avatar, ivAvatar,R.drawable.ic_default)
                        tvName.text = data.nick_name
                    }
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
            }
        })
    }

    override fun initImmersionBar() {
    }

    override fun onResume() {

        super.onResume()
       // The first onResume creates the thread without starting it; later calls wake it after
       // onPause.
       if (myThread != null){
           myThread!!.resumeThread()
       }else{
           myThread = MyThread()
       }
    }

    override fun onPause() {
        super.onPause()
        myThread?.pauseThread()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Wakes the paused thread so that it ends.
        myThread?.interrupt()
    }

    // Adds the loaded dreams to the wall one by one at random intervals, looping until the screen
    // is destroyed; can be paused and resumed.
    inner class MyThread : Thread(){
        /**
         * Used only for wait and notifyAll; the pause flag itself is read by run between bubbles.
         */
        private val lock = Object()
        private var pause = false
        fun pauseThread(){
            pause = true
        }

        /**
         * The flag is cleared before notifying, so the woken thread leaves its while (pause) loop.
         */
        fun resumeThread(){
            pause = false
            synchronized(lock){
                lock.notifyAll()
            }
        }

        /**
         * Blocks the thread until resumeThread notifies or the thread is interrupted.
         */
        fun onPause(){
            synchronized(lock){
                try {
                    lock.wait()
                }catch (e:InterruptedException){
                    // Keeps the interrupt for run, which then ends.
                    interrupt()
                }
            }
        }
        override fun run() {
            super.run()
            try {
                while (true){
                    // The size is read once per pass, so dreams appended during a pass appear only
                    // from the next pass.
                    val size = mData.size
                    for (i in 0 until size) {
                        runOnUiThread {
                            addView(mData.get(i))
                        }
                        // Refetches at i = 100, 300, 500 and so on. For i = 100, 100/100 = 1 is
                        // odd and 100%100 = 0, so it fetches; for i = 200, 2 is even, so it does
                        // not. A list of 100 or fewer dreams never triggers it.
                        if (i/100%2==1 && i%100 == 0){
                            getData()
                        }
                        // Stored in the activity field so the delay is also logged.
                        sleepTime = Random.nextLong(800,2500)
                        logsi(TAG, "sleepTime=" + sleepTime)
                        // Pause is checked only between bubbles, after the current one is posted.
                        while (pause) {
                            onPause()
                            // onPause runs before onDestroy, so pause is set and the thread
                            // reaches the wait. The wait throws at once if the interrupt flag is
                            // already set, and this return then ends run.
                            if (isInterrupted) return
                        }
                        // SystemClock.sleep does not throw on interrupt, so an interrupt during
                        // the sleep takes effect at the next wait.
                        SystemClock.sleep(sleepTime)
                    }
                }
            }catch (n:NullPointerException){
                // A NullPointerException anywhere in the loop ends the thread, and no further
                // bubbles are added.
                n.printStackTrace()
            }
        }
    }
}
