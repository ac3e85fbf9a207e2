/*
 * Runs once when the app starts and chooses how to sign the user in. It gets storage permission
 * and then, whether or not it is granted, runs autoLogin. autoLogin uses WeChat oauth if an openid
 * is saved, a phone and password login if both are saved, and a guest login by device id
 * otherwise. Each successful login writes the user's fields to ConfigHelper, and loginIm(userInfo)
 * copies the IM credentials into IMHelper before the IM login runs. Every path ends with
 * LTool.doJumpAction and finish; the message from an error, if any, is passed to doJumpAction.
 */
package com.galdero.lmsy.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.LmsyUserInfo;
import com.galdero.lmsy.utils.LTool;
import com.gyf.barlibrary.ImmersionBar;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zgxyzx.nim.uikit.IM;
import com.zgxyzx.nim.uikit.base.LoginCallback;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.utils.IMHelper;
import com.zgxyzx.nim.uikit.utils.ShowDialogUtil;

import java.util.TreeMap;

/**
 * 启动页
 */

public class SplashActivity extends AppCompatActivity {
	private static final int SPLASH_TIME = 1500;
	@BindView(R.id.tv_version)
	TextView tvVersion;
	private SplashActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When this screen is not the root of its task, other activities already sit below it, so
		// it closes at once and does not repeat the login flow.
		if (!isTaskRoot()) {
			finish();
			return;
		}

		activity = this;
		setContentView(R.layout.activity_splash);
		ButterKnife.bind(this);
		// Debug builds add two more lines under the version number.
		tvVersion.setText("2.1.1" + (Sys.DEBUG ? "\nversion-host.example\n2019052909" : ""));

		ImmersionBar.with(this).statusBarDarkFont(true, 0.2F).init();

		// The IM user type is set before any login; loginIm(userInfo) sets the same value again.
		IMHelper.getInstance().getConfig().setUtype(IM.UType.ROMA_CAREER.getType());

