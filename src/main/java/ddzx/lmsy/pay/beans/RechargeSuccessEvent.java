package ddzx.lmsy.pay.beans;

/**
 * 充值成功</br>
 */
public class RechargeSuccessEvent {


}
