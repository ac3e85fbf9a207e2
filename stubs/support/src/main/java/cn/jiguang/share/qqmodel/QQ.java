// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: called members only.
// No share or sign-in client is reachable here, so none is supported: sharing reports an error
// and authorising is refused.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
