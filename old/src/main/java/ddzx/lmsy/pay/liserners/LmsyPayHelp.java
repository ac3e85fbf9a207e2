/*
 * Static entry point for a payment and assessment module: init writes hosts, token and user into
 * shared constants and the Api client, and the remaining methods send requests or open activities.
 * A purchase runs getBuyMoney, then a confirmation dialog on the top activity, then getGoodInfo,
 * which either opens WXPayEntryActivity for payment or reports through PayCallBack and opens
 * PaySuccessActivity. The VIP flow calls the renew endpoint and branches on similar result codes.
 * Callbacks and listeners live in static fields, so each new call replaces the previous one, and
 * the purchase responses read the field when they arrive.
 */
package ddzx.lmsy.pay.liserners;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.api.utils.MD5;
import com.galdero.lmsy.wxapi.WXPayEntryActivity;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.activities.CourseExamActivity;
import ddzx.lmsy.pay.activities.CourseExamResultActivity;
import ddzx.lmsy.pay.activities.MyBalenceActivity;
import ddzx.lmsy.pay.activities.MyMessageActivity;
import ddzx.lmsy.pay.activities.PaySuccessActivity;
import ddzx.lmsy.pay.activities.ServiceDealActivity;
import ddzx.lmsy.pay.activities.TestMySelfActivity;
import ddzx.lmsy.pay.activities.TransRecordActivity;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.BuyGoodsInfo;
import ddzx.lmsy.pay.beans.CourseExamResult;
import ddzx.lmsy.pay.beans.GoodPayInfo;
import ddzx.lmsy.pay.beans.GoodsType;
import ddzx.lmsy.pay.beans.PayEnum;
import ddzx.lmsy.pay.beans.SERVER_TYPE;
import ddzx.lmsy.pay.beans.ThemeCourseItem;
import ddzx.lmsy.pay.beans.UserInfo;
import ddzx.lmsy.pay.utils.Log;
import ddzx.lmsy.pay.utils.Utils;

import java.util.TreeMap;

public class LmsyPayHelp {
    /**
     * Single shared slot for the current purchase or VIP callback. getBuyMoney and both
     * setVipPayLisener overloads overwrite it, and the purchase responses read it at delivery
     * time, so starting a second flow redirects the pending results of the first.
     */
    public static PayCallBack payCallBack;

    /**
     * Each listener is one static slot, set through the setters below or openLiangbiaoByIM and
     * replaced on every set.
     */
    public static OnMessageClickLisener onMessageClickLisener;
    public static OnLiangbiaoSendClickLisener onLiangbiaoSendClickLisener;
    public static OnMessageUnreadStateLisener onMessageUnreadStateLisener;

    /**
     * Run this before the request methods, since it gives Api its host. For host H, BASE_NAME
     * becomes ".H" and the evaluate URL becomes HTTP_CERTIFY_FOR_WEEX + "://api.H/evaluate2/api/".
     * The token goes to both Utils and ConfigHelper, and userId is stored both as an int and as a
     * string.
     */
    public static void init(Application application,String appBaseHost, int userId, String token, String bootUrl){
        Constants.Net.HOST=  appBaseHost;
        Constants.Net.BASE_NAME="."+appBaseHost;
        Constants.Net.SERVERS_EVALUTE=Constants.Net.HTTP_CERTIFY_FOR_WEEX+"://api"+Constants.Net.BASE_NAME+"/evaluate2/api/";
        Utils.setToken(token);
        Api.init(application, true, Constants.IS_NEED_HTTPS,Constants.Net.HOST);
        Api.setDebugTag("dyc");
        ConfigHelper.getConfig().setToken(token);
        ConfigHelper.getConfig().setAvatar(bootUrl);
        ConfigHelper.getConfig().setUserId(userId);
        Utils.setUserId(String.valueOf(userId));
        // If a push registration id was saved under jpush_register_id, it is re-sent now that the
        // token is set. An empty or missing value skips the request.
        if(!TextUtils.isEmpty(SPUtils.getInstance().getString("jpush_register_id"))){
            registerPush(SPUtils.getInstance().getString("jpush_register_id"));
        }
    }

