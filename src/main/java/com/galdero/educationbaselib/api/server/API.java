/*
 * Runs Retrofit calls asynchronously and checks each response envelope (status_code, code,
 * message, data) before one of several callback interfaces is invoked. A response succeeds when
 * status_code equals ApiConfig.successCode or 11001, or code is 1. The paged list methods also
 * accept code 0, and the unpaged list method drops 11001. On success the payload is serialized
 * again and parsed with Gson into the requested class or a list of it. Business failures send
 * onFaild a message from ResponseCodeUtilsKt, then post a TokenErrror on the default EventBus or
 * usually show a toast. HTTP errors, empty bodies and thrown failures also end in onFaild, with
 * code -1 for thrown failures.
 */
package com.galdero.educationbaselib.api.server;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.galdero.educationbaselib.api.ResponseCodeUtilsKt;
import com.galdero.educationbaselib.api.TokenErrror;
import com.galdero.educationbaselib.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yc.lib.api.ApiConfig;
import com.yc.lib.api.utils.SysUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only static methods and no fields, so calls share no state beyond ApiConfig, NetworkUtils and
 * the default EventBus.
 */
public class API {

    /**
     * Enqueues call and delivers a single object of type clz. For every response or failure,
     * exactly one of onSuccess or onFaild fires. A payload that does not fit clz still gives
     * onSuccess, with null data, and not onFaild.
     */
    public static <T> void getData(Call<ResultInfo> call, final Class<T> clz, final ApiCallBack<T> apiCallBack) {
        // Both checks run before enqueue, so a missing argument throws on the caller's thread and
        // not later inside a callback.
        if (call == null) {
            throw new IllegalArgumentException("call不能为空");
        }

        if (apiCallBack == null) {
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }

        call.enqueue(new Callback<ResultInfo>() {

            @Override
            public void onResponse(Call<ResultInfo> call, Response<ResultInfo> response) {
                // In debug builds, logs the request URL and decoded body before any branching, for
                // good and bad responses alike.
                showRequestParams(response);
                if (apiCallBack != null) {
                    if (response.isSuccessful()) {
                        // A 2xx with no parsed body is sent to onFaild with the HTTP code and
                        // either the reason phrase or the network prompt.
                        if (response.body() == null) {
                            if (response != null) {
                                showResponseErrorInfo(apiCallBack, response);
                            }
                        } else {
                            final ResultInfo info = response.body();
                            // Any one condition is enough, so a body with code 1 succeeds whatever
                            // its status_code is.
                            if (info.getStatus_code() == ApiConfig.successCode || info.getStatus_code() == 11001 || info.getCode() ==1) {
                                if (info.getData() != null) {
                                    // Serializes data again with Gson so the same library can
                                    // rebuild it as clz.
                                    String s = new Gson().toJson(info.getData());

                                    if (ApiConfig.getDebug() && !TextUtils.isEmpty(s)) {
                                        SysUtils.log(s);
                                    }
                                    T data;
                                    // A parse failure is logged and swallowed. The caller then
                                    // gets onSuccess with null data, the same result as when data
                                    // is absent.
                                    try {
                                        data = new Gson().fromJson(s, clz);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        data = null;

                                        SysUtils.log("json 数据格式异常" + e.getMessage());
                                    }
                                    apiCallBack.onSuccess(info.getStatus_code(),info.getMessage(), data);
                                } else {
                                    apiCallBack.onSuccess(info.getStatus_code(),info.getMessage(), null);
                                }
                            } else {
                                if (response != null) {
                                    if (response.raw() != null && response.raw().request() != null) {
                                        SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                        SysUtils.log("接口异常-返回码--" + info.getStatus_code() + "--接口异常-返回信息--" + info.getMessage());
                                    }
                                }

                                // onFaild receives the status code plus the text
                                // ResponseCodeUtilsKt maps it to, not the server's own message.
                                apiCallBack.onFaild(info.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                                // Codes that showTokenErrorTips accepts are broadcast as
                                // TokenErrror on the default EventBus instead of being toasted, so
                                // subscribers there react to them.
                                if(ResponseCodeUtilsKt.showTokenErrorTips(info.getStatus_code())){
                                    EventBus.getDefault().post(new TokenErrror(info.getStatus_code()));
                                }else {
                                    SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                                }
                            }
                        }
                    } else {
                        // Non-2xx HTTP status: the HTTP code and NetUtils' message for the
                        // response go to onFaild, with no toast or EventBus post.
                        apiCallBack.onFaild(response.code(), NetUtils.Companion.getResponseMsg(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfo> call, Throwable t) {
                showErroResponse(call, t);
                // Thrown failure: while a connection is reported, the throwable's message, which
                // may be null, is passed on. Otherwise a fixed network prompt is both sent and
                // toasted. The code is -1 either way.
                if (NetworkUtils.isConnected()) {
                    apiCallBack.onFaild(-1, t.getMessage());
                    SysUtils.log("请求失败" + call.request().url());
                } else {
                    apiCallBack.onFaild(-1, "请检查网络");
                    SysUtils.showToast("请检查网络");
                }
            }
        });
    }

    /**
     * Same flow as getData, but the payload is never read, so success carries only status_code and
     * message.
     */
    public static void getDataIgnoreBody(Call<ResultInfoIgnoreBody> call, final ApiCallBackIgnoreBody apiCallBack) {
        if (call == null) {
            throw new IllegalArgumentException("call不能为空");
        }

        if (apiCallBack == null) {
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }

        call.enqueue(new Callback<ResultInfoIgnoreBody>() {

            @Override
            public void onResponse(Call<ResultInfoIgnoreBody> call, Response<ResultInfoIgnoreBody> response) {
                showRequestParams(response);
                if (apiCallBack != null) {
                    if (response.isSuccessful()) {
                        // An empty 2xx body goes straight to onFaild with the HTTP code and reason
                        // phrase, with no connectivity check.
                        if (response.body() == null) {
                            apiCallBack.onFaild(response.code(), "" + response.message());
                        } else {
                            final ResultInfoIgnoreBody info = response.body();
                            if (info.getStatus_code() == ApiConfig.successCode || info.getStatus_code() == 11001||info.getCode() ==1) {
                                apiCallBack.onSuccess(info.getStatus_code(),info.getMessage());
                            } else {
                                if (response != null) {
                                    if (response.raw() != null && response.raw().request() != null) {
                                        SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                        SysUtils.log("接口异常-返回码--" + info.getStatus_code());
                                    }
                                }

                                apiCallBack.onFaild(info.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                                if(ResponseCodeUtilsKt.showTokenErrorTips(info.getStatus_code())){
                                    EventBus.getDefault().post(new TokenErrror(info.getStatus_code()));
                                }else if(info.getStatus_code() !=916001){
                                    SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                                }
                            }
                        }
                    } else {
                        apiCallBack.onFaild(response.code(), NetUtils.Companion.getResponseMsg(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfoIgnoreBody> call, Throwable t) {
                showErroResponse(call, t);
                if (NetworkUtils.isConnected()) {
                    apiCallBack.onFaild(-1, t.getMessage());
                    SysUtils.log("请求失败" + call.request().url());
                } else {
                    apiCallBack.onFaild(-1, "请检查网络");
                    SysUtils.showToast("请检查网络");
                }
            }


        });
    }

    /**
     * Delivers a list of clz taken from the paging object's data field, falling back to its
     * content field when data is null.
     */
    public static <T> void getList(Call<ResultListInfo> call, final Class<T> clz, final ApiCallBackList apiCallBack) {
        if (apiCallBack == null) {
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }

        call.enqueue(new Callback<ResultListInfo>() {
            @Override
            public void onResponse(Call<ResultListInfo> call, Response<ResultListInfo> response) {
                showRequestParams(response);
                if (apiCallBack != null) {
                    if (response.isSuccessful()) {
                        ResultListInfo info = response.body();
                        if (response.body() == null) {
                            if (response != null) {
                                showResponseErrorInfo(apiCallBack, response);
                            }
                        } else if (info.getStatus_code() == ApiConfig.successCode || info.getStatus_code() == 11001
                                ||info.getCode() ==1
                                ||info.getCode() ==0) {
                            // list stays null if anything in the try block throws, for example
                            // when getData() itself is null, and onSuccess is still called with
                            // that null.
                            List<T> list = null;
                            try {
                                // Copies content into data on the parsed body when data is null,
                                // so a list in either field reaches the parser.
                                if(info.getData().getData()==null){
                                    info.getData().setData(info.getData().getContent());
                                }
                                // Serialized with fastjson here, then read back with Gson inside
                                // jsonStringConvertToList.
                                String s = JSON.toJSONString(info.getData().getData());

                                if (ApiConfig.getDebug() && !TextUtils.isEmpty(s)) {
                                    SysUtils.log(s);
                                }

                                // Bad JSON does not throw here: the helper returns an empty or
                                // partial list, so list is non-null once this line runs.
                                list = jsonStringConvertToList(s, clz);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SysUtils.log("json 数据格式异常");
                            }
                            apiCallBack.onSuccess(info.getStatus_code(),info.getMessage(), list);
                        } else {
                            if (response != null) {
                                if (response.raw() != null && response.raw().request() != null) {
                                    SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                    SysUtils.log("接口异常-返回码--" + info.getStatus_code());
                                }
                            }

                            apiCallBack.onFaild(info.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                            if(ResponseCodeUtilsKt.showTokenErrorTips(info.getStatus_code())){
                                EventBus.getDefault().post(new TokenErrror(info.getStatus_code()));
                            }else {
                                SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                            }
                        }

                    } else {
                        apiCallBack.onFaild(response.code(), NetUtils.Companion.getResponseMsg(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListInfo> call, Throwable t) {
                showErroResponse(call, t);
                if (NetworkUtils.isConnected()) {
                    apiCallBack.onFaild(-1, t.getMessage());
                    SysUtils.log("请求失败" + call.request().url());
                } else {
                    apiCallBack.onFaild(-1, "请检查网络");
                    SysUtils.showToast("请检查网络");
                }
            }

        });
    }

    /**
     * Same as getList, but success also passes the paging object's total and fields.
     */
    public static <T> void getListWithTotal(Call<ResultListInfo> call, final Class<T> clz, final ApiCallBackListWithTotal apiCallBack) {
        if (apiCallBack == null) {
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }

        call.enqueue(new Callback<ResultListInfo>() {
            @Override
            public void onResponse(Call<ResultListInfo> call, Response<ResultListInfo> response) {
                showRequestParams(response);
                if (apiCallBack != null) {
                    if (response.isSuccessful()) {
                        ResultListInfo info = response.body();
                        if (response.body() == null) {
                            if (response != null) {
                                showResponseErrorInfoWithTotal(apiCallBack, response);
                            }
                        } else if (info.getStatus_code() == ApiConfig.successCode || info.getStatus_code() == 11001
                                ||info.getCode() ==1
                                ||info.getCode() ==0) {
                            // parsed records whether the whole try block finished. On failure the
                            // caller gets a null list, total 0 and an empty fields list, and the
                            // possibly null paging object is not read.
                            boolean parsed = false;
                            List<T> list = null;
                            try {
                                if(info.getData().getData()==null){
                                    info.getData().setData(info.getData().getContent());
                                }
                                String s = JSON.toJSONString(info.getData().getData());

                                if (ApiConfig.getDebug() && !TextUtils.isEmpty(s)) {
                                    SysUtils.log(s);
                                }

                                list = jsonStringConvertToList(s, clz);
                                parsed = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                SysUtils.log("json 数据格式异常");
                            }
                            if (parsed) {
                                // Reached only after the try block completed, so getData() was
                                // non-null there.
                                apiCallBack.onSuccess(info.getStatus_code(),info.getMessage(), list, info.getData().getTotal(), info.getData().getFields());
                            } else {
                                apiCallBack.onSuccess(info.getStatus_code(),info.getMessage(), null, 0, new ArrayList<String>());
                            }
                        } else {
                            if (response != null) {
                                if (response.raw() != null && response.raw().request() != null) {
                                    SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                    SysUtils.log("接口异常-返回码--" + info.getStatus_code());
                                }
                            }

                            apiCallBack.onFaild(info.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                            if(ResponseCodeUtilsKt.showTokenErrorTips(info.getStatus_code())){
                                EventBus.getDefault().post(new TokenErrror(info.getStatus_code()));
                            }else {
                                SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                            }
                        }

                    } else {
                        apiCallBack.onFaild(response.code(), NetUtils.Companion.getResponseMsg(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListInfo> call, Throwable t) {
                showErroResponse(call, t);
                if (NetworkUtils.isConnected()) {
                    apiCallBack.onFaild(-1, t.getMessage());
                    SysUtils.log("请求失败" + call.request().url());
                } else {
                    apiCallBack.onFaild(-1, "请检查网络");
                    SysUtils.showToast("请检查网络");
                }
            }

        });
    }

    /**
     * For bodies whose data is the array itself: there is no paging object and no content
     * fallback.
     */
    public static <T> void getListWithoutPage(Call<ResultListWithoutPageInfo> call, final Class<T> clz, final ApiCallBackList apiCallBack) {
        if (apiCallBack == null) {
            throw new IllegalArgumentException("缺少ApiCallBack()回调");
        }

        call.enqueue(new Callback<ResultListWithoutPageInfo>() {
            @Override
            public void onResponse(Call<ResultListWithoutPageInfo> call, Response<ResultListWithoutPageInfo> response) {
                showRequestParams(response);
                if (apiCallBack != null) {
                    if (response.isSuccessful()) {
                        ResultListWithoutPageInfo info = response.body();
                        if (response.body() == null) {
                            if (response != null) {
                                showResponseErrorInfo(apiCallBack, response);
                            }
                        } else if (info.getStatus_code() == ApiConfig.successCode
                            ||info.getCode() ==1
                        ) {
                            // Unlike the paged variants, serialization sits outside the try block.
                            String s = JSON.toJSONString(info.getData());

                            if (ApiConfig.getDebug() && !TextUtils.isEmpty(s)) {
                                SysUtils.log(s);
                            }

                            List tt = null;
                            try {
                                tt = jsonStringConvertToList(s, clz);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SysUtils.log("json 数据格式异常" + e.getMessage());
                            }
                            apiCallBack.onSuccess(info.getStatus_code(),info.getMessage(), tt);
                        } else {
                            if (response != null) {
                                if (response.raw() != null && response.raw().request() != null) {
                                    SysUtils.log("接口异常---" + response.raw().request().url().toString());
                                    SysUtils.log("接口异常-返回码--" + info.getStatus_code());
                                }
                            }

                            apiCallBack.onFaild(info.getStatus_code(), ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                            if(ResponseCodeUtilsKt.showTokenErrorTips(info.getStatus_code())){
                                EventBus.getDefault().post(new TokenErrror(info.getStatus_code()));
                            }else {
                                SysUtils.showToast(ResponseCodeUtilsKt.getCodeMsg(info.getStatus_code()));
                            }
                        }

                    } else {
                        apiCallBack.onFaild(response.code(), NetUtils.Companion.getResponseMsg(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListWithoutPageInfo> call, Throwable t) {
                // Unlike the other methods, a thrown failure here is neither toasted nor logged
                // with the URL through SysUtils.
                showErroResponse(call, t);
                if (NetworkUtils.isConnected()) {
                    apiCallBack.onFaild(-1, t.getMessage());
                } else {
                    apiCallBack.onFaild(-1, "请检查网络");
                }
            }
        });
    }

    /**
     * Reports a response to a list callback with its HTTP code. The message is the reason phrase
     * while a connection is reported, otherwise the fixed network prompt.
     */
    private static void showResponseErrorInfo(final ApiCallBackList apiCallBack, Response response) {
        if (response.body() != null) {
            SysUtils.log(String.format("接口返回信息：code-->%s message:-->%s", response.code(), response.message()));
        }
        if (NetworkUtils.isConnected()) {
            apiCallBack.onFaild(response.code(), response.message());
        } else {
            apiCallBack.onFaild(response.code(), "请检查网络");
        }
    }

    /**
     * Same logic as the list overload, written again because ApiCallBackListWithTotal and
     * ApiCallBackList share no supertype.
     */
    private static void showResponseErrorInfoWithTotal(final ApiCallBackListWithTotal apiCallBack, Response response) {
        if (response.body() != null) {
            SysUtils.log(String.format("接口返回信息：code-->%s message:-->%s", response.code(), response.message()));
        }
        if (NetworkUtils.isConnected()) {
            apiCallBack.onFaild(response.code(), response.message());
        } else {
            apiCallBack.onFaild(response.code(), "请检查网络");
        }
    }

    /**
     * Debug-only trace of a failed call: the Call's toString joined with the throwable's message.
     */
    private static void showErroResponse(Call token, Throwable t) {
        if (ApiConfig.getDebug()) {
            Log.d(ApiConfig.LogFilter, token.toString() + "--error：" + t.getMessage());
        }
    }

    /**
     * Debug-only log of the request URL followed by its decoded body. A null response is logged as
     * an error and nothing else happens.
     */
    private static void showRequestParams(Response response) {

        if (response == null) {
            Log.e(ApiConfig.LogFilter, "response返回响应值为空");
            return;
        }
        // Only requests that carry a body are logged. A GET in OkHttp has a null body and is
        // skipped.
        if (ApiConfig.getDebug() && response.raw() != null && response.raw().request().body() != null) {
            RequestBody body = response.raw().request().body();
            Buffer buffer = new Buffer();
            try {
                // Writes the body into a fresh Buffer that postParseParams then reads as text. The
                // catch also covers the IllegalArgumentException URLDecoder throws on a malformed
                // percent escape.
                body.writeTo(buffer);

                Log.w(ApiConfig.getLogFilter(), String.format("接口请求:url---->  %s", response.raw().request().url().toString() + postParseParams(body, buffer)));
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overload for ApiCallBack. Unlike the list version, it logs with Log.e and only in debug
     * builds.
     */
    private static void showResponseErrorInfo(final ApiCallBack apiCallBack, Response response) {
        if (response.body() != null && ApiConfig.getDebug())
            Log.e(ApiConfig.LogFilter, String.format("接口返回信息：code-->%s message:-->%s", response.code(), response.message()));
        if (NetworkUtils.isConnected()) {
            apiCallBack.onFaild(response.code(), response.message());
        } else {
            apiCallBack.onFaild(response.code(), "请检查网络");
        }
    }

    /**
     * Parses a JSON array string into a list of clazz with Gson, one element at a time. Any
     * failure is logged and the elements parsed so far are returned, so the result is never null.
     * For example, "null" or an object string gives an empty list, because getAsJsonArray throws
     * before any element is added.
     */
    private static <T> List<T> jsonStringConvertToList(String jsonArray, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray Jarray = parser.parse(jsonArray).getAsJsonArray();
            for (JsonElement obj : Jarray) {
                T cse = gson.fromJson(obj, clazz);
                list.add(cse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SysUtils.error("数据解析异常： " + e.getMessage());
        }
        return list;
    }

    /**
     * Returns the literal text "null" for bodies with no content type or a multipart one, so their
     * bytes are not printed. Otherwise the buffer is read as UTF-8 and URL-decoded, so
     * a=1&b=x%20y+z becomes a=1&b=x y z.
     */
    private static String postParseParams(RequestBody body, Buffer buffer) throws UnsupportedEncodingException {
        if (body.contentType() == null || body.contentType().toString().contains("multipart")) {
            return "null";
        } else {
            return URLDecoder.decode(buffer.readUtf8(), "UTF-8");
        }
    }
}
