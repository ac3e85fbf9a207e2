// Stand-in for JShare's AuthListener (cn.jiguang.share.android.api): told the outcome of an
// authorisation call. The stand-in keeps no authorisations, so it has nothing to tell.
package cn.jiguang.share.android.api;

public interface AuthListener {
}
