/*
 * Shows a two-card menu of the user's wishes. Tapping a card starts MyWishCollectionActivity with
 * a type derived from that card's position.
 */
package ddzx.com.three_lib.activities.xkcp;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.MyWishCardAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user's wishes: a card for the wish colleges and one for the wish majors, each opening its
 * list (MyWishCollectionActivity, type 1 or 2).
 */
public class MyWishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_base);
        setTitle("我的心愿");
        RecyclerView recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each card packs its label and its icon's drawable resource id into one comma-joined
        // string. The fixed-size Arrays.asList is copied into an ArrayList so the adapter holds a
        // list it can change.
        MyWishCardAdapter adapter = new MyWishCardAdapter(R.layout.adapter_my_wish_card, new ArrayList<>(Arrays.asList(
                "心愿大学," + R.drawable.ic_college, "心愿专业," + R.drawable.ic_major)));
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            // position is zero-based, so the college card (0) passes "1" and the major card (1)
            // passes "2".
            bundle.putString(Constants.PASS_STRING, String.valueOf(position + 1));
            ActivityUtils.startActivity(bundle, MyWishCollectionActivity.class);
        });
        recyclerView.setAdapter(adapter);
        showContentView();
    }
}
