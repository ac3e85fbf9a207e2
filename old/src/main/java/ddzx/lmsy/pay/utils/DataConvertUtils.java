package ddzx.lmsy.pay.utils;

import com.galdero.api.utils.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the MD5 of every key=value pair in key order, joined with '&', then
 * "&key=" and the server key.
 */
public class DataConvertUtils {
    public static String convertParamsData(Map<String, String> params, String serverKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return MD5.encode(text.append("key=").append(serverKey).toString());
    }
}
