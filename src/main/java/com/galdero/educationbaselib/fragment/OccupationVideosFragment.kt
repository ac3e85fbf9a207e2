/*
 * Shows a vertical list of video items from getVideos(), with pull-to-refresh and load-more
 * answered after a 1000 ms delay by passing fresh data and the page number to
 * RecycleUtils.setRecycleViewDatas. initView must run before initListener, because the listeners
 * and the scroll callback use the layout manager and refresh layout it assigns. A scroll listener
 * stops playback once the playing row leaves the screen, unless the player is fullscreen. The
 * lifecycle overrides pause, resume and release the shared GSYVideoManager player.
 */
package com.galdero.educationbaselib.fragment

import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.OccupationVideosAdapter
import com.galdero.educationbaselib.bean.VideoModel
import com.galdero.educationbaselib.bean.getVideos
import com.galdero.educationbaselib.utils.RecycleUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.GSYVideoManager

class OccupationVideosFragment : NewLazyFragment() {

    /**
     * Assigned in initView; the scroll callback dereferences it with !!, so it must be set before
     * any scroll event arrives.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * Page counter: reset to 1 by refresh, incremented by each load-more and handed to
     * RecycleUtils.
     */
    var mPage = 1
    /**
     * Built with an empty list so initView can attach it before initData supplies the rows.
     */
    var videoAdapter = OccupationVideosAdapter(R.layout.item_video_play, ArrayList<VideoModel>())

    override fun getContentViewId(): Int {
        return R.layout.recycle_with_smartrefresh_new
    }
    override fun initView(view: View?) {
        super.initView(view)
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Null if no view was passed; the listener setup below then does nothing, because it uses
        // safe calls.
        smartRefreshLayout = view?.findViewById(R.id.smart_refresh)
        smartRefreshLayout?.setRefreshFooter(ClassicsFooter(activity))

        requireView().findViewById<RecyclerView>(R.id.recycleView)?.layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycleView)?.adapter = videoAdapter
    }
    override fun initData() {
        super.initData()
        videoAdapter.setNewData(getVideos())
    }
    override fun initListener() {
        super.initListener()
        smartRefreshLayout?.setOnRefreshListener( object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Handler() binds to the calling thread's looper, so the delayed task runs back on
                // the UI thread.
                Handler().postDelayed(Runnable {
                    // The view may be destroyed before the delay ends, and requireView() below
                    // would then throw.
                    if (view == null) return@Runnable
                    mPage = 1
                    RecycleUtils.setRecycleViewDatas(context, recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView), adapter = videoAdapter, datas = getVideos(), smartRefreshLayout = smartRefreshLayout)
                }, 1000)
            }
        })
        smartRefreshLayout?.setOnLoadMoreListener( object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Handler().postDelayed(Runnable {
                    if (view == null) return@Runnable
                    // Example: the first load-more makes mPage 2 and passes the full list, and the
                    // second makes it 3 and passes only items 0 to 4, so getVideos() must return
                    // at least five items. Later pages pass the full list again.
                    mPage++
                    if (mPage == 3) {
                        RecycleUtils.setRecycleViewDatas(context, mPage, recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView), adapter = videoAdapter, datas = getVideos().subList(0,5), smartRefreshLayout = smartRefreshLayout)
                    } else {
                        RecycleUtils.setRecycleViewDatas(context, mPage, recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView), adapter = videoAdapter, datas = getVideos(), smartRefreshLayout = smartRefreshLayout)
                    }
                }, 1000)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycleView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Refreshed from the layout manager on every scroll event.
            var firstVisibleItem = 0
            var lastVisibleItem = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                firstVisibleItem = linearLayoutManager!!.findFirstVisibleItemPosition()
                lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                //大于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    val position: Int = GSYVideoManager.instance().getPlayPosition()
                    //播放项已滑出可见范围
                    if (position < firstVisibleItem || position > lastVisibleItem) {
                        // Example: if rows 3 to 6 are visible and the play position is 1, all
                        // videos are released and every row is rebound, unless the activity is
                        // showing the player fullscreen.
                        if (!GSYVideoManager.isFullState(this@OccupationVideosFragment.activity)) {
                            GSYVideoManager.releaseAllVideos();
                            videoAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    /**
     * 退到后台
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    /**
     * 返回，比如当前的播放暂停
     */
    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    /**
     * 释放资源，比如退出某个界面
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos() //退出播放，释放资源
    }
}
