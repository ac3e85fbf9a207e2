/*
 * Handles the positive ("去授权") button of EditProfileActivity's permission-denied dialog. It opens
 * the system permission settings through XXPermissions, using the owner's activity field, which
 * onCreate sets.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.permissions.XXPermissions;

class OpenSettingsCallback implements MaterialDialog.SingleButtonCallback {
    final EditProfileActivity owner ;

    OpenSettingsCallback(EditProfileActivity owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        XXPermissions.gotoPermissionSettings(owner.activity);
    }
}
