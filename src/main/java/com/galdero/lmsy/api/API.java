/*
 * Turns each Retrofit response into an onSuccess or onFaild call on the caller's callback, and
 * uploads images to Qiniu after first fetching an upload token. Each entry point enqueues the call
 * and logs the request through showRequestParams. It then checks for a 2xx reply, a non-null body
 * and the server's status fields, and uses Gson to parse the data into the requested class or
 * list. On a server-side failure the callback gets a message from ResponseCodeUtilsKt, and the
 * code is then either posted as a TokenErrror on the default EventBus or shown as a toast. On a
 * transport failure the code is -1, and the message depends on whether NetworkUtils reports a
 * connection. The class has no fields, so state lives only in each call's locals, such as the URL
 * list that the upload threads of one batch fill together.
 */
package com.galdero.lmsy.api;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galdero.educationbaselib.api.server.ResultInfo;
import com.galdero.educationbaselib.api.server.ResultInfoIgnoreBody;
import com.galdero.educationbaselib.api.server.ResultListInfo;
import com.galdero.educationbaselib.api.server.ResultListWithoutPageInfo;
import com.blankj.utilcode.util.NetworkUtils;
import com.galdero.lmsy.K12Constants;
import com.galdero.lmsy.data.QiniuImageToken;
import com.galdero.lmsy.utils.ResponseCodeUtilsKt;
import com.galdero.educationbaselib.api.TokenErrror;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yc.lib.api.ApiConfig;
import com.yc.lib.api.utils.SysUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class API<T> {

    /**
     * Runs the token request, then uploads every path in filePaths to Qiniu with that token. A
     * null call or callback throws IllegalArgumentException before anything is enqueued. If
     * filePaths is empty, no upload starts, so neither callback fires after the token arrives.
     */
    public static void uploadImage(Call<ResultInfo> call, final List<String> filePaths, final ApiQiniuCallBack apiQiniuCallBack) {
        if(call == null){
            throw new IllegalArgumentException("call不能为空");
        }
        if(apiQiniuCallBack == null){
            throw new IllegalArgumentException("缺少apiQiniuCallBack()回调");
        }
        call.enqueue(new Callback<ResultInfo>() {

            @Override
            public void onResponse(Call<ResultInfo> call, Response<ResultInfo> response) {
                // Logging runs before any branching, so a debug log shows the request even when
                // the response fails.
                showRequestParams(response);

                if(apiQiniuCallBack != null){
                    if (response.isSuccessful()) {
                        if(response.body() == null){
                            apiQiniuCallBack.onFaild(-1,"返回异常");
                        }else{
                            ResultInfo body = response.body();
                            // Only ApiConfig.successCode counts as success for the token call; the
                            // status 11001 and code 1 that getData accepts are not accepted here.
                            if(body.getStatus_code() == ApiConfig.successCode){
                                if(body.getData() != null){
                                    // Round-trips the data through JSON, so that whatever object
                                    // getData() holds becomes a QiniuImageToken.
                                    String result = new Gson().toJson(body.getData());
                                    if(ApiConfig.getDebug() && !TextUtils.isEmpty(result)) {
                                        SysUtils.log(result);
                                    }
                                    QiniuImageToken qiniuImageToken = new Gson().fromJson(result, QiniuImageToken.class);
                                    // Without an uptoken no upload can start, so a missing or
                                    // empty one is reported as a failure with the network message.
                                    if(qiniuImageToken == null || TextUtils.isEmpty(qiniuImageToken.getUptoken())){
                                        apiQiniuCallBack.onFaild(-1, "请检查网络");
                                    }else{
                                        getImages(qiniuImageToken,filePaths, apiQiniuCallBack);
                                    }
                                }else{
                                    // A success status with no data still counts as a failure, and
                                    // the callback gets the HTTP code and reason phrase.
                                    apiQiniuCallBack.onFaild(response.code(), response.message());
                                }

                            }else {
                                // The caller gets the 2xx HTTP code of this response, not the
                                // body's status_code, so the server's own code is lost at this
                                // point.
                                apiQiniuCallBack.onFaild(response.code(), response.message());
                            }
                        }

                    } else {
                        apiQiniuCallBack.onFaild(response.code(), response.message());

                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfo> call, Throwable t) {
                // Transport errors such as timeouts or unreachable hosts land here, always with
                // code -1. The exception message is passed on only while the device is connected.
                showErroResponse(call, t);
                if(NetworkUtils.isConnected()){
                    apiQiniuCallBack.onFaild(-1, t.getMessage());

                }else{
                    apiQiniuCallBack.onFaild(-1, "请检查网络");
                }

            }
        });
    }

    /**
     * Starts one thread per path. Each thread hands its file to the shared UploadManager with a
     * null key, leaving the naming to the upload service, and builds the URL from the token's base
     * url and the key that comes back.
     */
    private static void getImages(final QiniuImageToken qiniuImageToken, final List<String> filePaths, final ApiQiniuCallBack apiQiniuCallBack) {

        // Collects the finished URLs. Its size reaching filePaths.size() signals that every upload
        // has succeeded, so the URLs appear in completion order, not in the order of filePaths.
        final List<String> paths = new ArrayList<>();
        // The upload target comes from uploadZone(), and dns(null) passes no custom resolver.
        Configuration config = new Configuration.Builder()
                .zone(uploadZone())
                .dns(null)
                .build();
         final UploadManager uploadManager = new UploadManager(config);
         final String token =qiniuImageToken.getUptoken();
         // Example: three paths start three threads. If the second upload fails, onFaild fires for
         // it, and onSuccess never fires because paths stops at two entries.
         for (String path:filePaths){
             new Thread(new Runnable() {
                 @Override
                 public void run() {
                     File file = new File(path);
                     uploadManager.put(file, null, token,
                             new UpCompletionHandler() {
                                 @Override
                                 public void complete(String key, ResponseInfo info, JSONObject jres) {
                                     if (info.isOK()) {
                                         // A successful upload whose JSON reply is null adds no
                                         // URL, so the count never reaches filePaths.size() and
                                         // the batch gets no callback at all.
                                         if(jres != null) {
                                            String  QiniuKey = jres.optString("key");
                                             // Example: a base url X and a returned key abc give
                                             // X/abc.
                                             String url = qiniuImageToken.getUrl()+"/"+QiniuKey;
                                             paths.add(url);
                                             // The size is compared after every add, so only the
                                             // upload that brings the count up to filePaths.size()
                                             // triggers onSuccess.
                                             if(paths.size() == filePaths.size()){
                                                 apiQiniuCallBack.onSuccess(0,"上传成功",paths);
                                             }
                                         }
                                     } else {
                                         // Each failed upload calls onFaild and shows its own
                                         // toast, so several failures mean several onFaild calls.
                                         // Concatenating with "" shows "null" when info.error is
                                         // null.
                                         apiQiniuCallBack.onFaild(-1,info.error+"");
                                         SysUtils.showToast(info.error+"");
                                     }

                                 }
                             }, null);
                 }
             }).start();
         }
    }

    /**
     * Qiniu's zone 2, or, when the setting k12.host points the app at a server of its own, that
     * server's upload address (/qiniu).
     */
    private static Zone uploadZone() {
        String host = K12Constants.INSTANCE.getLOCAL_HOST();
        if (host == null) {
            return AutoZone.zone2;
        }
        // The same address serves as both the primary and the backup upload host of the FixedZone.
        ServiceAddress upload = new ServiceAddress("http://" + host + "/qiniu");
        return new FixedZone(upload, upload);
    }

    /**
     * Parses the body's data field into clz. The response counts as a success if status_code
     * equals ApiConfig.successCode, if status_code is 11001, or if code is 1. Anything else goes
     * to onFaild with the mapped message. A null data field or a Gson failure still leads to
     * onSuccess, with null as the object.
     */
    public static <T> void getData(Call<ResultInfo> call, final Class<T> clz, final ApiCallBack<T> apiCallBack) {
        if(call == null){
            throw new IllegalArgumentException("call不能为空");
        }
        if(apiCallBack == null){
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }
        call.enqueue(new Callback<ResultInfo>() {

            @Override
            public void onResponse(Call<ResultInfo> call, Response<ResultInfo> response) {

                showRequestParams(response);
                if(apiCallBack != null){
                    if (response.isSuccessful()) {
                        // A 2xx response with an empty body goes to showResponseErrorInfo, which
                        // chooses the message by connectivity.
                        if(response.body() == null){
                            if(response != null) {
                                showResponseErrorInfo(apiCallBack, response);
                            }
                        }else{
                            ResultInfo body = response.body();
                            // Any one of the three conditions is enough to succeed. Example: a
                            // status_code that is neither successCode nor 11001 still passes when
                            // code is 1.
                            if(body.getStatus_code() != ApiConfig.successCode &&
                                    body.getStatus_code()!=11001 &&
                                    body.getCode() != 1){
                                if(response != null && response.raw()!= null && response.raw().request() != null) {
                                    SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                    SysUtils.log("接口异常-返回码--" + body.getStatus_code());
                                }
                                // onFaild runs before the token event or the toast, so the caller
                                // learns of the failure first.
                                apiCallBack.onFaild(body.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));
                                // If showTokenErrorTips is true for the code, a TokenErrror is
                                // posted on the default EventBus instead of a toast being shown.
                                if(ResponseCodeUtilsKt.showTokenErrorTips(body.getStatus_code())){
                                    EventBus.getDefault().post(new TokenErrror(body.getStatus_code()));
                                }else{
                                    SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));

                                }
                            }else{
                                if(body.getData() != null){
                                    String result = new Gson().toJson(body.getData());
                                    if(ApiConfig.getDebug() && !TextUtils.isEmpty(result)) {
                                        SysUtils.log(result);
                                    }
                                    // If the JSON does not match clz, the exception is caught, and
                                    // the caller still gets onSuccess with a null object and the
                                    // server's message.
                                    try {
                                        apiCallBack.onSuccess(body.getStatus_code(),body.getMessage(), new Gson().fromJson(result, clz));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        apiCallBack.onSuccess(body.getStatus_code(),body.getMessage(), null);
                                        SysUtils.log("json 数据格式异常"+e.getMessage());
                                    }
                                }else{
                                    apiCallBack.onSuccess(body.getStatus_code(),body.getMessage(), null);
                                }
                            }
                        }

                    } else {
                        apiCallBack.onFaild(response.code(), response.message()+"");
                    }

                }
            }

            @Override
            public void onFailure(Call<ResultInfo> call, Throwable t) {
                showErroResponse(call, t);
                // A failure while connected logs the request URL. A failure while disconnected
                // also shows the network toast, which the token upload does not.
                if(NetworkUtils.isConnected()){
                    apiCallBack.onFaild(-1, t.getMessage());
                    SysUtils.log("请求失败"+call.request().url());
                }else{
                    apiCallBack.onFaild(-1, "请检查网络");
                    SysUtils.showToast("请检查网络");
                }

            }
        });
    }

    /**
     * Uses the same success rule as getData but ignores the data field, so onSuccess gets only
     * status_code and message.
     */
    public static void getDataIgnoreBody(Call<ResultInfoIgnoreBody> call, final ApiCallBackIgnoreBody apiCallBack) {
        if(call == null){
            throw new IllegalArgumentException("call不能为空");
        }
        if(apiCallBack == null){
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }
        call.enqueue(new Callback<ResultInfoIgnoreBody>() {
            @Override
            public void onResponse(Call<ResultInfoIgnoreBody> call, Response<ResultInfoIgnoreBody> response) {

                showRequestParams(response);
                if(apiCallBack != null){
                    if (response.isSuccessful()) {
                        if(response.body() == null){
                            // An empty body goes straight to onFaild with the HTTP code; unlike
                            // getData, connectivity is not checked.
                            apiCallBack.onFaild(response.code(), response.message() + "");
                        }else{
                            ResultInfoIgnoreBody body = response.body();
                            if(body.getStatus_code() != ApiConfig.successCode && body.getStatus_code()!=11001 && body.getCode() != 1){
                                if(response != null && response.raw()!= null && response.raw().request() != null) {
                                    SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                    SysUtils.log("接口异常-返回码--" + body.getStatus_code());
                                }
                                apiCallBack.onFaild(body.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));

                                if(ResponseCodeUtilsKt.showTokenErrorTips(body.getStatus_code())){
                                    EventBus.getDefault().post(new TokenErrror(body.getStatus_code()));
                                }else if(body.getStatus_code() != 916001){
                                    // 916001 is reported without a toast
                                    SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));
                                }
                            }else{
                                apiCallBack.onSuccess(body.getStatus_code(),body.getMessage());
                            }
                        }

                    } else {
                        apiCallBack.onFaild(response.code(), response.message()+"");

                    }

                }
            }

            @Override
            public void onFailure(Call<ResultInfoIgnoreBody> call, Throwable t) {
                showErroResponse(call, t);
                if(NetworkUtils.isConnected()){
                    apiCallBack.onFaild(-1, t.getMessage());
                    SysUtils.log("请求失败"+call.request().url());
                }else{
                    apiCallBack.onFaild(-1, "请检查网络");
                    SysUtils.showToast("请检查网络");
                }
            }
        });
    }


    /**
     * Parses body.data.data as a JSON array of clz elements. A null call throws a
     * NullPointerException at enqueue, not the IllegalArgumentException that getData throws.
     * Besides the rules getData uses, code 0 also counts as success.
     */
    public static <T> void getList(Call<ResultListInfo> call, final Class<T> clz, final ApiCallBackList apiCallBack) {
        if(apiCallBack == null){
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }
        call.enqueue(new Callback<ResultListInfo>() {
            @Override
            public void onResponse(Call<ResultListInfo> call, Response<ResultListInfo> response) {
                showRequestParams(response);
                if(apiCallBack != null){
                    if (response.isSuccessful()) {
                        ResultListInfo body = response.body();
                        if(response.body() == null){
                            if(response != null) {
                                showResponseErrorInfo(apiCallBack, response);
                            }
                        }else if(body.getStatus_code() != ApiConfig.successCode &&
                                body.getStatus_code() !=11001 &&
                                body.getCode() != 1&&
                                body.getCode() != 0){
                            if(response != null && response.raw()!= null && response.raw().request() != null) {
                                SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                SysUtils.log("接口异常-返回码--" + body.getStatus_code());
                            }
                            apiCallBack.onFaild(body.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));
                            if(ResponseCodeUtilsKt.showTokenErrorTips(body.getStatus_code())){
                                EventBus.getDefault().post(new TokenErrror(body.getStatus_code()));
                            }else{
                                SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));

                            }
                        }else{
                            try {

                                // fastjson serialises the nested list and Gson parses it again
                                // into clz elements. If the data wrapper is null, the
                                // NullPointerException thrown here is caught below and turned into
                                // onSuccess with a null list.
                                String json = JSON.toJSONString(body.getData().getData());
                                if(ApiConfig.getDebug() && !TextUtils.isEmpty(json)) {
                                    SysUtils.log(json);
                                }

                                // jsonStringConvertToList handles its own parse errors, so bad
                                // elements end up as an empty or partial list rather than reaching
                                // the catch below.
                                apiCallBack.onSuccess(body.getStatus_code(),body.getMessage(), jsonStringConvertToList(json,clz));

                            }catch (Exception e){
                                e.printStackTrace();
                                SysUtils.log("json 数据格式异常");
                                apiCallBack.onSuccess(body.getStatus_code(),body.getMessage(), null);
                            }


                        }
                    } else {
                        // Unlike getData, a non-2xx reply goes through showResponseErrorInfo, so
                        // the message depends on connectivity.
                        showResponseErrorInfo(apiCallBack, response);

                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListInfo> call, Throwable t) {
                showErroResponse(call, t);
                if(NetworkUtils.isConnected()){
                    apiCallBack.onFaild(-1, t.getMessage());
                    SysUtils.log("请求失败"+call.request().url());

                }else{
                    apiCallBack.onFaild(-1, "请检查网络");
                    SysUtils.showToast("请检查网络");
                }
            }
        });
    }


    /**
     * Works like getList, but onSuccess also gets body.data.total. When the catch below is taken,
     * the caller gets a null list and a total of 0.
     */
    public static <T> void getListWithTotal(Call<ResultListInfo> call, final Class<T> clz, final ApiCallBackListWithTotal apiCallBack) {
        if(apiCallBack == null){
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }
        call.enqueue(new Callback<ResultListInfo>() {
            @Override
            public void onResponse(Call<ResultListInfo> call, Response<ResultListInfo> response) {
                showRequestParams(response);
                if(apiCallBack != null){
                    if (response.isSuccessful()) {
                        ResultListInfo body = response.body();
                        if(response.body() == null){
                            if(response != null) {
                                showResponseErrorInfoWithTotal(apiCallBack, response);
                            }
                        }else if(body.getStatus_code() != ApiConfig.successCode &&
                                body.getStatus_code() !=11001 &&
                                body.getCode() != 1&&
                                body.getCode() != 0){
                            if(response != null && response.raw()!= null && response.raw().request() != null) {
                                SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                SysUtils.log("接口异常-返回码--" + body.getStatus_code());
                            }
                            apiCallBack.onFaild(body.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));
                            if(ResponseCodeUtilsKt.showTokenErrorTips(body.getStatus_code())){
                                EventBus.getDefault().post(new TokenErrror(body.getStatus_code()));
                            }else{
                                SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));

                            }
                        }else{
                            try {

                                String json = JSON.toJSONString(body.getData().getData());
                                if(ApiConfig.getDebug() && !TextUtils.isEmpty(json)) {
                                    SysUtils.log(json);
                                }

                                // The total is read from the server's wrapper and not counted from
                                // the parsed list, so the two can differ.
                                apiCallBack.onSuccess(body.getStatus_code(),body.getMessage(), jsonStringConvertToList(json,clz), body.getData().getTotal());

                            }catch (Exception e){
                                e.printStackTrace();
                                SysUtils.log("json 数据格式异常");
                                apiCallBack.onSuccess(body.getStatus_code(),body.getMessage(), null, 0);
                            }


                        }
                    } else {
                        showResponseErrorInfoWithTotal(apiCallBack, response);

                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListInfo> call, Throwable t) {
                showErroResponse(call, t);
                if(NetworkUtils.isConnected()){
                    apiCallBack.onFaild(-1, t.getMessage());
                    SysUtils.log("请求失败"+call.request().url());

                }else{
                    apiCallBack.onFaild(-1, "请检查网络");
                    SysUtils.showToast("请检查网络");
                }
            }
        });
    }

    /**
     * For bodies whose data field is the array itself. Only successCode or code 1 counts as
     * success; status 11001 and code 0 do not. On a transport failure nothing is logged and no
     * toast is shown.
     */
    public static <T> void getListWithoutPage(Call<ResultListWithoutPageInfo> call, final Class<T> clz, final ApiCallBackList apiCallBack) {
        if(apiCallBack == null){
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }
        call.enqueue(new Callback<ResultListWithoutPageInfo>() {
            @Override
            public void onResponse(Call<ResultListWithoutPageInfo> call, Response<ResultListWithoutPageInfo> response) {
                showRequestParams(response);
                if (apiCallBack != null) {
                    if (response.isSuccessful()) {
                        ResultListWithoutPageInfo body = response.body();
                        if (response.body() == null) {
                            if (response != null) {
                                showResponseErrorInfo(apiCallBack, response);
                            }
                        } else if (body.getStatus_code() != ApiConfig.successCode &&
                                body.getCode() != 1) {
                            if (response != null && response.raw() != null && response.raw().request() != null) {
                                SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                SysUtils.log("接口异常-返回码--" + body.getStatus_code());
                            }
                            apiCallBack.onFaild(body.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));
                            if (ResponseCodeUtilsKt.showTokenErrorTips(body.getStatus_code())) {
                                EventBus.getDefault().post(new TokenErrror(body.getStatus_code()));
                            } else {
                                SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(body.getStatus_code()));

                            }
                        } else {
                            // The serialisation sits outside the try, so a fastjson exception here
                            // is not turned into onSuccess.
                            String json = JSON.toJSONString(body.getData());
                            if (ApiConfig.getDebug() && !TextUtils.isEmpty(json)) {
                                SysUtils.log(json);
                            }
                            try {
                                apiCallBack.onSuccess(body.getStatus_code(), body.getMessage(), jsonStringConvertToList(json, clz));
                            } catch (Exception e) {
                                e.printStackTrace();
                                SysUtils.log("json 数据格式异常" + e.getMessage());
                                apiCallBack.onSuccess(body.getStatus_code(), body.getMessage(), null);
                            }

                        }
                    } else {
                        showResponseErrorInfo(apiCallBack, response);

                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListWithoutPageInfo> call, Throwable t) {
                showErroResponse(call, t);

                if(NetworkUtils.isConnected()){
                    apiCallBack.onFaild(-1, t.getMessage());

                }else{
                    apiCallBack.onFaild(-1, "请检查网络");
                }
            }
        });
    }


    /**
     * Logs the code and reason phrase only when a body exists, and does so in release builds too.
     * The callback always gets the HTTP code, with the reason phrase when connected and the
     * network message otherwise.
     */
    private static void showResponseErrorInfo(ApiCallBackList apiCallBack, Response response) {
        if(response.body()!=null)    SysUtils.log(String.format("接口返回信息：code-->%s message:-->%s",response.code(),response.message()));
        if(NetworkUtils.isConnected()){
            apiCallBack.onFaild(response.code(), response.message());

        }else{
            apiCallBack.onFaild(response.code(), "请检查网络");
        }
    }

    /**
     * Same logging and message choice as the list variant, for callbacks that also take a total.
     */
    private static void showResponseErrorInfoWithTotal(ApiCallBackListWithTotal apiCallBack, Response response) {
        if(response.body()!=null)    SysUtils.log(String.format("接口返回信息：code-->%s message:-->%s",response.code(),response.message()));
        if(NetworkUtils.isConnected()){
            apiCallBack.onFaild(response.code(), response.message());

        }else{
            apiCallBack.onFaild(response.code(), "请检查网络");
        }
    }


    /**
     * Debug-only log of the failed call and its exception message; nothing is shown to the user.
     */
    private static void showErroResponse(Call call, Throwable t) {
        if(ApiConfig.getDebug()) {
            Log.d(ApiConfig.LogFilter,  call.toString() + "--error："+t.getMessage());
        }
    }

    private static void showRequestParams(Response response) {
        if(response == null){
            Log.e(ApiConfig.LogFilter, "response返回响应值为空");
            return;
        }
        // A request without a body, such as a GET, logs nothing here.
        if(ApiConfig.getDebug() && response.raw() != null && response.raw().request().body() != null) {
            RequestBody requestBody = response.raw().request().body();
            Buffer requestBuffer = new Buffer();


            try {

                // writeTo copies the body into the buffer; if it throws an IOException, only this
                // log line is skipped.
                requestBody.writeTo(requestBuffer);

                // The decoded body is appended to the URL with no separator. Example: a URL ending
                // in /login and a body name=a%20b log as ...loginname=a b.
                Log.w(ApiConfig.getLogFilter(), String.format("接口请求:url---->  %s", response.raw().request().url().toString() + postParseParams(requestBody,requestBuffer)));


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Unlike the list variant, this logs only in debug builds, then chooses the message the same
     * way.
     */
    private static void showResponseErrorInfo(ApiCallBack apiCallBack, Response response) {
        if(response.body()!=null && ApiConfig.getDebug())    Log.e(ApiConfig.LogFilter, String.format("接口返回信息：code-->%s message:-->%s",response.code(),response.message()));
        if (NetworkUtils.isConnected()) {
            apiCallBack.onFaild(response.code(), response.message());
        } else {
            apiCallBack.onFaild(response.code(), "请检查网络");
        }
    }

    /**
     * Parses jsonString as a JSON array and converts each element to tClass with Gson. On any
     * error it logs and returns the elements converted so far, so the result is never null.
     * Example: an array of two objects gives two items, while "{}" gives an empty list because
     * getAsJsonArray throws.
     */
    private static <T> List<T> jsonStringConvertToList(String jsonString, Class<T> tClass) {
        List<T> ts = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonArray asJsonArray = new JsonParser().parse(jsonString)
                    .getAsJsonArray();
            for (JsonElement jsonElement : asJsonArray) {
                ts.add(gson.fromJson(jsonElement, tClass));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SysUtils.error("数据解析异常： "+e.getMessage());
        }

        return ts;
    }
    /**
     * Returns the text "null" when the body has no content type or is multipart, since its file
     * parts would not read as form text. Otherwise it reads the buffer as UTF-8 and URL-decodes
     * it, so a + becomes a space.
     */
    private static String postParseParams(RequestBody requestBody, Buffer requestBuffer) throws UnsupportedEncodingException {
        if(requestBody.contentType() == null) return "null";
        if(requestBody.contentType().toString().contains("multipart")) return "null";
        return URLDecoder.decode(requestBuffer.readUtf8(), "UTF-8");
    }
}
