package ddzx.com.three_lib.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ddzx.com.three_lib.R;

/**
 * Base of the library's screens with a title bar (back, title, a right-hand icon or text). The
 * screen's own layout goes under the bar, hidden behind a loading view until showContentView.
 */
public abstract class BaseActivity extends BaseTransActivity {
    public ImageView ivBack;
    public TextView tvTittle;
    public ImageView ivRightFunction;
    public TextView tvRightFunction;
    private View contentView;
    private View loadingView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.three_lib_activity_base);
        FrameLayout container = findViewById(R.id.fl_base_content);
        contentView = getLayoutInflater().inflate(layoutResID, container, false);
        contentView.setVisibility(View.GONE);
        container.addView(contentView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = findViewById(R.id.pb_base_loading);
        ivBack = findViewById(R.id.iv_back);
        tvTittle = findViewById(R.id.tv_tittle);
        ivRightFunction = findViewById(R.id.iv_right_function);
        tvRightFunction = findViewById(R.id.tv_right_function);
        ivBack.setOnClickListener(v -> onBackPressed());
    }

    /** Shows the title in the bar (after setContentView). */
    @Override
    public void setTitle(CharSequence title) {
        tvTittle.setText(title);
    }

    /** Hides the loading view and shows the screen's own layout. */
    public void showContentView() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }
}
