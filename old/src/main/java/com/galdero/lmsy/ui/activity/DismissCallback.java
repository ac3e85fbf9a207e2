/*
 * Handles the negative ("好的") button of the permission-denied dialog that EditProfileActivity
 * builds. Its onClick body is empty, so the press adds nothing beyond MaterialDialog's own
 * handling.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissCallback implements MaterialDialog.SingleButtonCallback {
    final EditProfileActivity owner ;

    DismissCallback(EditProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {    }
}
