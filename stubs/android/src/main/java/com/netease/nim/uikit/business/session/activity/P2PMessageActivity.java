// Stand-in for the NetEase IM UI kit's P2PMessageActivity
// (com.netease.nim.uikit.business.session.activity), the one-to-one chat screen. IM is out of
// this build: the screen opens for the contact, titled with the account, marks it as the expert
// being consulted (NimUIKit.getExpertAccid) and holds an empty MessageFragment.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class P2PMessageActivity extends UI {

    private static final String EXTRA_ACCOUNT = "account";

    private MessageFragment fragment;

    public static void start(Context context, String contactId,
                             DefaultP2PSessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, P2PMessageActivity.class).putExtra(EXTRA_ACCOUNT, contactId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        NimUIKit.setExpertAccid(account);
        setTitle(account);
        fragment = new MessageFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public MessageFragment getFragment() {
        return fragment;
    }
}
