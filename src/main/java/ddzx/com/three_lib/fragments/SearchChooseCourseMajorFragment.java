/*
 * Lists the subject requirements of one college's majors. onActivityCreated builds the recycler
 * and adapter, then calls loadData. BaseFragment also calls loadData whenever the page becomes
 * visible. mIsFirst lets only the first call that finds the fragment visible and the adapter built
 * send the request. On success or error the loading view gives way to the list, and then the list
 * and adapter are passed to RecycleViewUtils.hasShowRecycleData.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.MajorChooseNewAdapter;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.SearchChooseCourseInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The subject requirements of a college's majors (the SearchChooseCourseInfo under PASS_OBJECT).
 */
public class SearchChooseCourseMajorFragment extends BaseFragment {
    /**
     * Cleared before the request goes out, so a visibility change while it is in flight does not
     * start a second request.
     */
    private boolean mIsFirst = true;
    private MajorChooseNewAdapter adapter;
    private RecyclerView recyclerView;

    public static SearchChooseCourseMajorFragment newInstance(Bundle bundle) {
        SearchChooseCourseMajorFragment fragment = new SearchChooseCourseMajorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContent() {
        return R.layout.recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Typed lookup from BaseFragment; the id belongs to recycleview_base, the layout
        // setContent returns.
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MajorChooseNewAdapter(R.layout.adapter_major_new_item, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Handles a fragment that is already visible when created; otherwise setUserVisibleHint
        // calls loadData once the page is shown.
        loadData();
    }

    @Override
    protected void loadData() {
        // setUserVisibleHint can call this after onCreateView but before onActivityCreated has
        // built the adapter; the null check leaves the load to onActivityCreated.
        if (mIsVisible && mIsFirst && adapter != null) {
            mIsFirst = false;
            // The arguments must carry a SearchChooseCourseInfo under PASS_OBJECT, or reading
            // college_id fails.
            SearchChooseCourseInfo college = (SearchChooseCourseInfo) getArguments().getSerializable(Constants.PASS_OBJECT);
            HashMap<String, String> params = new HashMap<>();
            params.put("college_id", college.college_id);
            OkGo.<CollegeResponse<List<CollegeOrMajorItem>>>get(Utils.getTypeParams(Constants.Net.MAJOR_REQUIRE_LIST, params))
                    .execute(new NewsCallback<CollegeResponse<List<CollegeOrMajorItem>>>() {
                        @Override
                        public void onSuccess(Response<CollegeResponse<List<CollegeOrMajorItem>>> response) {
                            showContentView();
                            // Replaces the adapter's data with the list from the response.
                            adapter.setNewInstance(response.body().data);
                            RecycleViewUtils.hasShowRecycleData(recyclerView, getActivity(), adapter);
                        }

                        @Override
                        public void onError(Response<CollegeResponse<List<CollegeOrMajorItem>>> response) {
                            // The error path also hides the loading view; the list keeps the empty
                            // data it was built with, since the request runs only once.
                            showContentView();
                            RecycleViewUtils.hasShowRecycleData(recyclerView, getActivity(), adapter);
                        }
                    });
        }
    }
}
