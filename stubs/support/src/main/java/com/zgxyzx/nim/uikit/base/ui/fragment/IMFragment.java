// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
// The IM server is out of reach: the conversation list says it is not available.
package com.zgxyzx.nim.uikit.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class IMFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("消息暂不可用");
        return text;
    }
}
