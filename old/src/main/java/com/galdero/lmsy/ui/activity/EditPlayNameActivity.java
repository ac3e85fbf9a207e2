/*
 * Lets the user choose one of two roles, shown as two text views. The choice is held in role as
 * code 1 for tvParentPlay or 2 for tvChildPlay. onCreate restores the last saved code from the
 * play_role preference and highlights the matching view, and setPlayRole is the only method that
 * changes role and enables saving. Saving sends the code as identity to the updateuseridentity
 * endpoint. Only on success is the code stored locally and returned as a pass_string label with
 * RESULT_OK.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.Pojo;
import com.galdero.lmsy.R;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

import java.util.List;
import java.util.TreeMap;

public class EditPlayNameActivity extends UI {

    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;
    @BindView(R.id.tv_parent_play)
    TextView tvParentPlay;
    @BindView(R.id.tv_child_play)
    TextView tvChildPlay;

    /**
     * Uses the application context with FLAG_ACTIVITY_NEW_TASK, and no activity is waiting for a
     * result. Because of this, the result set in savePlayName reaches a caller only if that caller
     * starts the screen for a result itself.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, EditPlayNameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    /**
     * Selection code: 0 means nothing is chosen yet, 1 the tvParentPlay option, 2 the tvChildPlay
     * option.
     */
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_play_name);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("修改角色");


        tvParentPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlayRole(true);
            }
        });

        tvChildPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlayRole(false);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePlayName();
            }
        });

        // Defaults to 0 when the preference has never been written.
        role = SPUtils.getInstance().getInt("play_role", 0);

        // A stored value other than 0, 1 or 2 matches no branch. In that case role keeps the
        // value, and the views and button keep the look and state set in the layout.
        if (role == 1) {
            setPlayRole(true);
        } else if (role == 2) {
            setPlayRole(false);
        } else if (role == 0) {
            // With no saved choice, both options are shown neutral with no icon and saving stays
            // disabled until the user taps one.
            tvParentPlay.setTextColor(getResources().getColor(R.color.color_info));
            tvChildPlay.setTextColor(getResources().getColor(R.color.color_info));
            tvParentPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            tvChildPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Example: setPlayRole(true) sets role to 1, gives tvParentPlay the highlight colour and the
     * select icon at its end side, and resets tvChildPlay. Every call enables the button because a
     * valid code is now set.
     */
    private void setPlayRole(boolean isParent) {
        btnLogin.setEnabled(true);
        if (isParent) {
            role = 1;
            tvParentPlay.setTextColor(getResources().getColor(R.color.color_tab_line));
            tvChildPlay.setTextColor(getResources().getColor(R.color.color_info));
            tvParentPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_play_select), null);
            tvChildPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            role = 2;
            tvParentPlay.setTextColor(getResources().getColor(R.color.color_info));
            tvChildPlay.setTextColor(getResources().getColor(R.color.color_tab_line));
            tvParentPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            tvChildPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_play_select), null);
        }
    }

    private void savePlayName() {
        TreeMap<String, String> mMap = new TreeMap<>();
        // Sent as the decimal string "1" or "2".
        mMap.put("identity", String.valueOf(role));
        Api.getList(Pojo.class, "luoma/api/users/updateuseridentity", mMap, new OnApiListCallback<Pojo>() {
            @Override
            public void onList(List<Pojo> list) {
                // Stored only after the server accepts it, so reopening the screen highlights the
                // confirmed choice.
                SPUtils.getInstance().put("play_role", role);
                Intent intent = new Intent();
                // Only code 1 gets the first label; any other code gets the second.
                intent.putExtra("pass_string", role == 1 ? "家长" : "学生");
                Sys.toast("保存成功");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int resultCode, String message) {
                // The on-screen selection remains and the stored preference is unchanged, so a
                // later save retries the same code.
                Sys.toast("保存失败");
            }
        });
    }
}
