/*
 * Shows a course's detail page in a WebView and a card for the course's chat team. onCreateView
 * reads TYPE and ID from the arguments, configures the WebView and loads the address
 * LTool.getCourse builds from them. It fills the member count and icon from the team whose id is
 * stored under ddzx_session_id. The WebView is hidden at the start of each load and is shown again
 * in onPageFinished only if no main-frame error set isError. Tapping the chat card first asks the
 * server whether that team's session has started, and CheckOpenRoomChatEvent posts toggle the
 * card's visibility.
 */
package com.galdero.lmsy.ui.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.events.CheckOpenRoomChatEvent;
import com.galdero.lmsy.data.pojo.CheckTidTime;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.utils.LTool;
import com.netease.nimlib.sdk.team.model.Team;
import com.zgxyzx.nim.uikit.api.NimUIKit;
import com.zgxyzx.nim.uikit.base.Sys;

import ddzx.com.three_lib.liseners.PerfectClickListener;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class TabCourseInfoFragment extends Fragment{
    WebView webView;
    private ImageView ivTeam;
    private TextView tvTeamName;
    private TextView tvnums;
    private String LAST_URL = "https://www.course-demo.example/352.html";
    /**
     * Set by either onReceivedError overload and cleared by load; onPageFinished reads it to
     * decide whether the page becomes visible.
     */
    private boolean isError = false;
    /**
     * Course type and id from the TYPE and ID arguments; both stay 0 when no arguments were
     * passed.
     */
    private int mType, mId;
    private View chatRoomView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_course_info,
                container, false);
        webView = v.findViewById(R.id.webview);
        tvnums = v.findViewById(R.id.tv_nums);
        ivTeam = v.findViewById(R.id.iv_team_icon);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists; onCheckOpenRoomChat still checks chatRoomView for null.
        EventBus.getDefault().register(this);
        tvTeamName = v.findViewById(R.id.tv_team_name);
        chatRoomView = v.findViewById(R.id.cv_chat_room);
        if (getArguments() != null) {
            mType = getArguments().getInt("TYPE");
            mId = getArguments().getInt("ID");
        }
        // initWebView must run before load so the settings and the cache-routing client apply to
        // the first request.
        initWebView();
        load(LTool.getCourse(mType, mId));
        v.findViewById(R.id.cv_chat_room).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getActivity() != null) {
                    TreeMap<String, String> map = new TreeMap<>();
                    // The team id is read from shared preferences under ddzx_session_id, the same
                    // key the team lookup below uses.
                    map.put("tid", SPUtils.getInstance().getString("ddzx_session_id"));
                    Api.getObj(CheckTidTime.class, "luoma/api/classroom/checktidtime", map, new OnApiObjCallback<CheckTidTime>() {
                        @Override
                        public void onObj(CheckTidTime checkTidTime) {
                            // isStart must be exactly 1. getActivity is checked again because the
                            // reply can arrive after the fragment has detached, and the cast
                            // requires the host to be a CourseActivity.
                            if (checkTidTime.isStart == 1 && getActivity() != null) {
                                ((CourseActivity) getActivity()).showChatView(true);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Sys.toast(msg);
                        }
                    });

                }
            }
        });
        // If getTeamById returns null, the count and icon views keep what the layout gives them.
        Team mTeam = NimUIKit.getTeamProvider().getTeamById(SPUtils.getInstance().getString("ddzx_session_id"));
        if (mTeam != null) {
            tvnums.setText(mTeam.getMemberCount() + "");
            // A null or empty icon skips Glide, so ivTeam keeps its layout image.
            if (!TextUtils.isEmpty(mTeam.getIcon())) {
                Glide.with(Sys.context).load(mTeam.getIcon()).into(ivTeam);
            }
        }
        return v;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        // Asks the WebView's parent not to intercept touch events, so gestures inside the page
        // reach the WebView.
        webView.getParent().requestDisallowInterceptTouchEvent(true);

        webView.setWebViewClient(new CacheWebViewClient());
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckOpenRoomChat(CheckOpenRoomChatEvent checkOpenRoomChatEvent) {
        // For type 2 this event never changes the card's visibility.
        if (chatRoomView != null && mType != 2) {
            chatRoomView.setVisibility(checkOpenRoomChatEvent.isIshowChatRoom() ? View.VISIBLE :
                    View.GONE);
        }

    }

    private void load(String url) {
        Sys.out(" WEB = " + url);
        LAST_URL = url;
        // The view is hidden until onPageFinished, and isError is reset so a failure from an
        // earlier load does not hide this page.
        webView.setVisibility(View.GONE);
        isError = false;
        webView.loadUrl(url);
    }

    /**
     * Sends every navigation and resource request through WebViewCacheInterceptorInst and records
     * main-frame load errors for onPageFinished.
     */
    private class CacheWebViewClient extends WebViewClient {

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LAST_URL = view.getUrl();
            // Returning true tells the WebView the navigation is handled, so the new page is
            // loaded only through the interceptor.
            WebViewCacheInterceptorInst.getInstance().loadUrl(webView, request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LAST_URL = url;
            WebViewCacheInterceptorInst.getInstance().loadUrl(webView, url);
            return true;
        }


        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A null result lets the WebView fetch the resource itself; otherwise the
            // interceptor's response is used.
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On Marshmallow and above the request-based overload decides, and only main-frame
            // errors count there; below it any reported error hides the page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            isError = true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 判断是否是主页面错误
            if (request.isForMainFrame()) {
                isError = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: a main-frame connection failure sets isError, so the WebView stays GONE
            // after the error page finishes.
            if (isError) {
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the WebView so its page processing follows the
        // fragment's lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
