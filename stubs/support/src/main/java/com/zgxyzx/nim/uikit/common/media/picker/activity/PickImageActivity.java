// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
// Picks an image with the system's picker (from = 1) or camera (from = 2), copies it to the
// output path and answers with "file_path" and "from_local".
package com.zgxyzx.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PickImageActivity extends Activity {
    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_OUTPUT = "file_path";

    public static void start(Activity activity, int requestCode, int from, String outPath) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_OUTPUT, outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    private boolean fromLocal() {
        return getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL) == FROM_LOCAL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (fromLocal()) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        } else {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getIntent().getStringExtra(EXTRA_OUTPUT))));
            startActivityForResult(camera, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String outPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        boolean ok = resultCode == RESULT_OK;
        if (ok && fromLocal()) {
            ok = data != null && data.getData() != null && copy(data.getData(), new File(outPath));
        }
        if (ok) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, outPath).putExtra("from_local", fromLocal()));
        }
        finish();
    }

    private boolean copy(Uri uri, File out) {
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }
}
