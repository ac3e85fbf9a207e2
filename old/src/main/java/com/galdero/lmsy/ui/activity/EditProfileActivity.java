/*
 * Shows the signed-in user's avatar, nickname and role label, and lets the user change each one.
 * The avatar flow starts with checkPermission (storage and camera), then showSelector opens the
 * picker. onActivityResult then sends album picks straight to upload, and sends camera shots
 * through handleImagePath and a preview screen first. uploadAvatar pushes the file to Qiniu, and
 * saveAvatar posts the returned URL to the update API. saveAvatar then stores the URL in
 * ConfigHelper, updates the IM profile and posts USER_INFO_CHANGED, which this same activity
 * receives through EventBus to redraw its views. The EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.Pojo;
import com.galdero.api.base.qiniu.OnSingleUploadCallback;
import com.galdero.api.base.qiniu.Qiniu;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.utils.LTool;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zgxyzx.nim.uikit.IM;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;
import com.zgxyzx.nim.uikit.business.session.helper.SendImageHelper;
import com.zgxyzx.nim.uikit.common.activity.UI;
import com.zgxyzx.nim.uikit.common.media.picker.PickImageHelper;
import com.zgxyzx.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.zgxyzx.nim.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.zgxyzx.nim.uikit.common.util.file.AttachmentStore;
import com.zgxyzx.nim.uikit.common.util.media.ImageUtil;
import com.zgxyzx.nim.uikit.common.util.storage.StorageType;
import com.zgxyzx.nim.uikit.common.util.storage.StorageUtil;
import com.zgxyzx.nim.uikit.common.util.string.StringUtil;
import com.zgxyzx.nim.uikit.utils.ShowDialogUtil;

import ddzx.com.three_lib.liseners.PerfectClickListener;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends UI {
    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.btn_avatar)
    RelativeLayout btnAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.btn_nick_name)
    RelativeLayout btnNickName;
    @BindView(R.id.tv_play_name)
    TextView tvPlayName;
    @BindView(R.id.btn_play_name)
    RelativeLayout btnPlayName;
    /**
     * Built only on the first denial and then reused, so repeated denials show one dialog rather
     * than stacking new ones.
     */
    private MaterialDialog permissionsDialog;

    /**
     * Used as the crop output size and also as the size argument passed to Qiniu.uploadImage.
     */
    private static int AVATAR_SIZE = 500;
    public static final String JPG = ".jpg";
    public static final String MIME_JPEG = "image/jpeg";
    /**
     * The request codes checked by onActivityResult; the role screen uses the literal 200 instead
     * of a constant.
     */
    private static final int TAKE_IMAGE_REQUEST_CODE = 0x04;
    private static final int REQUEST_CODE_PREVIEW_IMAGE_CAMERA = 0x06; // 拍照返回预览


    /**
     * Assigned in onCreate and read by checkPermission and OpenSettingsCallback; it is null until
     * onCreate runs.
     */
    EditProfileActivity activity;
    /**
     * Starts from Sys.context rather than an Activity, so NEW_TASK is added to let the launch work
     * from a non-Activity context.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, EditProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Must run before the listeners below are set, because the @BindView fields stay null
        // until binding assigns them.
        ButterKnife.bind(this);
        // Subscribes onVip so the screen refreshes after saveAvatar or another screen posts
        // USER_INFO_CHANGED.
        EventBus.getDefault().register(this);
        // Set before any click can fire, since checkPermission and the settings callback read this
        // field.
        activity=EditProfileActivity.this;
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("编辑信息");
        btnAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeated taps so that only one permission request and picker is
                // started.
                if (Sys.isFastClick()) {
                    return;
                }

                checkPermission(new OnPerCheck() {
                    @Override
                    public void ok() {
                        // 选择头像
                        showSelector();
                    }
                });
            }
        });
        btnNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                // 编辑昵称
                EditNickNameActivity.start();
            }
        });
        btnPlayName.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The chosen role comes back under request code 200 and is shown from the
                // "pass_string" extra in onActivityResult.
                ActivityUtils.startActivityForResult(EditProfileActivity.this,EditPlayNameActivity.class,200);
            }
        });
        setInfo();
        // Maps the stored role to a label: 0 (also the default when unset) gives the "请选择" prompt,
        // 1 gives parent and 2 gives student. Any other value leaves the layout's text unchanged.
        int play_role = SPUtils.getInstance().getInt("play_role", 0);
        if (play_role==0){
            tvPlayName.setText("请选择");
        }else if (play_role==1){
            tvPlayName.setText("家长");
        }else if (play_role==2){
            tvPlayName.setText("学生");
        }
    }

    // 选择头像
    private void showSelector() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.app_name;
        option.multiSelect = false;
        option.multiSelectMaxCount = 1;
        // Cropping is off; the width and height below are set anyway and equal AVATAR_SIZE (500).
        option.crop = false;// 是否裁剪
        // 裁剪大小
        option.cropOutputImageWidth = AVATAR_SIZE;
        option.cropOutputImageHeight = AVATAR_SIZE;

        // outputPath is fixed when the instance is created, so every pick from this activity
        // instance targets the same random temp file name.
        option.outputPath = outputPath;
        //打开图片选择
        PickImageHelper.pickImage(EditProfileActivity.this, TAKE_IMAGE_REQUEST_CODE, option);
    }

    // 上传头像
    private void uploadAvatar(String imagePath) {
        // This progress dialog is dismissed on every outcome: by onError here, or by either
        // callback in saveAvatar.
        ShowDialogUtil.show("请稍候","正在上传头像");
        Qiniu.uploadImage(imagePath, AVATAR_SIZE, new OnSingleUploadCallback() {
            @Override
            public void onSuccess(String url) {
                saveAvatar(url);
            }

            @Override
            public void onError(int code, String err) {
                ShowDialogUtil.dismiss();
                // The string concatenation turns a null message into the text "null" instead of
                // passing null to toast.
                Sys.toast("" + err);
            }
        });
    }
    // 保存头像
    private void saveAvatar(String avatar) {
        Sys.out(" avatar = " + avatar);
        // The API takes its parameters as a key-sorted TreeMap; only the avatar URL is sent here.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("avatar", avatar);
        // The response list is not read; reaching onList is enough to treat the save as
        // successful.
        Api.getList(Pojo.class, "luoma/api/users/update", params, new OnApiListCallback<Pojo>() {
            @Override
            public void onList(List<Pojo> list) {
                ShowDialogUtil.dismiss();
                Sys.toast("头像上传成功");
                // The config is updated and saved before IM.updateInfo and the event, so both read
                // the new avatar URL.
                ConfigHelper.getConfig().setAvatar(avatar);
                ConfigHelper.save();
                Sys.out("updateInfo  = " + ConfigHelper.getConfig().getAvatar());
                Sys.out("updateInfo  = " + ConfigHelper.getConfig().getNickName());
                // The nickname is passed for both of the first two arguments, and the avatar URL
                // third.
                IM.updateInfo(ConfigHelper.getConfig().getNickName(),
                        ConfigHelper.getConfig().getNickName(),
                        ConfigHelper.getConfig().getAvatar());
                // 通知刷新用户信息
                EventBus.getDefault().post(new ActivityEvent("USER_INFO_CHANGED"));

            }
            @Override
            public void onError(int code, String messgae) {
                ShowDialogUtil.dismiss();
                Sys.toast("头像保存失败");
            }
        });
    }
    // 设置信息
    private void setInfo(){
        // Reads the current values from ConfigHelper, so calling it again after a save shows the
        // new avatar and nickname.
        Glide.with(this)
                .load(ConfigHelper.getConfig().getAvatar())
                .apply(LTool.avatarOptions())
                .into(ivAvatar);
        tvNickName.setText(ConfigHelper.getConfig().getNickName());
    }

    private void checkPermission(OnPerCheck check) {
        // Captured so that the lambdas below can reach permissionsDialog and the activity field.
        EditProfileActivity context = this;
        AndPermission
                .with(this.activity).runtime()
                .permission(Permission.Group.STORAGE,Permission.Group.CAMERA)
                .onGranted(permissions -> {
                    Sys.out("Storage permission are allowed. ");
                    check.ok();
                })
                .onDenied(permissions -> {
                    if (context.permissionsDialog == null) {
                        context.permissionsDialog = new MaterialDialog.Builder(context.activity)
                                .title("提示")
                                .content("相机权限已被您禁用,\n头像选择功能将无法使用").positiveText("去授权")
                                .positiveColorRes(
                                        Sys.isRomaCareer() ? R.color.nim_ddzx_lmsy_blue_dark :
                                                Sys.isStudent() ?
                                                        R.color.nim_ddzx_student_blue_dark :
                                                        R.color.nim_ddzx_teacher_blue_dark)
                                .negativeColorRes(R.color.color_grey_555555)
                                .negativeText("好的")
                                .onNegative(new DismissCallback(context)).onPositive(new OpenSettingsCallback(context)).build();
                    }
                    // The isShowing check keeps a repeated denial from calling show() on a dialog
                    // that is already visible.
                    if (!context.permissionsDialog.isShowing()) {
                        context.permissionsDialog.show();
                    }
                }).start();

    }

    /**
     * Callback that checkPermission runs once the requested permissions are granted.
     */
    private interface OnPerCheck {
        void ok();

    }

    /**
     * Delivered on the main thread because setInfo touches views; events with any other class name
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVip(ActivityEvent event) {
        if (event != null && event.getClassName().equals("USER_INFO_CHANGED")) {
            setInfo();
            LTool.checkUserInfo();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Temp-storage path with a 32-character UUID name plus .jpg, given to the picker as its output
     * file.
     */
    public String outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP); // 选图输出路径
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is checked only for case 200; the image cases rely on the contents of the
        // returned Intent instead.
        switch (requestCode) {
            case TAKE_IMAGE_REQUEST_CODE:
                onPickImageActivityResult(requestCode, data);
                break;
            case REQUEST_CODE_PREVIEW_IMAGE_CAMERA:
                onPreviewImageActivityResult(requestCode, data);
                break;
            case 200:
                if (resultCode==RESULT_OK){
                    String pass_string = data.getStringExtra("pass_string");
                    // An empty or missing "pass_string" leaves the current role label unchanged.
                    if (!TextUtils.isEmpty(pass_string)){
                        tvPlayName.setText(pass_string);
                    }
                }
                break;
        }
    }

    /**
     * 本地图片直接上传，拍摄完照片后显示预览页
     */
    private void onPickImageActivityResult(int requestCode, Intent data) {
        // A null Intent means the picker returned nothing, so no upload starts.
        if (data == null) {
            return;
        }

        // A missing flag defaults to false, so the result is handled as a camera shot.
        boolean isFromLocalAlbum = data.getBooleanExtra("from_local", false); // 是否来自本地相册
        if (isFromLocalAlbum) {
            sendImageAfterSelfImagePicker(data);
        } else {
            // 拍照，显示预览
            Intent previewIntent = new Intent();
            // handleImagePath fills previewIntent with the original and scaled paths; false means
            // an error toast has already been shown.
            if (!handleImagePath(previewIntent, data)) {
                return;
            }
            previewIntent.setClass(this, PreviewImageFromCameraActivity.class);
            startActivityForResult(previewIntent, REQUEST_CODE_PREVIEW_IMAGE_CAMERA);
        }
    }

    /**
     * Reads "file_path" and records it as OrigImageFilePath, then makes a scaled JPEG copy via
     * ImageUtil. It puts that copy's path under ImageFilePath for the preview screen. It returns
     * false when the path is empty or scaling returns null.
     */
    private boolean handleImagePath(Intent dst_data, Intent src_data) {
        final String picPath = src_data.getStringExtra("file_path");
        if (TextUtils.isEmpty(picPath)) {
            Sys.out("handleImagePath  ----- ==== 退出");
            Sys.toast( R.string.picker_image_error);
            return false;
        }
        File picFile = new File(picPath);
        dst_data.putExtra("OrigImageFilePath", picPath);
        File scaleFile = ImageUtil.getScaledImageFileWithMD5(picFile, MIME_JPEG);
        // 若为拍照，删除原始文件
        if (!src_data.getExtras().getBoolean("from_local", true)) {
            AttachmentStore.delete(picPath);
        }

        if (scaleFile == null) {
            Sys.out("handleImagePath  ----- ==== 空值");
            Sys.toast( R.string.picker_image_error);
            return false;
        }

        // Makes a thumbnail of the scaled file before its path is handed to the preview activity.
        ImageUtil.makeThumbnail(this, scaleFile);
        dst_data.putExtra("ImageFilePath", scaleFile.getAbsolutePath());
        return true;
    }
    /**
     * Uploads the file chosen after the camera preview; a null file starts no upload and shows no
     * progress dialog.
     */
    private void sendImageAfterPreviewPhotoActivityResult(Intent data) {
        SendImageHelper.sendImageAfterPreviewPhotoActivityResult(data, new SendImageHelper.Callback() {

            @Override
            public void sendImage(File file, boolean isOrig) {
                if (file != null) {
                    uploadAvatar(file.getAbsolutePath());
                }
            }
        });
    }

    /**
     * Album path: SendImageHelper turns the picker result into a File, which is uploaded when it
     * is non-null.
     */
    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {

            @Override
            public void sendImage(File file, boolean isOrig) {
                if (file != null) {
                    uploadAvatar(file.getAbsolutePath());
                }
            }
        });
    }

    /**
     * RESULT_SEND uploads the previewed photo. RESULT_RETAKE opens the camera again on a fresh
     * temp path under TAKE_IMAGE_REQUEST_CODE, which loops back into onPickImageActivityResult.
     * With neither flag set, nothing happens.
     */
    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        final boolean isSendImage = data.getBooleanExtra("RESULT_SEND", false);
        if (isSendImage) {
            sendImageAfterPreviewPhotoActivityResult(data);
        } else {
            final boolean isRetakePhoto = data.getBooleanExtra("RESULT_RETAKE", false);
            if (isRetakePhoto) {
                // 重新拍照
                String picturePath = StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
                // This method is only called with REQUEST_CODE_PREVIEW_IMAGE_CAMERA, so this case
                // is the one that runs.
                switch (requestCode) {
                    case REQUEST_CODE_PREVIEW_IMAGE_CAMERA:
                        PickImageActivity.start(this, TAKE_IMAGE_REQUEST_CODE, PickImageActivity.FROM_CAMERA, picturePath);
                        break;
                }
            }
        }
    }

}
