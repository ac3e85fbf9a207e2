/*
 * Lets the user change their nickname, starting from the value held in the stored config. The save
 * button is enabled only while the trimmed text is non-empty, and tapping it sends the trimmed
 * name to the users/update endpoint. On success the callback writes the name into the config,
 * saves it, pushes it to the IM layer, posts a USER_INFO_CHANGED event and closes the screen. On
 * error it only shows a toast and stays open.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.Pojo;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.zgxyzx.nim.uikit.IM;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;
import com.zgxyzx.nim.uikit.common.activity.UI;
import com.zgxyzx.nim.uikit.common.util.string.StringUtil;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class EditNickNameActivity extends UI {

    @BindView(R.id.et_clear)
    AppCompatImageView etClear;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;

    /**
     * Starts from the application context Sys.context rather than an activity, and Android
     * requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity context.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, EditNickNameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        // The bound views are looked up in the inflated layout, so binding must follow
        // setContentView and come before any field is used.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("修改昵称");

        // The text watcher is attached further down, so this initial text does not change the
        // button's enabled state.
        etNickName.setText(ConfigHelper.getConfig().getNickName());

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });

        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming means whitespace-only input such as "   " counts as empty and disables
                // saving.
                btnLogin.setEnabled(!StringUtil.isEmpty(etNickName.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap when Sys.isFastClick reports true.
                if (Sys.isFastClick()) return;
                etNickName.setText("");
                btnLogin.setEnabled(false);
            }
        });

    }

    private void saveNickName() {
        // Trimmed the same way as in the watcher, so the enabled button always implies a non-empty
        // name is sent.
        final String nickName = etNickName.getText().toString().trim();
        Sys.out(" nickName" + nickName);
        TreeMap<String, String> mMap = new TreeMap<>();
        mMap.put("nick_name", nickName);
        // The returned list is not read; reaching onList is what counts as success.
        Api.getList(Pojo.class, "luoma/api/users/update", mMap, new OnApiListCallback<Pojo>() {
            @Override
            public void onList(List<Pojo> list) {
                // The config is updated and saved before the IM update and the event, so anything
                // reacting to them reads the new name.
                ConfigHelper.getConfig().setNickName(nickName);
                ConfigHelper.save();
                etNickName.setText(ConfigHelper.getConfig().getNickName());
                // Passes the saved nickname as both of the first two arguments, together with the
                // stored avatar.
                IM.updateInfo(ConfigHelper.getConfig().getNickName(), ConfigHelper.getConfig().getNickName(), ConfigHelper.getConfig().getAvatar());
                EventBus.getDefault().post(new ActivityEvent("USER_INFO_CHANGED"));
                Sys.toast("保存成功");
                finish();
            }

            @Override
            public void onError(int resultCode, String message) {
                // The typed text stays in the field so the user can retry; resultCode and message
                // are not used.
                Sys.toast("保存失败");
            }
        });
    }
}
