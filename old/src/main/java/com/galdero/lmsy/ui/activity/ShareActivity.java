/*
 * Shows a share screen with two texts that the server fills from "luoma/api/setShares/edit", and a
 * button that opens a bottom sheet for sharing to WeChat Moments, WeChat or QQ. The fetched
 * settings are cached in shareSettingsPojo, and both the sheet and the share link depend on them.
 * If the sheet is requested before the settings exist, a fetch runs with needDialog set and opens
 * the sheet when the data arrives. Tapping either text fetches again, and the toolbar menu item
 * opens the reward list.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.blankj.utilcode.util.ActivityUtils;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.mine.ShareSettingsPojo;
import com.galdero.lmsy.utils.LTool;
import com.galdero.lmsy.utils.ShareUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

public class ShareActivity extends UI {
	@BindView(R.id.tv_share_1)
	TextView tvShare1;
	@BindView(R.id.tv_share_2)
	TextView tvShare2;
	@BindView(R.id.btn_share)
	Button btnShare;

	private DialogPlus shareDialog;
	private ShareSettingsPojo shareSettingsPojo;


	/**
	 * Uses Sys.context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is added to let the
	 * start work from a non-Activity context.
	 */
	public static void show() {
		Intent intent = new Intent(Sys.context, ShareActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Sys.context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		ButterKnife.bind(this);
		setToolBar(R.id.toolbar, new NimToolBarOptions());
		setTitle("分享好友");

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sys.isFastClick drops rapid repeat taps so that one gesture cannot open the
				// sheet or start a fetch twice.
				if (Sys.isFastClick()) return;
				shareDialog();
			}
		});

		// After a failed fetch both texts show a retry prompt, so tapping them is how the user
		// retries.
		tvShare1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Sys.isFastClick()) return;
				loadShareSettings();
			}
		});

		tvShare2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Sys.isFastClick()) return;
				loadShareSettings();
			}
		});


		addMenu(getTextMenuItem("明细", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Sys.isFastClick()) {
					ActivityUtils.startActivity(ShareAardsActivity.class);
				}
			}
		}));

		// The first fetch only fills the texts; the sheet opens only after the button is pressed.
		loadShareSettings();
	}


	private void loadShareSettings() {
		loadShareSettings(false);
	}

	/**
	 * needDialog is true only on the path from shareDialog, so the sheet opens on its own only
	 * when the user had already asked for it. A null result changes nothing and opens nothing. On
	 * error only the texts change, and any settings cached earlier are kept.
	 */
	private void loadShareSettings(final boolean needDialog) {
		Api.getObj(ShareSettingsPojo.class, "luoma/api/setShares/edit", new OnApiObjCallback<ShareSettingsPojo>() {
			@Override
			public void onObj(ShareSettingsPojo obj) {
				if (obj != null) {
					shareSettingsPojo = obj;
					tvShare1.setText(obj.getFriend_welfare());
					tvShare2.setText(obj.getMy_welfare());

					if (needDialog) {
						shareDialog();
					}

				}
			}

			@Override
			public void onError(int errorCode, String msg) {
				tvShare1.setText("获取失败，点击重试");
				tvShare2.setText("获取失败，点击重试");
			}
		});
	}


	/**
	 * Without settings, a reload is started that calls back here once they arrive. The isShowing
	 * check keeps a repeated call from showing the sheet twice.
	 */
	private void shareDialog() {
		if (shareSettingsPojo == null) {
			loadShareSettings(true);
			return;
		}

		// The sheet is built on first use and reused after that, so its four click listeners are
		// attached only once.
		if (shareDialog == null) {
			shareDialog = DialogPlus.newDialog(this)
					.setContentHolder(new ViewHolder(R.layout.dialog_share_lmsy))
					.create();
			View shareFriend = shareDialog.findViewById(R.id.btn_share_friend);
			View shareWeChat = shareDialog.findViewById(R.id.btn_share_wechat);
			View shareQQ = shareDialog.findViewById(R.id.btn_share_qq);
			View shareCancel = shareDialog.findViewById(R.id.btn_cancel);

			shareFriend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Sys.isFastClick()) return;
					shareDialog.dismiss();
					share(WechatMoments.Name);
				}
			});

			shareWeChat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Sys.isFastClick()) return;
					shareDialog.dismiss();
					share(Wechat.Name);
				}
			});

			shareQQ.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Sys.isFastClick()) return;
					shareDialog.dismiss();
					share(QQ.Name);
				}
			});

			shareCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel has no fast-click guard, because dismissing twice has no further
					// effect here.
					shareDialog.dismiss();
				}
			});

		}

		if (!shareDialog.isShowing()) {
			shareDialog.show();
		}
	}


	/**
	 * share is a platform name constant from the share library, such as Wechat.Name.
	 */
	private void share(String share) {
		// The dialog is shown only after the settings exist, but this guard still keeps a null
		// cache from reaching the getters below.
		if (shareSettingsPojo == null) {
			return;
		}
		// The link comes from LTool.getShare(1, video_id, pic_url), and "&invite_code=" plus the
		// code is appended to it, so the invite code goes out as an extra query parameter. The
		// picture URL is used both inside the link and as the share image.
		ShareUtil.share(share, shareSettingsPojo.getTitle(), shareSettingsPojo.getDescription(), LTool.getShare(1, shareSettingsPojo.getVideo_id(), shareSettingsPojo.getPic_url()) + "&invite_code=" + shareSettingsPojo.getInvite_code(), shareSettingsPojo.getPic_url());
	}
}
