/*
 * Shares a webpage link through the JShare SDK, with special handling for WeChat, WeChat Moments,
 * QQ and QZone. share() either goes straight to shareToPlatform with no image, or first has Glide
 * download the image into its disk cache on the UI thread. It then shares with the cached file
 * path, or with DEFAULT if the download fails. shareToPlatform fills ShareParams, choosing an
 * image URL, raw bitmap data or a file path from the image string and platform. When the SDK
 * reports an error, it shows a toast that names the platform.
 */
package com.galdero.lmsy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galdero.lmsy.MyApplication;
import com.netease.nim.uikit.common.media.picker.util.BitmapUtil;
import com.yc.lib.api.ApiConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ShareUtil {
    /**
     * Passed as the image path when the download fails; because it does not start with http,
     * shareToPlatform treats it as a local file.
     */
    private static final String DEFAULT = "file:///android_asset/share.png";

    /**
     * Works asynchronously: the result reaches the listener through Glide's callbacks, not as a
     * return value.
     */
    public static void getCachedImagePath(final String url, final OnCachedImageListener listener) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // downloadOnly yields the downloaded File from Glide's disk cache rather than a
                // decoded image.
                RequestBuilder<File> requestBuilder = Glide.with(MyApplication.context).downloadOnly();
                requestBuilder.load(url);
                requestBuilder.submit(200, 200);
                // Both callbacks return false, so Glide still carries out its default handling of
                // the target after the caller is notified.
                requestBuilder.listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        UtilsKt.logsi("ShareUtil", " CACHE = PATH = ERROR");
                        listener.onError();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        String path = resource.getPath();
                        listener.onPath(path);
                        UtilsKt.logsi("ShareUtil", " CACHE = PATH = " + path);
                        return false;
                    }
                });
                // Starts the request that carries the listener, so onPath or onError runs once it
                // finishes.
                requestBuilder.preload();
            }
        });
    }

    /**
     * A null or empty imagePath shares at once with an empty image string, which selects the
     * default-image branch. Otherwise the share happens later, inside the download callback.
     */
    public static void share(final String platform, final String title, final String text, final String url, final String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            shareToPlatform(platform, title, text, url, "");
        } else {
            getCachedImagePath(imagePath, new OnCachedImageListener() {
                @Override
                public void onPath(String path) {
                    shareToPlatform(platform, title, text, url, path);
                }

                @Override
                public void onError() {
                    shareToPlatform(platform, title, text, url, DEFAULT);
                }
            });
        }
    }

    private static void shareToPlatform(final String platform, final String title, final String text, final String url, final String imagePath) {
        ShareParams shareParams = new ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(text);
        // Webpage type, so url is the link being shared and the image acts as its preview.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setUrl(url);
        UtilsKt.logsi("ShareUtil", " SHARE ULR = " + url);
        if (!TextUtils.isEmpty(imagePath)) {
            // Remote image strings are passed to the SDK as URLs. Anything else, such as a Glide
            // cache path, is read as a local file.
            if (imagePath.startsWith("http") || imagePath.startsWith("https")) {
                shareParams.setImageUrl(imagePath);
            } else {
                Bitmap bitmap = ImageUtils.getBitmap(new File(imagePath));
                // WeChat and Moments get the bitmap scaled to 100x100 and passed as image data.
                // Every other platform receives the file path instead.
                if (platform.equalsIgnoreCase(Wechat.Name) || platform.equalsIgnoreCase(WechatMoments.Name)) {
                    Bitmap thumb = BitmapUtil.resizeBitmap(bitmap, 100, 100);
                    Log.w("ShareDebug", bitmap.getByteCount() + "--------" + thumb.getByteCount());
                    shareParams.setImageData(thumb);
                } else {
                    shareParams.setImagePath(imagePath);
                }
            }
        } else {
            // With no image, QZone gets a fixed remote logo URL and the other platforms get
            // share.png decoded from assets. If opening the asset throws IOException, no image is
            // set.
            if (platform.equals(QZone.Name)) {
                shareParams.setImageUrl("https://images.example/logo.png");
            }else{
                try (InputStream shareImageStream = ApiConfig.context.getAssets().open("share.png")) {
                    shareParams.setImageData(BitmapFactory.decodeStream(shareImageStream));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Label used in the error toasts. It stays empty for unmatched platforms, so the toast
        // then shows no platform name. Both WeChat variants share the same label.
        String pfName = "";
        if (platform.equalsIgnoreCase(Wechat.Name)) {
            pfName = "微信";
        }
        if (platform.equalsIgnoreCase(QQ.Name)) {
            pfName = "QQ";
        }
        if (platform.equalsIgnoreCase(QZone.Name)) {
            pfName = "QQ空间";
        }
        if (platform.equalsIgnoreCase(WechatMoments.Name)) {
            pfName = "微信";
        }

        // A final copy is needed so the anonymous listener can capture it.
        final String finalPfName = pfName;

        // Success and cancel do nothing; only errors give the user feedback.
        JShareInterface.share(platform, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, int errorCode, Throwable throwable) {
                // 50005 means the platform doesn't support authorization, 50003 means fetching
                // user info failed, and 50008 is an unknown internal error. Any other code reports
                // that authorization failed on the named platform.
                switch (errorCode) {
                    //客户端未安装
                    case 40009:
                        ToastUtils.showShort("请先安装" + finalPfName + "客户端");
                        break;
                    case 50005:
                        ToastUtils.showShort("平台不支持授权");
                        break;
                    case 50003:
                        ToastUtils.showShort("获取用户信息失败");
                        break;
                    case 50008:
                        ToastUtils.showShort("发生未知的内部错误");
                        break;
                    default:
                        ToastUtils.showShort(finalPfName + "授权失败");
                        break;
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {


            }
        });
    }
}