		requestPermission();
	}

	private void requestPermission() {
		// A denial only shows a toast, and login goes ahead either way.
		AndPermission.with(activity)
				.runtime()
				.permission(Permission.Group.STORAGE)
				.onGranted(permissions -> autoLogin())
				.onDenied(permissions -> {
					Sys.toastLong("存储权限已被您禁用,部分功能将无法使用");
					autoLogin();
				})
				.start();
	}


	private void loginByWeChat(String unionId) {
		ShowDialogUtil.show("正在登录...");
		TreeMap<String, String> map = new TreeMap<>();
		map.put("driver", "wechat");
		map.put("unionid", unionId);
		Api.getObj(LmsyUserInfo.class, "luoma/api/auth/oauth", map, new OnApiObjCallback<LmsyUserInfo>() {
			@Override
			public void onObj(LmsyUserInfo obj) {
				ShowDialogUtil.dismiss();
				// An empty phone means the WeChat account has no phone bound. The saved openid is
				// cleared so the next launch will not try this path again, and the app moves on
				// without an IM login.
				if (obj.getPhone().equals("")) {
					//未绑定手机or身份
					ConfigHelper.getConfig().setOpenid("");
					ConfigHelper.save();
					LTool.doJumpAction();
					finish();
				} else {
					ConfigHelper.getConfig().setPhone(obj.getPhone());
					ConfigHelper.getConfig().setAvatar(obj.getAvatar());
					ConfigHelper.getConfig().setNickName(obj.getNick_name());
					ConfigHelper.getConfig().setUserName(obj.getPhone());
					ConfigHelper.getConfig().setOpenid(obj.getUnionid());
					ConfigHelper.getConfig().setToken(obj.getToken());
					// Clearing the stored password means the password branch of autoLogin cannot
					// be chosen for this account.
					ConfigHelper.getConfig().setUserPwd("");
					ConfigHelper.getConfig().setVip_expired_at(obj.getVip_expired_at());
					ConfigHelper.getConfig().setChildren(obj.isChildren());
					ConfigHelper.getConfig().setQuestion(obj.isQuestion());
					ConfigHelper.save();
					loginIm(obj);
				}
			}

			@Override
			public void onError(int errorCode, String msg) {
				ShowDialogUtil.dismiss();
				LTool.doJumpAction(msg);
				finish();
			}
		});
	}

	private void autoLogin() {
		// Priority order: a non-empty openid always wins. For example, with openid "" and both
		// phone and password saved, the password login runs; if either of those two is empty, the
		// guest login runs.
		if (!ConfigHelper.getConfig().getOpenid().equals("")) {
			//已通过授权登录
			Sys.out(" LOGIN from Wrchat");
			loginByWeChat(ConfigHelper.getConfig().getOpenid());
		} else {
			if ((!ConfigHelper.getConfig().getPhone().equals("")) && (!ConfigHelper.getConfig().getUserPwd().equals(""))) {
				Sys.out(" LOGIN from Pwd");
				//已登录过
				ShowDialogUtil.show("登录", "正在登录,请稍候");
				TreeMap<String, String> map = new TreeMap<>();
				map.put("phone", ConfigHelper.getConfig().getPhone());
				map.put("password", ConfigHelper.getConfig().getUserPwd());

				Sys.out(" auto login = " + ConfigHelper.getConfig().getPhone());

				// The stored password is not rewritten on success, so the same credentials are
				// used on the next launch. Unlike the WeChat path, this path also stores the user
				// id.
				Api.getObj(LmsyUserInfo.class, "luoma/api/login/login", map, new OnApiObjCallback<LmsyUserInfo>() {
					@Override
					public void onObj(LmsyUserInfo obj) {
						ConfigHelper.getConfig().setPhone(obj.getPhone());
						ConfigHelper.getConfig().setAvatar(obj.getAvatar());
						ConfigHelper.getConfig().setNickName(obj.getNick_name());
						ConfigHelper.getConfig().setUserName(obj.getPhone());
						ConfigHelper.getConfig().setOpenid(obj.getUnionid());
						ConfigHelper.getConfig().setToken(obj.getToken());
						ConfigHelper.getConfig().setUserId(obj.getId());
						ConfigHelper.getConfig().setVip_expired_at(obj.getVip_expired_at());
						ConfigHelper.getConfig().setChildren(obj.isChildren());
						ConfigHelper.getConfig().setQuestion(obj.isQuestion());
						ConfigHelper.save();
						loginIm(obj);
					}

					@Override
					public void onError(int errorCode, String msg) {
						ShowDialogUtil.dismiss();
						LTool.doJumpAction(msg);
						finish();
					}
				});
			} else {
				//新用户首次打开看看先
				loginDevice();
			}
		}

	}


	/**
	 * Guest login identifies the user by LTool.getOnlyId.
	 */
	private void loginDevice() {
		String deviceId = LTool.getOnlyId();
		TreeMap<String, String> map = new TreeMap<>();
		map.put("uuid", deviceId);

		Api.getObj(LmsyUserInfo.class, "luoma/api/login/guest", map, new OnApiObjCallback<LmsyUserInfo>() {
			@Override
			public void onObj(LmsyUserInfo obj) {
				ConfigHelper.getConfig().setPhone(obj.getPhone());
				ConfigHelper.getConfig().setAvatar(obj.getAvatar());
				ConfigHelper.getConfig().setNickName(obj.getNick_name());
				ConfigHelper.getConfig().setUserName(obj.getPhone());
				ConfigHelper.getConfig().setOpenid(obj.getUnionid());
				ConfigHelper.getConfig().setToken(obj.getToken());
				ConfigHelper.getConfig().setVip_expired_at(obj.getVip_expired_at());
				ConfigHelper.getConfig().setChildren(obj.isChildren());
				ConfigHelper.getConfig().setQuestion(obj.isQuestion());
				ConfigHelper.getConfig().setUserId(obj.getId());

				ConfigHelper.save();

				// is_jump_ask is true when the server reports is_identity as 0; loginIm(userInfo)
				// writes the same flag again.
				SPUtils.getInstance().put("is_jump_ask", obj.getIs_identity() == 0);

				// The IM login flag is set here before the IM login runs, while the other paths
				// set it only in onSuccess.
				IMHelper.getInstance().getConfig().setLogin(true);
				IMHelper.getInstance().save();

				loginIm(obj);
			}

			@Override
			public void onError(int errorCode, String msg) {
				ShowDialogUtil.dismiss();
				LTool.doJumpAction(msg);
				finish();
			}
		});
	}

	/**
	 * Reads all credentials from the IMHelper config, so it relies on loginIm(userInfo) having
	 * filled and saved them first. Each of the three callbacks dismisses the progress dialog,
	 * moves on and finishes; only onSuccess marks the user as logged in, and onException passes no
	 * message.
	 */
	private void loginIm() {
		IM.login(IMHelper.getInstance().getConfig().getUtype(),
				IMHelper.getInstance().getConfig().getUserId(),
				IMHelper.getInstance().getConfig().getUserName(),
				IMHelper.getInstance().getConfig().getSchoolId(),
				IMHelper.getInstance().getConfig().getToken(), new LoginCallback() {
					@Override
					public void onSuccess(LoginInfo loginInfo, int type) {
						ShowDialogUtil.dismiss();
						IMHelper.getInstance().getConfig().setLogin(true);
						IMHelper.getInstance().save();
						LTool.doJumpAction();
						finish();
					}

					@Override
					public void onFailed(int code, String err) {
						ShowDialogUtil.dismiss();
						LTool.doJumpAction(err);
						finish();
					}

					@Override
					public void onException(Throwable exception) {
						ShowDialogUtil.dismiss();
						LTool.doJumpAction();
						finish();
					}
				});
	}


	/**
	 * The IM user name and password are fixed values and the school id is "0"; only the token and
	 * user id come from the server response.
	 */
	private void loginIm(LmsyUserInfo userInfo) {
		IMHelper.getInstance().getConfig().setToken(userInfo.getToken());
		IMHelper.getInstance().getConfig().setUserId(userInfo.getId());
		IMHelper.getInstance().getConfig().setUserName("LMSY");
		IMHelper.getInstance().getConfig().setUserPwd("LMSY");
		IMHelper.getInstance().getConfig().setSchoolId("0");
		IMHelper.getInstance().getConfig().setUtype(IM.UType.ROMA_CAREER.getType());
		SPUtils.getInstance().put("is_jump_ask", userInfo.getIs_identity() == 0);

		// The config is saved before loginIm() reads it back through IMHelper.
		IMHelper.getInstance().save();
		loginIm();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImmersionBar.with(this).destroy();
	}
}
