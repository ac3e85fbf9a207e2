package ddzx.com.three_lib.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.MajorChooseNewAdapter;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;

import java.util.List;

/**
 * The majors recommended at a college of a wish result (the list under PASS_OBJECT, the search
 * as title under PASS_STRING), with their subject combinations and requirements.
 */
public class WillCommendMajorActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_base);
        setTitle(getIntent().getStringExtra(Constants.PASS_STRING));
        List<CollegeOrMajorItem> majors = (List<CollegeOrMajorItem>) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        RecyclerView recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MajorChooseNewAdapter(R.layout.adapter_major_new_item, majors));
        showContentView();
    }
}
