/*
 * Lists authenticated experts in pages of ten, optionally narrowed by a category id from the
 * arguments and by text typed in a search field. Refresh, load-more and the keyboard's send or
 * enter action all go through loadData, which builds the request parameters and calls the base
 * class's refresh or load-more method on one endpoint. Only a refresh reads the search field, so
 * later pages keep using the keyword captured at the last refresh. The hide_search argument only
 * hides the field; its text is still read on refresh.
 */
package com.galdero.lmsy.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.TeacherListAdapter;
import com.galdero.lmsy.data.pojo.chat.ExpertListPojo;
import com.zgxyzx.nim.uikit.base.ui.fragment.BaseRvFragment;

import java.util.TreeMap;

public class TabTeacherFragment extends BaseRvFragment {
    EditText btnDdzxImSearch;
    private TeacherListAdapter adapter;
    /**
     * Read from the search field on refresh and reused by load-more, so every page uses the text
     * used at refresh.
     */
    private String mKey = "";
    /**
     * Taken from the arguments as given; it stays null when there are no arguments or no such key,
     * and is sent as the category_id parameter either way.
     */
    private String catergray_id;

    @Override
    protected View initView(View rootView) {
        btnDdzxImSearch = rootView.findViewById(R.id.btn_ddzx_im_search);
        if (getArguments() != null) {
            // getBoolean gives false when the key is absent, so the search field stays visible by
            // default.
            boolean hideSearch = getArguments().getBoolean("hide_search");
            catergray_id = getArguments().getString("catergray_id");
            if (hideSearch) {
                btnDdzxImSearch.setVisibility(View.GONE);
            }
        }

        btnDdzxImSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Send or Enter starts a fresh search from the first page. Returning true consumes
                // the event; other actions fall through to default handling.
                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    loadData(true);
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        adapter = new TeacherListAdapter(R.layout.lmsy_item_teacher_select);
        return adapter;
    }

    @Override
    protected void onDataRefresh() {
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Trimmed so that, for example, "  math " is sent as "math"; an empty field sends an
            // empty keyword.
            mKey = btnDdzxImSearch.getText().toString().trim();
        }
        // A TreeMap holds the parameters in key order, so they come out sorted by name when the
        // map is read.
        TreeMap<String, String> params = new TreeMap<>();
        // These values are the same on every request; only keyword and category_id change between
        // calls.
        params.put("experts_type", "1");
        params.put("is_authentication", "1");
        params.put("keyword", mKey);
        params.put("order", "3");
        params.put("status", "1");
        params.put("category_id", catergray_id);
        params.put("version", "2.1.1");
        // Refresh starts again from the first page, while load-more fetches the next page with the
        // same parameters.
        if (isRefresh) {
            onCountRefresh(ExpertListPojo.class, "expert/api/Expert/getExpertList", params);
        } else {
            onCountLoadMore(ExpertListPojo.class, "expert/api/Expert/getExpertList", params);
        }
    }


    @Override
    protected void onDataLoadMore() {
        loadData(false);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_teacher_list;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }
}
