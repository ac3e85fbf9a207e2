/*
 * Runs a two-question onboarding form: the user picks an identity (parent or student) and a grade,
 * then submits. Taps update the two selection fields and the highlighted controls, and checkSubmit
 * enables the submit button only once both are chosen. doSubmitInfo sends the device id and both
 * choices to the server. The app opens MainNewActivity and finishes whether the request succeeds
 * or fails. The skip link logs an analytics count event and submits straight away with whatever
 * has been chosen.
 */
package com.galdero.lmsy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiCallback;
import com.galdero.lmsy.R;
import com.galdero.lmsy.utils.JEventUtils;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

import java.util.HashMap;
import java.util.TreeMap;

public class HomeGuidActivity extends UI {
    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.btn_class_one)
    Button btnClassOne;
    @BindView(R.id.btn_class_two)
    Button btnClassTwo;
    @BindView(R.id.btn_class_three)
    Button btnClassThree;
    @BindView(R.id.btn_class_else)
    Button btnClassElse;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_my_focus)
    TextView tvMyFocus;
    @BindView(R.id.tv_my_id)
    TextView tvMyId;
    @BindView(R.id.tv_my_focus_tips)
    TextView tvMyFocusTips;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    /**
     * 0 means not chosen yet. parentIn is 1 for parent and 2 for student; classIn is 1 to 4, with
     * 4 meaning the "else" grade. Both are sent as strings.
     */
    private int parentIn, classIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_guid);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_submit, R.id.tv_parent, R.id.tv_student, R.id.btn_class_one, R.id.btn_class_two, R.id.btn_class_three, R.id.btn_class_else, R.id.tv_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                // Skip records a count event, then submits without requiring choices, so either
                // value may be sent as 0.
                HashMap<String, String> map = new HashMap<>();
                map.put("问卷引导", "跳过");
                JEventUtils.onCountEvent(HomeGuidActivity.this, "app_guid", map);
                doSubmitInfo();
                break;
            case R.id.btn_submit:
                // Guards the submit click, so doSubmitInfo runs only when both choices are made.
                if(parentIn>0&&classIn>0){
                    doSubmitInfo();
                }
                break;
            case R.id.tv_parent:
                parentIn = 1;
                // Parent and student are mutually exclusive: choosing one swaps both top icons, so
                // only one looks selected.
                tvParent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.iv_parent_selected), null, null);
                tvStudent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.iv_student_unselected), null, null);
                checkSubmit();
                break;
            case R.id.tv_student:
                parentIn =2;
                tvParent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.iv_parent_unselected), null, null);
                tvStudent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.iv_student_selected), null, null);
                checkSubmit();
                break;
            case R.id.btn_class_one:
                // Each grade case marks its own button selected and clears the other three, so
                // exactly one grade shows as active.
                classIn = 1;
                btnClassOne.setSelected(true);
                btnClassTwo.setSelected(false);
                btnClassThree.setSelected(false);
                btnClassElse.setSelected(false);
                checkSubmit();
                break;
            case R.id.btn_class_two:
                classIn = 2;
                btnClassOne.setSelected(false);
                btnClassTwo.setSelected(true);
                btnClassThree.setSelected(false);
                btnClassElse.setSelected(false);
                checkSubmit();
                break;
            case R.id.btn_class_three:
                classIn = 3;
                btnClassOne.setSelected(false);
                btnClassTwo.setSelected(false);
                btnClassThree.setSelected(true);
                btnClassElse.setSelected(false);
                checkSubmit();
                break;
            case R.id.btn_class_else:
                classIn = 4;
                btnClassOne.setSelected(false);
                btnClassTwo.setSelected(false);
                btnClassThree.setSelected(false);
                btnClassElse.setSelected(true);
                checkSubmit();
                break;
        }
    }

    /**
     * Example: after tapping student, parentIn=2 and classIn=0, so the button stays grey and
     * disabled; after tapping grade three, classIn=3 and the button turns enabled with the active
     * color.
     */
    private void checkSubmit() {
        if (parentIn>0&&classIn>0) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.color_tab_line));
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.color_disable));
            btnSubmit.setEnabled(false);
        }
    }

    private void doSubmitInfo(){
        // A TreeMap keeps the request parameters in key order: device_code, grade, identity.
        TreeMap<String, String> map =new TreeMap<>();
        map.put("device_code", LTool.getOnlyId());
        map.put("identity",String.valueOf(parentIn));
        map.put("grade",String.valueOf(classIn));
        Api.get("luoma/api/users/updatedrivercodeidentity", map, new OnApiCallback() {

            @Override
            public void onSuccess(String response) {
                // The completion event is logged only when an identity was chosen. A skip with
                // nothing chosen sends zeros, and only the skip event is logged.
                if (parentIn > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("问卷引导", "完成");
                    JEventUtils.onCountEvent(HomeGuidActivity.this, "app_guid", map);
                }
                MainNewActivity.start();
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                // A failed request still moves on to the main screen. Concatenating with an empty
                // string shows a null message as the text "null".
                MainNewActivity.start();
                finish();
                Sys.toast("" + message);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
