/*
 * Shows two entries, notices and suggestion replies, each with a dot driven by a boolean
 * preference flag. A true flag shows the dot. Opening an entry sets its flag to false before the
 * list screen starts, and onResume reads both flags again, so the dot is gone when the user comes
 * back. A flag that has never been written reads as false, so its dot stays hidden.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.base.Constants;

/**
 * My messages: the notices and the replies to my suggestions, each with a dot while something in
 * it is unread (the read flags in the preferences).
 */
public class MyMessageActivity extends BaseActivity {

    private View noticeDot;
    private View suggestDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setTitle("我的消息");
        noticeDot = findViewById(R.id.iv_notice_dot);
        suggestDot = findViewById(R.id.iv_suggest_dot);
        findViewById(R.id.ll_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put(Constants.NOTICE_READ_FLAG, false);
                ActivityUtils.startActivity(MyNoticeActivity.class);
            }
        });
        findViewById(R.id.ll_suggest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put(Constants.SUGGUEST_READ_FLAG, false);
                ActivityUtils.startActivity(MySugguestActivity.class);
            }
        });
        showContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so a flag changed while the screen was away is
        // reflected on return.
        noticeDot.setVisibility(SPUtils.getInstance().getBoolean(Constants.NOTICE_READ_FLAG) ? View.VISIBLE : View.GONE);
        suggestDot.setVisibility(SPUtils.getInstance().getBoolean(Constants.SUGGUEST_READ_FLAG) ? View.VISIBLE : View.GONE);
    }
}
