/*
 * Shows a paged list of videos related to ids passed in the arguments, flags the row matching the
 * passed video id, and opens the video detail screen for a tapped row with this list's context
 * attached. onActivityCreated reads the arguments, wires the list, tap and load-more handlers,
 * shows the content view and calls loadData. loadData fetches only while prepared, visible and
 * before the first successful reply. getRelateData sends page, page size, ids, type and video id;
 * a non-empty reply replaces the rows on page 1 or appends them and advances page, while an empty
 * or failed reply shows the shared empty view only when the list holds nothing.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.adapters.RelateVideoAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.RelateVideoItem;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelateVideoListFragment extends BaseFragment {
    RecyclerView recycle;
    private RelateVideoAdapter relateVideoAdapter;
    //是否已经被初始化
    private boolean mIsPrepared = false;
    //是否第一次加载
    private boolean mIsFirst = true;
    /**
     * Next page to request; starts at 1 and rises by one per non-empty reply, and nothing in this
     * class resets it.
     */
    private int page = 1;
    /**
     * videoId defaults to an empty string when the argument is absent, so it is never null when
     * sent or compared.
     */
    private String type, videoId;
    /**
     * college_id may be absent; it is only sent when non-empty.
     */
    private String relatedId, relative_id, college_id; //主题ID
    private View noData; //没有数据 ,返回空布局

    @Override
    public int setContent() {
        return R.layout.recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here; these values feed both the request and the item
        // built on tap.
        relatedId = getArguments().getString(Constants.PASS_STRING);
        type = getArguments().getString(Constants.PASS_TYPE);
        relative_id = getArguments().getString(Constants.RELATIVE_ID);
        college_id = getArguments().getString(Constants.COLLEGE_ID);
        videoId = getArguments().getString(Constants.VIDEO_ID, "");
        recycle = getView(R.id.id_stickynavlayout_innerscrollview);
        relateVideoAdapter = new RelateVideoAdapter(R.layout.adapter_relate_video_item, new ArrayList<RelateVideoItem>());
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.addItemDecoration(RecycleViewUtils.getItemDecoration(getActivity()));
        noData = RecycleViewUtils.getEmptyView(getActivity(), recycle);
        recycle.setAdapter(relateVideoAdapter);
        relateVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A new ThemeCourseItem is built from the row's id, cover, content (as url) and
                // description plus this fragment's arguments, with isFromThreeLib set and fixed
                // collect and commend types.
                ThemeCourseItem courseItem = new ThemeCourseItem();
                courseItem.id = relateVideoAdapter.getData().get(position).id;
                courseItem.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType();
                courseItem.cover = relateVideoAdapter.getData().get(position).cover;
                courseItem.url = relateVideoAdapter.getData().get(position).content;
                courseItem.description = relateVideoAdapter.getData().get(position).description;
                courseItem.isFromThreeLib = true;
                // sanku_id, sanku_type and sanku_college_id carry this list's own ids, and
                // video_id is the passed video rather than the tapped one.
                courseItem.sanku_id = relatedId;
                courseItem.video_id = videoId;
                courseItem.sanku_type = type;
                courseItem.sanku_college_id = college_id;
                courseItem.commend_type = COMMEND_TYPE.COMMEND_TYPE_NORMAL_OTHER_VIDEO.getType();
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.PASS_OBJECT, courseItem);
                Utils.openActivity(getActivity(), VideoDetailActivity.class, bundle);
            }
        });
        relateVideoAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getRelateData();
            }
        });
        mIsPrepared = true;
        // Content is shown before any request, so the list frame appears while the first page is
        // loading.
        showContentView();
        loadData();

    }

    @Override
    protected void loadData() {
        // Both this guard and mIsFirst keep the automatic fetch to the first visible moment; later
        // pages come from load-more.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getRelateData();
        }
    }

    private void getRelateData() {
        // On page 1 the rows are cleared before the request; setNewData in either success branch
        // then refreshes the view.
        if (page == 1 && getActivity() != null) {
            relateVideoAdapter.getData().clear();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("pagesize", Constants.PAGE_SIZE);
        data.put("id", relatedId);
        if (!TextUtils.isEmpty(college_id)) {
            data.put("college_id", college_id);
        }
        data.put("type", type);
        data.put("video_id", videoId);

        OkGo.<CollegeResponse<List<RelateVideoItem>>>post(Constants.Net.COLLEGE_GETVIDEOLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<RelateVideoItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<RelateVideoItem>>> response) {
                        showContentView();
                        List<RelateVideoItem> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            for (RelateVideoItem model : data) {
                                // Example: with videoId "12", the row whose id is "12" gets isING
                                // set before the rows reach the adapter.
                                if (model.id.equals(videoId)) {
                                    model.isING = true;
                                }
                            }
                            if (page == 1) {
                                relateVideoAdapter.setNewData(data);
                            } else {
                                relateVideoAdapter.addData(data);
                            }
                            // Example: page 1 with 10 rows replaces the list and sets page to 2;
                            // the next load-more asks for page 2 and appends.
                            page++;
                            relateVideoAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // An empty later page keeps the earlier rows; only an empty list gets
                            // the empty view, and load-more is ended either way.
                            if (relateVideoAdapter.getData().size() == 0) {
                                relateVideoAdapter.setNewData(null);
                                relateVideoAdapter.setEmptyView(noData);
                            }
                            relateVideoAdapter.getLoadMoreModule().loadMoreComplete();
                            relateVideoAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        if (relateVideoAdapter != null) {
                            if (relateVideoAdapter.getData().size() == 0) {
                                relateVideoAdapter.setNewData(null);
                                relateVideoAdapter.setEmptyView(noData);
                            }
                            // page stays the same after a failure, so the next load-more asks for
                            // it again.
                            relateVideoAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }
}
