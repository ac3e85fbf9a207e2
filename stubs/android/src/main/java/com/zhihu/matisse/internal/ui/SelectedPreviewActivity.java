// Stand-in for Matisse's SelectedPreviewActivity (com.zhihu.matisse.internal.ui): shows the
// pictures of the selection handed in (extra "extra_default_bundle", list "state_selection"),
// each with a check box. On leaving it returns RESULT_OK with the pictures still checked, in the
// form the picker's result has, so Matisse.obtain*Result read it alike.
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectedPreviewActivity extends Activity {

    private final List<Item> items = new ArrayList<>();
    private final List<CheckBox> checks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("extra_default_bundle");
        if (bundle != null) {
            bundle.setClassLoader(Item.class.getClassLoader());
            ArrayList<Item> selection = bundle.getParcelableArrayList("state_selection");
            if (selection != null) {
                items.addAll(selection);
            }
        }
        // Matisse's preview draws with the image engine set for the selection; this stub always
        // loads through Glide, whatever engine the caller chose.
        ImageEngine engine = new GlideEngine();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Item item : items) {
            LinearLayout row = new LinearLayout(this);
            CheckBox check = new CheckBox(this);
            check.setChecked(true);
            checks.add(check);
            row.addView(check);
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            engine.loadImage(this, image, item.uri);
            row.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    public void finish() {
        ArrayList<Uri> checked = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (checks.get(i).isChecked()) {
                checked.add(items.get(i).uri);
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, checked));
        super.finish();
    }
}
