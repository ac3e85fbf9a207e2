/*
 * Shows the settings screen: three action rows built by createItem, and a button whose role
 * depends on whether a phone number is stored in the config. With no stored phone the button opens
 * the login screen. Otherwise it asks for confirmation, calls the logout API and logs out locally.
 * A label shown only in debug builds displays version details.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.Pojo;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.utils.LTool;
import com.tencent.bugly.beta.Beta;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

import ddzx.lmsy.pay.beans.SERVER_TYPE;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;

import java.util.List;

public class SettingsActivity extends UI {

    public static void start() {
        Intent intent = new Intent(Sys.context, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.tv_version)
    TextView tvVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("设置");

        // An empty stored phone is treated as logged out, so the button offers login instead of
        // logout.
        if (TextUtils.isEmpty(ConfigHelper.getConfig().getPhone())) {
            btnLogout.setText(getString(R.string.go_login_in));
        } else {
            btnLogout.setText(getString(R.string.login_out));
        }

        // Rows appear in the order they are added; the lambdas ignore the title argument that
        // createItem passes.
        layoutBtn.addView(createItem(false, "修改密码", title
                -> ResetPwdActivity.start(ResetPwdActivity.MODIFY)));
        layoutBtn.addView(createItem(false, "关于我们", title
                -> LmsyPayHelp.startServiceByType(SERVER_TYPE.SERVER_TYPE_ABOUT_US)));
        // Only this row passes true, so only it shows the version line.
        layoutBtn.addView(createItem(true, "检测更新", title
                -> Beta.checkUpgrade()));

        // Reads the stored phone again on each click, so the choice follows the current login
        // state rather than the text set in onCreate.
        btnLogout.setOnClickListener(view -> {
            if (Sys.isFastClick()) return;
            if (TextUtils.isEmpty(ConfigHelper.getConfig().getPhone())) {
                ActivityUtils.startActivity(LoginActivity.class);
            } else {
                new MaterialDialog.Builder(Sys.context)
                        .title("退出登录")
                        .content("是否退出登录?")
                        .positiveText("退出")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // LTool.logout runs on both success and error, so the local
                                // session ends even if the server call fails; only the success
                                // path changes the button text.
                                Api.getList(Pojo.class,
                                        "luoma/api/login/logout",
                                        new OnApiListCallback<Pojo>() {
                                            @Override
                                            public void onList(List<Pojo> list) {
                                                btnLogout.setText(getString(R.string.go_login_in));
                                                LTool.logout();
                                            }

                                            @Override
                                            public void onError(int code, String msg) {
                                                LTool.logout();
                                            }
                                        });
                            }
                        }).build().show();
            }
        });
        // Hidden unless Sys.DEBUG is set; when it is, the label shows the version followed by
        // extra lines.
        if (Sys.DEBUG) {
            tvVersion.setVisibility(View.VISIBLE);
            tvVersion.setText(new StringBuilder().append("2.1.1").append(Sys.DEBUG ? "\napp.example\n2019052909" : "").toString());
        }

    }

    private View createItem(boolean bShowDesc, String title, OnItemClick onItemClick) {
        // Inflated with no parent; the caller attaches it with addView.
        View v = getLayoutInflater().inflate(R.layout.item_settings_btn, null, false);
        TextView tvTitle = v.findViewById(R.id.item_title);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click guard applies to every row, and a null callback makes the row do
                // nothing.
                if (Sys.isFastClick()) return;
                if (onItemClick != null) {
                    onItemClick.onClick(title);
                }
            }
        });
        tvTitle.setText(title);
        if (bShowDesc) {
            TextView tvDesc = v.findViewById(R.id.item_desc);
            tvDesc.setText("当前版本 "+"2.1.1");
            tvDesc.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Callback for a row tap, which receives the row's title.
     */
    private interface OnItemClick {
        void onClick(String title);
    }
}
