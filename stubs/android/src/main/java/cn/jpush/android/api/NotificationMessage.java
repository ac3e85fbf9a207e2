// Stand-in for JPush's NotificationMessage (cn.jpush.android.api): a pushed notification, with
// the extras (JSON text) its sender attached.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;
}
