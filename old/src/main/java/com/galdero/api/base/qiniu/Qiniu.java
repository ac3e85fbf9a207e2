/*
 * Uploads local image files to Qiniu cloud storage and returns display URLs through callbacks. For
 * each file, uploadImage first fetches an upload token and a host from the app's own server
 * through OkGo. It then passes the file to a shared UploadManager that is created on first use,
 * and finally builds a thumbnail URL from the host, the stored key and a pixel size. uploadImages
 * starts one such upload per path without waiting for the others, collects the results in a map
 * keyed by path, and reports once every path has answered. Each stage fails with its own code: -1
 * for a missing token, -3 for a missing host, -2 for a missing key, and otherwise the HTTP or SDK
 * status.
 */
package com.galdero.api.base.qiniu;

import com.alibaba.fastjson.JSON;
import com.galdero.api.base.Api;
import com.galdero.api.data.ConfigHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 七牛上传图片接口
 */
public class Qiniu {
    /**
     * Shared upload manager; it stays null until QiNiu() first runs, so read it only through
     * QiNiu().
     */
    private static UploadManager qiniu;
    /**
     * Placeholder stored in the results map for a path whose upload failed; values equal to it are
     * dropped from the final URL list.
     */
    private static final String DEFALUT_URL = "default_url_by_10000";
    /**
     * Server path of the token endpoint, turned into a full URL through Api.getUrl.
     */
    private static final String GET_QINIU_TOKEN = "base/api/Qiniu/getToken";

    //初始化七牛云
    private static UploadManager initQiniu() {
        // Files above the 1 MiB threshold are sent in 512 KiB chunks, so a 3 MiB file goes up as
        // six pieces; smaller files go up in one request.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(AutoZone.autoZone) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();

// 重用uploadManager。一般地，只需要创建一个uploadManager对象
        qiniu = new UploadManager(config);
        // Stores the new manager in the field as well as returning it, so later QiNiu() calls
        // reuse it.
        return qiniu;
    }

    private static UploadManager QiNiu() {
        // The first call builds the manager and later calls return the stored one.
        return qiniu == null ? initQiniu() : qiniu;
    }

    //上传多个图片
    public static void uploadImages(List<String> images, OnMultipleUploadCallback callback) {
        // Uses a default thumbnail size of 800 px, where a single upload defaults to 400 px.
        uploadImages(images, 800, callback);
    }

