/*
 * Holds session state (user id, token, province) in static fields and builds signed request
 * parameters from it, along with layout sizes, network-error messages, activity launching and
 * image-link extraction. setToken must run before getParams or getTypeParams for requests to carry
 * a token; both add a millisecond time stamp and the token, compute a sign over the map with
 * Constants.SERVER_KEY, and only then attach the sign. The openActivity overloads all funnel into
 * startActivity, where request code 0 means no result is expected. The three toastInfo methods map
 * an OkGo response's exception message to text shown to the user.
 */
package ddzx.lmsy.pay.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.model.Response;

import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.CollegeResponse;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    private static String userId;
    private static String userToken ;
    /**
     * Default province until setProvinceName replaces it.
     */
    private static String provinceName = "福建";

    public static String getToken(){
        return userToken;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        Utils.userId = userId;
    }

    public static String getProvinceName() {
        return provinceName;
    }

    public static void setProvinceName(String provinceName) {
        Utils.provinceName = provinceName;
    }

    /**
     * Width is the screen width less 32dp of margin, height is the full screen width times
     * Constants.IMG_SCALE; e.g. a 1080px screen at density 3 gives a width of 1080 - 96 = 984.
     */
    public static LinearLayout.LayoutParams getLayoutParamsAD(){
        return new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth()- ConvertUtils.dp2px(32),  (int) (ScreenUtils.getScreenWidth()* Constants.IMG_SCALE));
    }

    public static FrameLayout.LayoutParams getFramParams(){
        return new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32), (int)(ScreenUtils.getScreenWidth() * Constants.IMG_SCALE));
    }

    /**
     * Full screen width with a caller-chosen ratio; e.g. width 1080 and scale 0.5 give a height of
     * 540.
     */
    public static FrameLayout.LayoutParams getFramParams(float scale){
        return new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int)(ScreenUtils.getScreenWidth() * scale));
    }

    /**
     * 需要Token的接口
     * @param params
     * @return
     */
    public static HashMap<String,String> getParams(HashMap<String,String> params){
        // The caller's map is changed in place and returned, so the same instance afterwards holds
        // time, token and sign.
        params.put("time",String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(getToken())){
            params.put("token",getToken());
        }

        // The sign covers every entry present at this point, including time and token, but not
        // itself because it is put afterwards; any key added after this is not covered by the
        // sign.
        String sign= DataConvertUtils.convertParamsData(params, Constants.SERVER_KEY);

        params.put("sign",sign);
        // Only in debug builds, the map is written as a query string and passed to
        // DebugUtils.debug; HashMap order is unspecified, so key order in that text can vary.
        if (DebugUtils.DEBUG){
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append("?");
            for(String key:params.keySet()){
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(params.get(key));
                stringBuffer.append("&");
            }
            DebugUtils.debug(stringBuffer.toString());
        }
        return params;
    }
    /**
     * 需要Token的接口
     * @param params
     * @return
     */
    public static Map<String,String> getParams(Map<String,String> params,boolean isv){
        params.put("time",String.valueOf(System.currentTimeMillis()));
        // A fixed version value is added before signing, so it is covered by the sign as well.
        params.put("version", "C1.0.0");
        if (!TextUtils.isEmpty(getToken())){
            params.put("token",getToken());
        }

        String sign= DataConvertUtils.convertParamsData(params, Constants.SERVER_KEY);

        params.put("sign",sign);
        if (DebugUtils.DEBUG){
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append("?");
            for(String key:params.keySet()){
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(params.get(key));
                stringBuffer.append("&");
            }
            DebugUtils.debug(stringBuffer.toString());
        }
        return params;
    }

    /**
     * 需要Token的接口
     * @param urlPath
     * @param params
     * @return
     */
    public static String getTypeParams(String urlPath,HashMap<String,String> params){
        StringBuilder url = new StringBuilder();
        url.append(urlPath+"?");
        // The caller's entries go into the URL first, each followed by "&", then time, token and
        // sign are appended, each with a leading "&".
        if( params != null && !params.isEmpty() ){
            for (String key : params.keySet()) {
                url.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        long time=System.currentTimeMillis();
        url.append("&").append("time").append("=").append(time);
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            url.append("&").append("token").append("=").append(token);
        }

        // The same time value written to the URL is put into the map, so the sign is computed over
        // the time the URL carries.
        params.put("time",String.valueOf(time));
        if (!TextUtils.isEmpty(token)){
            params.put("token",token);
        }
        String sign= DataConvertUtils.convertParamsData(params, Constants.SERVER_KEY);

        url.append("&").append("sign").append("=").append(sign);
        return url.toString();
    }

    /**
     * 需要Token的接口
     * @param urlPath
     * @param params
     * @param isv
     * @return
     */
    public static String getTypeParams(String urlPath,HashMap<String,String> params,boolean isv){
        StringBuilder url = new StringBuilder();
        url.append(urlPath+"?");
        if( params != null && !params.isEmpty() ){
            for (String key : params.keySet()) {
                url.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        long time=System.currentTimeMillis();
        url.append("&").append("time").append("=").append(time);
        // When isv is true the version pair is appended to the URL only; the map used for signing
        // does not receive it.
        if (isv){
            url.append("&").append("version").append("=").append("C1.0.0");
        }

        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            url.append("&").append("token").append("=").append(token);
        }

        params.put("time",String.valueOf(time));
        if (!TextUtils.isEmpty(token)){
            params.put("token",token);
        }
        String sign= DataConvertUtils.convertParamsData(params, Constants.SERVER_KEY);

        url.append("&").append("sign").append("=").append(sign);
        return url.toString();
    }


    /**
     * 需要弹出Toast
     * @param objectRequest
     * @return
     */
    public static String toastInfoActionLogin(Response<CollegeResponse<Object>> objectRequest) {
        // A missing exception, or one with an empty message, yields the generic weak-network text.
        if (objectRequest.getException() == null || TextUtils.isEmpty(objectRequest.getException().getMessage())) {
            return "当前网络环境较差，请检查您的网络";
        }
        String toastMsg = objectRequest.getException().getMessage();
        // Checks run in order: host, connection and parse prefixes first, then any message
        // containing lowercase "time" (e.g. "timeout"), then "TimeoutException", which has
        // uppercase "Time" and so is not caught by the previous test; any other message is
        // returned unchanged.
        if (toastMsg.startsWith("Unable to resolve host")
                ||toastMsg.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT")
                ||toastMsg.startsWith("Failed to connect")
                ||toastMsg.startsWith("failed to connect")
                ||toastMsg.startsWith("network")) {
            return "登录失败，似乎断网了~";
        } else if (toastMsg.contains("time")) {
            return "当前网络环境较差，请检查您的网络";
        } else if (toastMsg.contains("TimeoutException")) {
            return "当前网络环境较差，请检查您的网络";
        } else {
            return toastMsg;
        }
    }

    /**
     * 需要弹出Toast
     * @param objectRequest
     * @return
     */
    public static String toastInfoAction(Response<CollegeResponse<Object>> objectRequest) {
        // Same mapping as toastInfoActionLogin but with a different offline text; the parse-error
        // prefix is tested in its own branch that returns that same text.
        if (objectRequest.getException() == null || TextUtils.isEmpty(objectRequest.getException().getMessage())) {
            return "当前网络环境较差，请检查您的网络";
        }
        String toastMsg = objectRequest.getException().getMessage();
        if (toastMsg.startsWith("Unable to resolve host")
                ||toastMsg.startsWith("Failed to connect")
                ||toastMsg.startsWith("failed to connect")
                ||toastMsg.startsWith("network")) {
            return "网络无连接，似乎断网了~";
        }else if (toastMsg.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT")){
            return "网络无连接，似乎断网了~";
        }
        else if (toastMsg.contains("time")) {
            return "当前网络环境较差，请检查您的网络";
        } else if (toastMsg.contains("TimeoutException")) {
            return "当前网络环境较差，请检查您的网络";
        } else {
            return toastMsg;
        }
    }

    /**
     * 需要弹出Toast
     * @param objectRequest
     * @return
     */
    public static String toastInfo(Response<CollegeResponse<Object>> objectRequest) {
        // Same order of checks as the other two, differing only in the offline text returned.
        if (objectRequest.getException() == null || TextUtils.isEmpty(objectRequest.getException().getMessage())) {
            return "当前网络环境较差，请检查您的网络";
        }
        String toastMsg = objectRequest.getException().getMessage();
        if (toastMsg.startsWith("Unable to resolve host")
                ||toastMsg.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT")
                ||toastMsg.startsWith("Failed to connect")
                ||toastMsg.startsWith("failed to connect")
                ||toastMsg.startsWith("network")) {
            return "加载失败，似乎断网了~";
        } else if (toastMsg.contains("time")) {
            return "当前网络环境较差，请检查您的网络";
        } else if (toastMsg.contains("TimeoutException")) {
            return "当前网络环境较差，请检查您的网络";
        } else {
            return toastMsg;
        }
    }

    /**
     * 设置token
     *
     * @param token
     */
    public static void setToken(String token){
        userToken=token;
    }

    /**
     * Request code 0 here makes startActivity use a plain start with no result callback.
     */
    public static void openActivity(Activity currentContext, Class<?> clazz) {
        openActivity(currentContext, clazz, null, 0);
    }

    public static void openActivity(Activity currentContext, Class<?> clazz, Bundle bundle) {
        openActivity(currentContext, clazz, bundle, 0);
    }

    public static void openActivity(Activity currentContext, Class<?> clazz, int requestcode) {
        openActivity(currentContext, clazz, null, requestcode);
    }

    public static void openActivity(Activity currentContext, Class<?> clazz, Bundle bundle, int requestcode) {
        Intent intent = new Intent(currentContext, clazz);
        // A null bundle leaves the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(currentContext, intent, requestcode);
    }

    /**
     * 获取文本中的图片连接
     * @param htmlText
     * @return
     */
    public static List<String> getImgStr(String htmlText) {
        String img = "";
        List<String> pics = new ArrayList<>();

        Pattern p_image;
        Matcher m_image;
        // Matches src= with an optional quote and lazily captures up to the next quote, '>' or
        // whitespace; e.g. <img src="a.png"> yields a.png.
        String regEx_img = "src=\"?(.*?)(\"|>|\\s+)";
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlText);
        while (m_image.find()) {

            img = img + "," + m_image.group();

            // Each outer match is searched again, and group 1 of every inner match is added to the
            // result list in order of appearance.
            Matcher m = Pattern.compile(regEx_img).matcher(m_image.group());
            while (m.find()) {
                pics.add(m.group(1));
            }
        }
        return pics;
    }

    public static void startActivity(Activity cxt, Intent intent, int requestCode) {
        // Because 0 is the no-result marker, callers wanting a result must pass a nonzero request
        // code.
        if (requestCode == 0) {
            cxt.startActivity(intent);
        } else {
            cxt.startActivityForResult(intent, requestCode);
        }
    }

    public static void startMessageUI(int talkType,String roomId){
        // Does nothing unless a listener has been registered on LmsyPayHelp; when one is, the app
        // with the fixed package name is launched if it is not in the foreground, then the
        // listener receives the talk type and room id.
        if (LmsyPayHelp.onMessageClickLisener!=null){
            if (!AppUtils.isAppForeground("com.galdero.lmsy")){
                AppUtils.launchApp("com.galdero.lmsy");
            }
            LmsyPayHelp.onMessageClickLisener.onMessageClicke(talkType,roomId);
        }
    }
}
