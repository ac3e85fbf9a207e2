// Stand-in for JShare's ShareParams (cn.jiguang.share.android.api): what a share would send. The
// stand-in sends nothing (see JShareInterface), so the values are not kept.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setShareType(int shareType) {
    }

    public void setUrl(String url) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageData(Bitmap imageData) {
    }
}
