// Stand-in for the NetEase IM UI kit's UI (com.netease.nim.uikit.common.activity): the base of
// the kit's screens.
package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class UI extends AppCompatActivity {
}
