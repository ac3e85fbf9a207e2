package ddzx.lmsy.pay.liserners;

/**
 * Set through LmsyPayHelp; only one at a time. Note that type comes before data.
 */
public interface OnMessageClickLisener {
    /**
     * 点击消息
     * @param data
     * @param type
     */
    void onMessageClicke(int type,String data);
}
