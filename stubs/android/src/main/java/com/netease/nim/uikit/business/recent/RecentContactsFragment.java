// Stand-in for the NetEase IM UI kit's RecentContactsFragment
// (com.netease.nim.uikit.business.recent), the list of recent chats. With no IM server in this
// build there are none, so the list is empty.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class RecentContactsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
