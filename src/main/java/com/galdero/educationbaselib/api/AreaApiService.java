/*
 * Declares one GET call to the relative path api/v1/areas/geo, which is resolved under the base
 * URL's path.
 */
package com.galdero.educationbaselib.api;

import com.galdero.educationbaselib.api.server.ResultInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface AreaApiService {
    @GET("api/v1/areas/geo")
    Call<ResultInfo> getGeo(@QueryMap HashMap<String, String> params);
}
