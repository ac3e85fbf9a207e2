package ddzx.lmsy.pay.liserners;

import ddzx.lmsy.pay.beans.PayEnum;

/**
 * PaySuccess state as used by LmsyPayHelp: 0 means VIP done or already bought, 1 means bought, 3
 * means success carrying the server's message.
 */
public interface PayCallBack {

    /**
     * 支付宝支付失败
     * @param payEnum
     * @param errmsg
     */
    void AliPayErrorLinsener(PayEnum payEnum, String errmsg);

    /**
     * 微信支付失败
     * @param payEnum
     * @param errmsg
     */
    void WxPayErrorLinsener(PayEnum payEnum, String errmsg);

    /**
     * 支付宝支付成功
     * @param payEnum
     */
    void AliPaySuccessLinsener(PayEnum payEnum);

    /**
     * 微信支付成功
     * @param payEnum
     */
    void WxPaySuccessLinsener(PayEnum payEnum);

    /**
     * 直接购买或者vip支付成功
     */
    void PaySuccess(String msg,int state);

    /**
     * 直接购买或者vip支付失败
     */
    void PayError(String msg);
}
