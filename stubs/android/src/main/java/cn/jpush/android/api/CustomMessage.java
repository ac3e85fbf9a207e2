// Stand-in for JPush's CustomMessage (cn.jpush.android.api): a pushed in-app message. The
// stand-in receives no pushes, so none is ever made.
package cn.jpush.android.api;

public class CustomMessage {
}
