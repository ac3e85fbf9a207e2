// Stand-in for the JAnalytics SDK (cn.jiguang.analytics), which no registry serves.
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {
    public LoginEvent(String loginMethod, boolean loginSuccess) {
        addKeyValue("loginMethod", String.valueOf(loginMethod));
        addKeyValue("loginSuccess", String.valueOf(loginSuccess));
    }
}
