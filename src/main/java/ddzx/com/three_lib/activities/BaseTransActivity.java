package ddzx.com.three_lib.activities;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import ddzx.com.three_lib.R;

/**
 * Base of the library's screens that draw their own top (no title bar): the loading spinner over
 * the screen and view look-ups.
 */
public abstract class BaseTransActivity extends AppCompatActivity {
    public Activity mContext = this;
    private KProgressHUD loadingBar;

    public void showLoadingBar() {
        if (loadingBar == null) {
            loadingBar = new KProgressHUD(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.loading));
        }
        if (!loadingBar.isShowing() && !isFinishing()) {
            loadingBar.show();
        }
    }

    public void dismissLoadingBar() {
        if (loadingBar != null) {
            loadingBar.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingBar();
        super.onDestroy();
    }
}
