// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves: a bottom popup listing
// strings under an optional title; the checked row shows in XPopup's primary colour, and picking a
// row tells the listener and closes the popup. Row icons are not shown.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private String title;
    private String[] data = new String[0];
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context) {
        super(context);
    }

    public BottomListPopupView setStringData(String title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int position) {
        checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
        return this;
    }

    @Override
    protected View createContent() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(16);
            int padding = (int) (14 * getResources().getDisplayMetrics().density);
            titleView.setPadding(0, padding, 0, padding);
            layout.addView(titleView);
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setGravity(Gravity.CENTER);
                // The checked row only takes the primary colour here, where XPopup's list also
                // shows a check mark beside it.
                row.setTextColor(position == checkedPosition ? XPopup.getPrimaryColor() : Color.DKGRAY);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (selectListener != null) selectListener.onSelect(position, data[position]);
            // Every pick closes the popup here, where XPopup closes it only while its autoDismiss
            // setting is on, which is the default.
            dismiss();
        });
        layout.addView(list);
        return layout;
    }
}
