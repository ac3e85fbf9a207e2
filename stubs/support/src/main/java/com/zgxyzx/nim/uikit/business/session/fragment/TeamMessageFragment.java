// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
// The IM server is out of reach: the team chat shows that it is not available, and its close
// button calls the listener.
package com.zgxyzx.nim.uikit.business.session.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zgxyzx.nim.uikit.api.CloseTeamChatLisener;

public class TeamMessageFragment extends Fragment {
    private CloseTeamChatLisener closeListener;

    public void setCloseTeamChatLisener(CloseTeamChatLisener listener) {
        closeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(inflater.getContext());
        text.setText("群聊暂不可用");
        root.addView(text);
        TextView close = new TextView(inflater.getContext());
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onCloseLisener();
                }
            }
        });
        root.addView(close);
        return root;
    }
}
