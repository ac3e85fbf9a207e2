/*
 * A single Retrofit call that posts form fields to /api/addorder over plain http, on a host taken
 * entirely from the path argument.
 */
package com.galdero.lmsy.api;

import com.galdero.educationbaselib.api.server.ResultInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiServiceOther {

    @FormUrlEncoded
    @POST("http://{path}/api/addorder")
    Call<ResultInfo> addOrder(@Path("path") String path, @FieldMap Map<String, String> map);
}