    public static void setTestRechargeMoney(boolean isUseTestMoney){
        Constants.TEST_MONEY_Flag = isUseTestMoney;
    }
    /**
     * 设置课程购买监听
     * @param courseId
     * @param payCallBack
     */
    public static void setPayLiserner(GoodsType goodsType, String courseId, PayCallBack payCallBack){
        // A null or empty id ends here silently: payCallBack is not stored and no callback fires.
        if(TextUtils.isEmpty(courseId)){
            return;
        }
        getBuyMoney(goodsType,courseId, payCallBack);

    }


    /**
     * Asks the server for the price, with type "1" for courses and "2" for any other GoodsType. On
     * success it shows the confirmation dialog; on error it passes the server message to PayError.
     */
    private static void getBuyMoney(GoodsType goodsType, String id,PayCallBack payCallBack){
        LmsyPayHelp.payCallBack = payCallBack;
        TreeMap<String, String> params =  new TreeMap<>();
        params.put("type",goodsType == GoodsType.GOODS_TYPE_COURSE ? "1" : "2");
        params.put("id",id);
        Api.getObj(BuyGoodsInfo.class, "luoma/api/videos/getBuyMoney", params, new OnApiObjCallback<BuyGoodsInfo>() {
            @Override
            public void onObj(BuyGoodsInfo info) {
                showBuyConfirmDialog(goodsType, id, info);
            }

            @Override
            public void onError(int code, String message) {
                if(LmsyPayHelp.payCallBack != null){
                    LmsyPayHelp.payCallBack.PayError(""+message);
                }
            }
        });
    }

