package ddzx.lmsy.pay.liserners;

/**
 * Passed in through openLiangbiaoByIM. The latest listener replaces the earlier one.
 */
public interface OnLiangbiaoSendClickLisener {
    /**
     * 点击 发送时 成功
     * @param result
     * @param msg
     * @param data
     * @param title
     */
    void onSendLisener(String result, String msg, String data, String title);
}
