package ddzx.com.three_lib.utils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Reads the answer's JSON as T, the type argument the caller's subclass gives (for example a
 * CollegeResponse of a ListData of CollegeData).
 */
public abstract class NewsCallback<T> extends AbsCallback<T> {
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try (ResponseBody body = response.body()) {
            return new Gson().fromJson(body.charStream(), type);
        }
    }
}
