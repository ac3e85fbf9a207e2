// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity), which
// SelectionCreator.forResult opens for the caller's request code. It draws no grid of its own: it
// asks the system picker (the intent handed in as EXTRA_PICKER) and answers its caller itself,
// with the system picker's result code and the chosen uris in the extra EXTRA_RESULT_SELECTION,
// which Matisse.obtain*Result read.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class MatisseActivity extends Activity {

    public static final String EXTRA_PICKER = "extra_picker";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(getIntent().getParcelableExtra(EXTRA_PICKER), 1);
        }
    }

    /** The system picker's answer: the clip data's uris, or its single data uri. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        setResult(resultCode, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris));
        finish();
    }
}
