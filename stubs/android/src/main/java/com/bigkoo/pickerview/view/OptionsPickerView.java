// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no Maven registry serves. A
// dialog at the bottom of the screen with a cancel and a confirm button over one wheel (a
// NumberPicker) per option list; confirm reports the chosen indices and closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final LinearLayout wheels;
    private final List<NumberPicker> pickers = new ArrayList<>();

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.addView(button("取消", builder.cancelColor, v -> dismiss()),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", builder.submitColor, this::submit),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ((TextView) bar.getChildAt(1)).setGravity(Gravity.END);
        root.addView(bar);
        wheels = new LinearLayout(builder.context);
        root.addView(wheels);
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(String text, int color, View.OnClickListener click) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(click);
        return button;
    }

    /** One wheel per list that is given and not empty, each independent of the others. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        wheels.removeAllViews();
        pickers.clear();
        for (List<T> options : Arrays.asList(options1, options2, options3)) {
            if (options == null || options.isEmpty()) continue;
            String[] labels = new String[options.size()];
            // Each label is always String.valueOf of its item; the library shows
            // getPickerViewText() for items that implement its IPickerViewData, which this stub
            // never checks.
            for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(options.get(i));
            NumberPicker picker = new NumberPicker(builder.context);
            picker.setDisplayedValues(labels);
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setWrapSelectorWheel(false);
            // NumberPicker.setTextSize exists only from Android 10 (API 29), so on older devices
            // the builder's content text size is ignored here, while the library applies it on
            // every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.contentTextSize, builder.context.getResources().getDisplayMetrics()));
            }
            pickers.add(picker);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void submit(View v) {
        int[] chosen = new int[3];
        for (int i = 0; i < pickers.size(); i++) chosen[i] = pickers.get(i).getValue();
        if (builder.listener != null) builder.listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], v);
        dismiss();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
