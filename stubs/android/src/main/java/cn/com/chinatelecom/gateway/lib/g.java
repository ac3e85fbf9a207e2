// Stand-in for China Telecom's gateway sign-in library's internal type
// (cn.com.chinatelecom.gateway.lib.g), which the project's com.mobile.auth.gatewayauth.ctcc.a holds.
package cn.com.chinatelecom.gateway.lib;

public class g {
}
