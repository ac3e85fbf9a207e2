// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
// Shows the photo in "ImageFilePath" with two buttons: send (RESULT_SEND) or take it again
// (RESULT_RETAKE); the extras it was given go back with the answer.
package com.zgxyzx.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

public class PreviewImageFromCameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        String path = getIntent().getStringExtra("ImageFilePath");
        if (path != null) {
            image.setImageURI(Uri.fromFile(new File(path)));
        }
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(button("发送", "RESULT_SEND"));
        root.addView(button("重拍", "RESULT_RETAKE"));
        setContentView(root);
    }

    private Button button(String text, final String flag) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent answer = new Intent(getIntent()).putExtra(flag, true);
                setResult(RESULT_OK, answer);
                finish();
            }
        });
        return button;
    }
}