    /**
     * Shows info.money in a non-cancelable dialog on the current top activity. Confirming
     * dismisses it and places the order via getGoodInfo; cancelling only dismisses it. With no top
     * activity nothing is shown and the callback never hears back.
     */
    private static void showBuyConfirmDialog(GoodsType goodsType, String id, BuyGoodsInfo info) {
        Context context = ActivityUtils.getTopActivity();
        if (context != null && (context instanceof Activity)) {
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .title("提示")
                    .content(String.format(context.getResources().getString(R.string.buy_goods_tips), info.money))
                    .cancelable(false)
                    .positiveText("确定")
                    .positiveColorRes(R.color.color_tab_line)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            getGoodInfo(goodsType, id);
                        }
                    })
                    .negativeText("取消")
                    .negativeColorRes(R.color.color_tab_line)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            }
            dialog.show();
        }
    }


    /**
     * 设置vip购买监听
     * @param payCallBack
     */
    public static void setVipPayLisener(final PayCallBack payCallBack){
        LmsyPayHelp.payCallBack = payCallBack;
        Api.getObj(GoodPayInfo.class, "luoma/api/users/renew", new TreeMap<String, String>(), new OnApiObjCallback<GoodPayInfo>() {
            @Override
            public void onObj(GoodPayInfo info) {

                if(info != null){
                    if(info.code == 1){
                        if(payCallBack != null){
                            payCallBack.PaySuccess("恭喜你购买成功!",0);
                        }
                    }else if(info.code == 2){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pass_object",info);
                        bundle.putSerializable("pass_pay_style",PayEnum.PAY_ENUM_VIP);
                        ActivityUtils.startActivity(bundle,WXPayEntryActivity.class);

                    }else {
                        if(payCallBack != null){
                            payCallBack.PayError("稍后再试");
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if(payCallBack != null){
                    payCallBack.PayError(TextUtils.isEmpty(message)?"稍后再试":message);
                }
            }
        });
    }



    /**
     * Logs in through doLogin first; the one-argument VIP flow starts only after that login
     * succeeds and its token is stored.
     */
    public static void setVipPayLisener(final PayCallBack payCallBack, final int source) {
        LmsyPayHelp.payCallBack = payCallBack;
        doLogin(GoodsType.GOODS_TYPE_COURSE, "", payCallBack);
    }

    /**
     * Places the order and maps the result code. Code 2 means payment is needed, so
     * WXPayEntryActivity opens with PAY_ENUM_BUY. Codes 1 and 3 both report PaySuccess and open
     * PaySuccessActivity with info.id: state 1 carries a fixed message, state 3 carries info.msg.
     * Any other code, or a null response, reports PayError. Every branch does nothing when no
     * callback is stored, including the payment launch.
     */
    private static void getGoodInfo(GoodsType goodsType, final String id) {

        TreeMap<String,String> map = new TreeMap<>();
        map.put("type",goodsType == GoodsType.GOODS_TYPE_COURSE ? "1" : "2");
        map.put("id",id);
        Api.getObj(GoodPayInfo.class, "luoma/api/videos/buyGoods", map, new OnApiObjCallback<GoodPayInfo>() {
            @Override
            public void onObj(GoodPayInfo info) {
                if(info != null){
                    if(info.code == 2){
                        if (LmsyPayHelp.payCallBack != null) {
                            Bundle bundle = new Bundle();
                            // The id and type come from the request, not the response, so they are
                            // copied onto the order here before it is handed on.
                            info.goodsId = id;
                            info.goodsType = goodsType == GoodsType.GOODS_TYPE_COURSE ? "1" : "2";
                            bundle.putSerializable("pass_object",info);
                            bundle.putSerializable("pass_pay_style",PayEnum.PAY_ENUM_BUY);
                            ActivityUtils.startActivity(bundle,WXPayEntryActivity.class);
                        }
                    }else if(info.code == 1){

                        if (LmsyPayHelp.payCallBack != null) {
                            LmsyPayHelp.payCallBack.PaySuccess("恭喜你购买成功",1);
                            Bundle bundle = new Bundle();
                            bundle.putString("pass_string",info.id);
                            ActivityUtils.startActivity(bundle, PaySuccessActivity.class);
                        }
                    }else if(info.code == 3){
                        if (LmsyPayHelp.payCallBack != null) {
                            LmsyPayHelp.payCallBack.PaySuccess(""+info.msg,3);
                            Bundle bundle = new Bundle();
                            bundle.putString("pass_string",info.id);
                            ActivityUtils.startActivity(bundle, PaySuccessActivity.class);
                        }
                    }else {
                        if (LmsyPayHelp.payCallBack != null) {
                            LmsyPayHelp.payCallBack.PayError("稍后再试");
                        }
                    }
                }else {
                    if (LmsyPayHelp.payCallBack != null) {
                        LmsyPayHelp.payCallBack.PayError("稍后再试");
                    }
                }

            }

            @Override
            public void onError(int code, String message) {
                // Error code -1 is reported as a success with state 0 and an already-bought
                // message. Other errors pass the server message, or a default text when it is
                // empty.
                if(code == -1){
                    if (LmsyPayHelp.payCallBack != null) {
                        LmsyPayHelp.payCallBack.PaySuccess("该商品已购买",0);
                    }
                }else if(LmsyPayHelp.payCallBack != null){
                    LmsyPayHelp.payCallBack.PayError(TextUtils.isEmpty(message)?"稍后再试":message);
                }
            }
        });
    }

    /**
     * Logs in with the parameters below, the password MD5-encoded, and stores the returned token
     * in ConfigHelper so the renew request carries it. It then runs setVipPayLisener. On failure
     * only a toast appears, and the callback is not told.
     */
    private static void doLogin(final GoodsType goodsType, final String id,final PayCallBack payCallBack) {

        TreeMap<String,String> map = new TreeMap<>();

        map.put("phone","13800000000");
        map.put("password", MD5.encode("PASSWORD_PLACEHOLDER"));

        Api.getObj(UserInfo.class, "luoma/api/login/login", map, new OnApiObjCallback<UserInfo>(){
            @Override
            public void onObj(UserInfo info) {
                Log.debug(""+info);
                ConfigHelper.getConfig().setToken(info.token);
                setVipPayLisener(payCallBack);

            }

            @Override
            public void onError(int _code, String _message) {
                Log.debug(""+_message);
                ToastUtils.showShort(_message);
            }
        });

    }


    /**
     *  启动 我的余额 页面
     */
    public static void startBalance(){
        ActivityUtils.startActivity(MyBalenceActivity.class);
    }

    /**
     * 启动交易记录页面
     */
    public static void startTransRecords(){
        ActivityUtils.startActivity(TransRecordActivity.class);
    }

    /**
     * 启动测试首页
     */
    public static void startTest(){
        ActivityUtils.startActivity(TestMySelfActivity.class);
    }

    /**
     * 启动服务协议
     * @param type 区分是哪个页面的
     */
    public static void startServiceByType(SERVER_TYPE type){
        Bundle bundle = new Bundle();
        bundle.putSerializable("pass_string",type);
        ActivityUtils.startActivity(bundle,ServiceDealActivity.class);
    }

    /**
     *启动我的信息页面
     */
    public static void startNotice(){
        ActivityUtils.startActivity(MyMessageActivity.class);
    }

    /**
     * IM 调用
     * @param teacherId
     * @param videoId
     * @param title
     * @param lr
     */
    public static void openLiangbiaoByIM(String teacherId,int videoId, String title, OnLiangbiaoSendClickLisener lr) {
        onLiangbiaoSendClickLisener = lr;

        ThemeCourseItem item = new ThemeCourseItem();
        item.title = title;
        item.upload_id = String.valueOf(videoId);
        item.teacherID = teacherId;
        Bundle bundle = new Bundle();
        bundle.putSerializable("pass_object",item);
        ActivityUtils.startActivity(bundle,CourseExamActivity.class);
    }
    /**
     * 模拟答题
     * @param title
     * @param videoId
     */
    public static void openLiangbiao(String title,int videoId) {
        ThemeCourseItem item = new ThemeCourseItem();
        item.title = title;
        item.upload_id = String.valueOf(videoId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pass_object",item);
        ActivityUtils.startActivity(bundle,CourseExamActivity.class);
    }

    /**
     * 启动显示结果的页面
     * @param msg 评语
     * @param data 结果
     */
    public static void openLiangbiaoResult(String msg, String data){
        CourseExamResult item = new CourseExamResult();
        item.data=data;
        item.msg=msg;
        item.isFinish = true;
        Bundle  bundle = new Bundle();
        bundle.putSerializable("pass_object",item);
        ActivityUtils.startActivity(bundle, CourseExamResultActivity.class);
    }

    /**
     * 注册推送
     * @param regId
     */
    public static void registerPush(String regId){
        TreeMap<String,String> map = new TreeMap<>();
        map.put("platform","1");
        map.put("reg_id",regId);
        map.put("model_name",Build.MODEL+"---"+Build.VERSION.RELEASE);
        Api.getObj(Integer.class, Constants.Net.USER_REGJPUSH, map, new OnApiObjCallback<Integer>() {
            @Override
            public void onObj(Integer info) {
                Log.debug(""+info);

            }

            @Override
            public void onError(int _code, String _message) {
                Log.debug(""+_message);
            }
        });
    }

    /**
     * 测试推送用的
     * @param functionType
     * @param type
     */
    public static void testPush(String functionType,String type){
        TreeMap<String,String> map = new TreeMap<>();
        map.put("debug","1");
        map.put("platform","1");
        map.put("content","测试"+TimeUtils.millis2String(System.currentTimeMillis()));
        map.put("reg_id","160a3797c82e0549b12");
        map.put("model_name",new String(EncodeUtils.base64Encode(Build.DEVICE)));
        map.put("type",type);
        map.put("function_type",functionType);
        Api.getObj(Integer.class, Constants.Net.USER_TESTPUSH, map, new OnApiObjCallback<Integer>() {
            @Override
            public void onObj(Integer info) {
                Log.debug(""+info);

            }

            @Override
            public void onError(int _code, String _message) {
                Log.debug(""+_message);
            }
        });
    }

    /**
     * 注销推送
     * @param userId
     */
    public static void loginOutJPUSH(String userId){
        TreeMap<String,String> map = new TreeMap<>();
        map.put("user_id",userId);
        Api.getObj(Integer[].class, Constants.Net.LOGOUT_JPUSH, map, new OnApiObjCallback<Integer[]>() {
            @Override
            public void onObj(Integer[] info) {
                Log.debug(""+info);

            }

            @Override
            public void onError(int _code, String _message) {
                Log.debug(""+_message);
            }
        });
    }

    /**
     * 设置消息点击监听
     * @param lr
     */
    public static void setOnMessageClickLisener(OnMessageClickLisener lr){
        onMessageClickLisener = lr;
    }

    /**
     * 设置消息未读状态监听
     * @param lr
     */
    public static void setOnMessageUnreadStateLisener(OnMessageUnreadStateLisener lr){
        onMessageUnreadStateLisener = lr;
    }
}
