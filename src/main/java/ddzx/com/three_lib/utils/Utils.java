package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ResultWillCollegeScoreTable;
import ddzx.com.three_lib.beas.SimpleKV;
import ddzx.com.three_lib.enums.USER_TYPE;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's settings and helpers: the hosts its requests go to, the signed-in user (handed
 * over by the app), the parameters every request carries, and small screen helpers.
 */
public class Utils {
    /**
     * The system property that points the app at a server on this machine (host and port); when
     * set, every host of the library is that server.
     */
    private static final String LOCAL_HOST = "k12.host";
    private static final long FAST_CLICK_MS = 500;

    private static String userId;
    private static String token;
    private static String provinceName;
    private static USER_TYPE userType = USER_TYPE.USER_TYPE_CARRER;
    private static long lastClickTime = -FAST_CLICK_MS;

    private static String localHost() {
        return System.getProperty(LOCAL_HOST);
    }

    /** The sub-domain before the library's host, e.g. "api.". */
    public static String getPreMethod() {
        return localHost() == null ? "api." : "";
    }

    /** The library's own host, with the path's leading part ("host/"). */
    public static String getHostName() {
        return localHost() == null ? "saas.example/" : localHost() + "/";
    }

    /** The app's own host, which serves the wish cards (luoma/api/collegemajor). */
    public static String getLmsyHost() {
        return localHost() == null ? "service.example/" : localHost() + "/";
    }

    public static String getPreMethodSAAS() {
        return getPreMethod();
    }

    public static String getSAASHostName() {
        return getHostName();
    }

    /** The app host's proxy to the library's data, which takes urltype and methodtype. */
    public static String getLmsyURL() {
        return Constants.Net.COLLEGE_MAJOR_SAAS;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        Utils.userId = userId;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        Utils.token = token;
    }

    public static USER_TYPE getUserType() {
        return userType;
    }

    public static String getProvinceName() {
        return provinceName;
    }

    public static void setProvinceName(String provinceName) {
        Utils.provinceName = provinceName;
    }

    /**
     * The request's parameters as text, with the time and the user's token (when signed in). Null
     * values are left out.
     */
    public static Map<String, String> getParams(Map<String, ?> params) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            if (param.getValue() != null) {
                result.put(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        result.put("time", String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(token)) {
            result.put("token", token);
        }
        return result;
    }

    /** As getParams(params), with the client version added when isv is true. */
    public static Map<String, String> getParams(Map<String, ?> params, boolean isv) {
        Map<String, String> result = getParams(params);
        if (isv) {
            result.put("version", "C1.0.0");
        }
        return result;
    }

    /** The url of a GET request carrying getParams(params) in its query. */
    public static String getTypeParams(String urlPath, Map<String, ?> params) {
        return getTypeParams(urlPath, params, false);
    }

    public static String getTypeParams(String urlPath, Map<String, ?> params, boolean isv) {
        StringBuilder url = new StringBuilder(urlPath);
        char separator = urlPath.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : getParams(params, isv).entrySet()) {
            url.append(separator).append(param.getKey()).append('=').append(android.net.Uri.encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    /** The text to show for a failed request. */
    public static String toastInfo(Response<?> response) {
        Throwable error = response.getException();
        if (error == null || TextUtils.isEmpty(error.getMessage())) {
            return "当前网络环境较差，请检查您的网络";
        }
        String message = error.getMessage();
        if (message.startsWith("Unable to resolve host")
                || message.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT")
                || message.startsWith("Failed to connect")
                || message.startsWith("failed to connect")
                || message.startsWith("network")) {
            return "加载失败，似乎断网了~";
        } else if (message.contains("time") || message.contains("TimeoutException")) {
            return "当前网络环境较差，请检查您的网络";
        }
        return message;
    }

    /** True for a second click within FAST_CLICK_MS of the last one that counted. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void openActivity(Activity currentContext, Class<?> clazz) {
        openActivity(currentContext, clazz, null);
    }

    public static void openActivity(Activity currentContext, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(currentContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        currentContext.startActivity(intent);
    }

    /** The levels a college result is filtered by; the position is its score_differ_num. */
    public static List<SimpleKV> getWillLevel() {
        List<SimpleKV> levels = new ArrayList<>();
        String[] names = {"  全部", "风险", "推荐", "保险"};
        for (int i = 0; i < names.length; i++) {
            SimpleKV level = new SimpleKV();
            level.key = String.valueOf(i);
            level.name = names[i];
            level.isSelected = i == 0;
            levels.add(level);
        }
        return levels;
    }

    /** The score-line table's rows under a row of column titles. */
    public static List<ResultWillCollegeScoreTable> getLineData(List<ResultWillCollegeScoreTable> table) {
        List<ResultWillCollegeScoreTable> rows = new ArrayList<>();
        ResultWillCollegeScoreTable titles = new ResultWillCollegeScoreTable();
        titles.year = "年份";
        titles.max = "最高分";
        titles.min = "最低分";
        titles.avg = "平均分";
        titles.shengkong = "省控线";
        titles.pitch_diff = "线差";
        rows.add(titles);
        rows.addAll(table);
        return rows;
    }

    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int extent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int difference = scrollRange - extent;
        return difference != 0 && (scrollY > 0 || scrollY < difference - 1);
    }

    /** A score field: digits only, at most three of them. */
    public static void setEditNumLimit(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }

    public static boolean isMp3(String url) {
        return url != null && url.toLowerCase().endsWith(".mp3");
    }

    /** The background of a chosen answer. */
    public static int getSmallCornerBg() {
        return R.drawable.normal_submit_btn_green;
    }

    /** The background of an answer not chosen. */
    public static int geCpSubPressBg() {
        return R.drawable.normal_submit_btn_gray;
    }
}