    //上传多个图片
    public static void uploadImages(final List<String> images, final int sizePx, final OnMultipleUploadCallback callback) {
        // A null or empty list returns at once, and neither callback method is ever called.
        if (null == images || images.isEmpty()) {
            return;
        }
        // One-element array, so the anonymous callbacks can assign to it; it records whether every
        // path has a result.
        boolean isFinished[] = {false};
        // Maps each local path to its URL or to DEFALUT_URL, and the batch is complete when its
        // key count equals images.size(). If the list holds the same path twice, both uploads
        // share one key, so the counts never match and no callback fires.
        final HashMap<String, String> uploadFinishedArray = new HashMap<>();
        for (int i = 0; i < images.size(); i++) {
            final String local = images.get(i);
            uploadImage(images.get(i), sizePx, new OnSingleUploadCallback() {
                @Override
                public void onError(int result, String err) {
                    // A failure is recorded with the placeholder, and the batch error fires here
                    // only when this failure is the last result to arrive.
                    uploadFinishedArray.put(local, DEFALUT_URL);
                    if (images.size() == uploadFinishedArray.keySet().size()) {
                        callback.onError(-1, "批量上传失败");
                    }
                }

                @Override
                public void onSuccess(String url) {
                    Api.out(" UP = " + local + " / " + url);
                    uploadFinishedArray.put(local, url);
                    // After each success the key count is compared with the number of paths, so
                    // the flag becomes true only once every path has reported.
                    for (String x : uploadFinishedArray.keySet()) {
                        isFinished[0] = images.size() == uploadFinishedArray.keySet().size();
                    }
                    if (isFinished[0]) {
                        Api.out(" uploadImages isFinished");
                        List<String> finished = new ArrayList<>();
                        // Entries come from a HashMap, so the order of the URLs need not follow
                        // the order of the input paths.
                        for (Map.Entry<String, String> entry : uploadFinishedArray.entrySet()) {
                            if (!entry.getValue().equals(DEFALUT_URL)) {
                                finished.add(entry.getValue());
                            }
                        }
                        // Any recorded failure leaves fewer URLs than paths, and the whole batch
                        // is then reported as an error. For example, with three paths and one
                        // failure, finished holds two URLs and onError(-1, ...) runs.
                        if (finished.size() == images.size()) {
                            callback.onSuccess(finished);
                        } else {
                            callback.onError(-1, "批量上传失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * 单个图片上传
     */
    public static void uploadImage(final String path, final OnSingleUploadCallback callback) {
        // Uses a default thumbnail size of 400 px.
        uploadImage(path, 400, callback);
    }

    /**
     * 单个图片上传
     */
    public static void uploadImage(final String path, final int sizePx, final OnSingleUploadCallback callback) {
        TreeMap<String, String> data = new TreeMap<>();
        // Adds the stored login token when it is non-empty, then is_key=1 and type=image; the
        // TreeMap keeps the keys sorted before they reach Api.getVerifyParams.
        data = addGlobalParam(data);
        data.put("is_key", "1");
        data.put("type", "image");
        // Step one: ask the app server for an upload token and the host that the final URL is
        // built from.
        OkGo.<String>get(Api.getUrl("", GET_QINIU_TOKEN))
                .headers(addGlobalHeader())
                .params(Api.getVerifyParams(Api.getUrl("", GET_QINIU_TOKEN), data))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport or HTTP failures pass the OkGo response code and message
                        // straight through.
                        callback.onError(response.code(), response.message());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        QiniuTokenPojo qiniuTokenPojo;
                        try {
                            Api.out(" RS = " + response.body());
                            qiniuTokenPojo = JSON.parseObject(response.body(), QiniuTokenPojo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that fails to parse is handled the same way as one that has
                            // no token.
                            qiniuTokenPojo = null;
                        }
                        // The checks run in order: no token gives -1, then no host gives -3; the
                        // file upload starts only when both are present.
                        if (qiniuTokenPojo == null || qiniuTokenPojo.getUptoken() == null || qiniuTokenPojo.getUptoken().equals("")) {
                            callback.onError(-1, "上传服务异常");
                        } else {
                            if (qiniuTokenPojo.getUrl() == null || qiniuTokenPojo.getUrl().equals("")) {
                                callback.onError(-3, "服务器异常");
                            } else {
                                final String host = qiniuTokenPojo.getUrl();
                                // Step two: upload the file with the fetched token and a null key
                                // argument; the stored key is then read back from the upload
                                // reply.
                                QiNiu().put(new File(path), null, qiniuTokenPojo.getUptoken(), new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        if (info.isOK()) {
                                            QiniuFilePojo qiniuFilePojo = null;
                                            try {
                                                qiniuFilePojo = JSON.parseObject(response.toString(), QiniuFilePojo.class);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Only an OK reply is parsed, and a reply without a
                                            // key gives -2; failed uploads pass info.statusCode
                                            // and info.error through instead.
                                            if (qiniuFilePojo == null || qiniuFilePojo.getKey() == null || qiniuFilePojo.getKey().equals("")) {
                                                callback.onError(-2, "图片地址异常");
                                            } else {
                                                // The URL is the scheme, host, "/" and key, followed
                                                // by the thumbnail query. With sizePx 400 it ends in
                                                // "?imageView2/0/w/400/h/400". sizePx only shapes
                                                // the URL; the file itself is uploaded unchanged.
                                                callback.onSuccess(getImageUrl(getImageHost(host) + qiniuFilePojo.getKey(), sizePx));
                                            }
                                        } else {
                                            callback.onError(info.statusCode, info.error);
                                        }
                                    }
                                }, null);
                            }
                        }
                    }
                });

    }

    /*
 * 添加全局参数
 */
    private static TreeMap<String, String> addGlobalParam(TreeMap<String, String> data) {
        if (!ConfigHelper.getConfig().getToken().equals(""))
            data.put("token", ConfigHelper.getConfig().getToken());

        return data;
    }

    /*
     * 添加全局Header
     */
    private static HttpHeaders addGlobalHeader() {
        HttpHeaders headers = new HttpHeaders();
        // Every token request carries the header platform=android.
        headers.put("platform", "android");
        return headers;
    }

    /*
     *  获得七牛缩略图地址
     */
    private static String getImageUrl(String url, int sizePx) {
        // Appends Qiniu image processing parameters that use sizePx for both width and height,
        // e.g. 800 gives /w/800/h/800.
        String result = url + "?imageView2/0/w/" + sizePx + "/h/" + sizePx;
        Api.out("QINIU URL = " + result);
        return result;
    }

    private static String getImageHost(String host) {
        return getHttps() + host + "/";
    }

    private static String getHttps() {
        // The URL scheme follows Api.NEED_HTTPS.
        return Api.NEED_HTTPS ? "https://" : "http://";
    }
}
