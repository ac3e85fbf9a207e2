/*
 * Shows a two-column grid of videos from the same catalogue as the ThemeCourseItem passed in the
 * arguments, marks the row matching its video_id, and switches to a video detail screen when a row
 * is tapped. onCreateView reads that item before the base view is built. onActivityCreated wires
 * the grid and tap handler, sets mIsPrepared, calls loadData and then attaches the load-more
 * listener. getCourseList posts the catalogue id with content_type 1, appends any rows returned
 * and ends load-more; an empty or failed reply goes through hasShowRecycleData, which picks
 * between the end footer and an empty view.
 */
package ddzx.com.three_lib.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.adapters.CourseVideoAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.GridSpacingItemDecoration;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelateVideoFragment extends BaseFragment {
    private RecyclerView recyleCourse;
    private CourseVideoAdapter courseVideoAdapter; // 视频
    /**
     * Item from the arguments: its catalogue_id drives the request, its video_id picks the marked
     * row, and its collect, commend and record fields are copied onto a tapped row. It stays null
     * if no such argument was passed.
     */
    private ThemeCourseItem courseVideoInfo;

    //是否已经被初始化
    private boolean mIsPrepared = false;
    //是否第一次加载
    private boolean mIsFirst = true;
    private int page = 1;

    /**
     * Attaches the given bundle as arguments; the bundle should hold a ThemeCourseItem under
     * PASS_OBJECT, since getCourseList and the tap handler read courseVideoInfo.
     */
    public static RelateVideoFragment newInstance(Bundle bundle) {
        RelateVideoFragment fragment = new RelateVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int setContent() {
        return R.layout.recycleview_base;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the base class builds the view, so courseVideoInfo is set by the time
        // onActivityCreated starts the first request.
        if (getArguments() != null && getArguments().getSerializable(Constants.PASS_OBJECT) != null) {
            courseVideoInfo = (ThemeCourseItem) getArguments().getSerializable(Constants.PASS_OBJECT);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyleCourse = getView(R.id.id_stickynavlayout_innerscrollview);
        courseVideoAdapter = new CourseVideoAdapter(R.layout.adapter_course_video_item, new ArrayList<ThemeCourseItem>());
        // Two columns, matching the span count given to the spacing decoration on the next line.
        recyleCourse.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyleCourse.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(16), false));
        recyleCourse.setAdapter(courseVideoAdapter);
        courseVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row object from the adapter's own list is modified and sent rather than a
                // new item, so these fields stay set on the shown row.
                ThemeCourseItem courseVideoItem = courseVideoAdapter.getData().get(position);
                courseVideoItem.id = courseVideoAdapter.getData().get(position).id;
                courseVideoItem.collect_type = courseVideoInfo.collect_type;
                courseVideoItem.commend_type = courseVideoInfo.commend_type;
                courseVideoItem.video_id = courseVideoAdapter.getData().get(position).id;
                courseVideoItem.is_have_to_record = courseVideoInfo.is_have_to_record;
                bundle.putSerializable(Constants.PASS_OBJECT, courseVideoItem);
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
                // The host activity is finished after the new one starts, so back does not return
                // to this screen.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // loadData runs before the load-more listener is attached; the first request does not
        // depend on that listener.
        mIsPrepared = true;
        loadData();
        courseVideoAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCourseList();
            }
        });
    }


    @Override
    protected void loadData() {
        // Fetches at most until the first reply, since both callbacks clear mIsFirst; later loads
        // come only from load-more.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getCourseList();
        }
    }

    /**
     * 获取视频列表
     */
    public void getCourseList() {
        HashMap<String, String> data = new HashMap<>();
        data.put("content_type", "1");
        data.put("catalogue_id", String.valueOf(courseVideoInfo.catalogue_id));
        OkGo.<CollegeResponse<List<ThemeCourseItem>>>post(Constants.Net.LESSONPLAN_TEACHERUSE_GETLIST)
                .cacheMode(CacheMode.DEFAULT)
                .params(Utils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<ThemeCourseItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ThemeCourseItem>>> response) {
                        List<ThemeCourseItem> videolist = response.body().data;
                        mIsFirst = false;
                        if (videolist != null && videolist.size() > 0) {
                            // Example: if courseVideoInfo.video_id is "7", the row whose id is "7"
                            // gets isING set before the rows are added.
                            for (ThemeCourseItem item : videolist) {
                                if (item.id.equals(courseVideoInfo.video_id)) {
                                    item.isING = true;
                                }
                            }
                            // addData appends and nothing clears the list beforehand, so each
                            // reply adds to the rows already shown.
                            courseVideoAdapter.addData(videolist);
                            // PAGE_SIZE must parse as an int or this throws. The request carries
                            // no page number, so load-more is ended after any non-empty reply,
                            // whether or not it holds a full page.
                            if (videolist.size() == Integer.parseInt(Constants.PAGE_SIZE)) {
                                page++;
                                courseVideoAdapter.getLoadMoreModule().loadMoreComplete();
                                courseVideoAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                courseVideoAdapter.getLoadMoreModule().loadMoreComplete();
                                courseVideoAdapter.getLoadMoreModule().loadMoreEnd(false);
                            }
                        } else {
                            hasShowRecycleData();
                        }

                        // showContentView runs after the list is updated, in both branches.
                        showContentView();
                    }

                    @Override
                    public void onError(Response response) {
                        // mIsFirst is cleared on failure too, so loadData will not start another
                        // request by itself.
                        mIsFirst = false;
                        showContentView();
                        hasShowRecycleData();
                    }
                });
    }

    /**
     * Ends a load that produced nothing new. If rows are already shown, load-more is ended with
     * its end footer left visible. Otherwise, while the screen is still there, a new empty view is
     * created and the list cleared.
     */
    private void hasShowRecycleData() {
        // loadMoreComplete runs first to clear the loading state before either branch.
        courseVideoAdapter.getLoadMoreModule().loadMoreComplete();
        if (courseVideoAdapter.getData() != null && courseVideoAdapter.getData().size() > 0) {
            courseVideoAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else if (getActivity() != null) {
            courseVideoAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyleCourse));
            courseVideoAdapter.setNewData(null);
        }
    }
}
