// Stand-in for the NetEase IM UI kit's MessageFragment
// (com.netease.nim.uikit.business.session.fragment): the message list and input of a chat. With
// no IM server in this build it lists no messages and has no input to limit.
package com.netease.nim.uikit.business.session.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class MessageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Would show how many messages are left; there is no input here to show it on. */
    public void showLimitCount() {
    }
}
