/*
 * Callback told whether an unread-message indicator should be shown.
 */
package ddzx.lmsy.pay.liserners;

public interface OnMessageUnreadStateLisener{
    /**
     * 是否显示未读状态
     * @param isShow
     */
    void onIsShowUnreadStatus(boolean isShow);
}
