/*
 * Lists the colleges passed in the intent, with no request, in a vertical RecyclerView with
 * dividers, titled with the passed text.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.CollegeItemNewAdapter;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;
import ddzx.com.three_lib.utils.RecycleViewUtils;

import java.util.List;

/**
 * The colleges recommended for a major of a wish result (the list under PASS_OBJECT, the search as
 * title under PASS_STRING).
 */
public class WillMajorForCollegeActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the shared single-list layout; its RecyclerView id is the one looked up below.
        setContentView(R.layout.recycleview_base);
        setTitle(getIntent().getStringExtra(Constants.PASS_STRING));
        // The caller must put a Serializable List of CollegeOrMajorItem under PASS_OBJECT for this
        // unchecked cast to hold.
        List<CollegeOrMajorItem> colleges = (List<CollegeOrMajorItem>) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        RecyclerView recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recyclerView.setAdapter(new CollegeItemNewAdapter(R.layout.adapter_college_item, colleges));
        // The data is already in hand, so the loading view is dropped at once.
        showContentView();
    }
}
