package com.yc.lib.api.interceptors;

import com.yc.lib.api.ApiConfig;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every request passes through here and gets the headers from ApiConfig.getHeadersParams().
 */
public class HeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // Starts from the request's own headers. add() appends, so a name already on the request
        // is sent twice, not replaced.
        Headers.Builder headerBuilder = oldRequest.headers().newBuilder();
        if (ApiConfig.getHeadersParams() != null && ApiConfig.getHeadersParams().size() > 0) {
            for (String key : ApiConfig.getHeadersParams().keySet()) {
                // Each value is read once, as the map may be cleared and filled again meanwhile;
                // one gone is skipped, because OkHttp rejects null header values.
                String value = ApiConfig.getHeadersParams().get(key);
                if (value != null)
                    headerBuilder.add(key, value);
            }
        }
        Headers headers = headerBuilder.build();
        Request newRequest = oldRequest.newBuilder().headers(headers).build();
        return chain.proceed(newRequest);
    }
}
