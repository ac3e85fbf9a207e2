package com.galdero.lmsy.adapters;

import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.DictBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Options (dict entries) to tick, at most maxSelection of them (no limit below 0). The ticked
 * ones are kept in list, in the order ticked; selList names by key the ones to show ticked when the
 * options arrive.
 */
public class OptionAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {

    public interface OnCheckNumsChange {
        void onChange(int nums);
    }

    public int checkNums;
    public final List<DictBean> list = new ArrayList<>();
    public final OnCheckNumsChange onCheckChange;
    private int maxSelection = -1;
    private List<String> selList = new ArrayList<>();

    public OptionAdapter(int layoutResId, @Nullable List<DictBean> data, OnCheckNumsChange onCheckChange) {
        super(layoutResId, data);
        this.onCheckChange = onCheckChange;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DictBean item) {
        CheckBox btn = helper.getView(R.id.btn_option);
        btn.setOnCheckedChangeListener(null);
        btn.setText(item.getAttribute_value());
        btn.setChecked(list.contains(item));
        btn.setOnCheckedChangeListener(new OptionAdapterConvertListener(btn, this, item, helper));
    }

    @Override
    public void setNewInstance(@Nullable List<DictBean> list) {
        super.setNewInstance(list);
        applySelection();
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public List<String> getSelList() {
        return selList;
    }

    public void setSelList(List<String> selList) {
        this.selList = selList == null ? new ArrayList<>() : selList;
        applySelection();
    }

    /** The ticked options' keys, comma separated, as the profile's list fields take them. */
    public String getList() {
        List<String> keys = new ArrayList<>();
        for (DictBean bean : list) {
            keys.add(String.valueOf(bean.getAttribute_key()));
        }
        return TextUtils.join(",", keys);
    }

    public List<Integer> getSelectedKeys() {
        List<Integer> keys = new ArrayList<>();
        for (DictBean bean : list) {
            keys.add(bean.getAttribute_key());
        }
        return keys;
    }

    /** The ticked options' names joined by separator. */
    public String getContenet(String separator) {
        List<String> names = new ArrayList<>();
        for (DictBean bean : list) {
            names.add(bean.getAttribute_value());
        }
        return TextUtils.join(separator, names);
    }

    public String getContenet() {
        return getContenet("/");
    }

    public void setListEmpty() {
        list.clear();
        checkNums = 0;
        onCheckChange.onChange(checkNums);
    }

    /** Ticks the options that selList names, in place of the ticked ones. */
    private void applySelection() {
        list.clear();
        for (DictBean bean : getData()) {
            if (selList.contains(String.valueOf(bean.getAttribute_key()))) {
                list.add(bean);
            }
        }
        checkNums = list.size();
        onCheckChange.onChange(checkNums);
    }
}
