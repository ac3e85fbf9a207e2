/*
 * Shows one college's majors for course selection. It reads a SearchChooseCourseInfo from the
 * launching intent, titles the screen with the college name, offers a button that opens the
 * college's own page, and hosts SearchChooseCourseMajorFragment in the content area.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.FragmentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.SearchChooseCourseInfo;
import ddzx.com.three_lib.fragments.SearchChooseCourseMajorFragment;
import ddzx.com.three_lib.utils.ThreeLibUtils;

/**
 * 选课页面-专业
 */
public class SearchCollegeNewActivity extends BaseActivity {
    private SearchChooseCourseInfo searchChooseCourseInfo;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_college_new);
        // The extra under Constants.PASS_OBJECT must be present, because both the title and the
        // intro button dereference it.
        searchChooseCourseInfo = (SearchChooseCourseInfo) getIntent().getSerializableExtra(Constants.PASS_OBJECT);

        setTitle(searchChooseCourseInfo.college_name + "");
        tvRightFunction.setVisibility(View.VISIBLE);
        tvRightFunction.setText("院校介绍");
        // The right-hand button opens the college page for the same college_id.
        tvRightFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreeLibUtils.startCollege(mContext, searchChooseCourseInfo.college_id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        showContentView();
        // The fragment receives the whole extras bundle, not just the parsed object.
        SearchChooseCourseMajorFragment searchChooseCourseMajorFragment = SearchChooseCourseMajorFragment.newInstance(getIntent().getExtras());
        FragmentUtils.replace(getSupportFragmentManager(), searchChooseCourseMajorFragment, R.id.fragment_content);
    }

}
