// Stand-in for China Telecom's gateway sign-in library's PreCodeListener
// (cn.com.chinatelecom.gateway.lib), which the project's com.mobile.auth.gatewayauth.ctcc.a holds.
package cn.com.chinatelecom.gateway.lib;

public interface PreCodeListener {
}
