/*
 * Implements every PayCallBack method with an empty body, so an instance can be passed where a
 * callback is required and subclasses override only the events they need.
 */
package ddzx.lmsy.pay.liserners;

import ddzx.lmsy.pay.beans.PayEnum;

public class LuomaPayCallBack implements PayCallBack {

    @Override
    public void AliPayErrorLinsener(PayEnum payEnum, String errmsg) {

    }

    @Override
    public void WxPayErrorLinsener(PayEnum payEnum, String errmsg) {

    }

    @Override
    public void AliPaySuccessLinsener(PayEnum payEnum) {

    }

    @Override
    public void WxPaySuccessLinsener(PayEnum payEnum) {

    }

    @Override
    public void PaySuccess(String msg,int state) {
    }

    @Override
    public void PayError(String msg) {

    }


}
