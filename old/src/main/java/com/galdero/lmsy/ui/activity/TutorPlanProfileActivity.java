/*
 * Loads the form's fields from planInfo into PlanDataAdapter, which shows them. submit reads the
 * adapter's current data back, builds one parameter per field keyed by its tag and posts them to
 * submitPlanInfo. On success the config's children flag is set and saved, then the plan screen
 * opens and this one finishes. Every request error is shown as a toast.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.Pojo;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.PlanDataAdapter;
import com.galdero.lmsy.data.pojo.mine.PlanPojo;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

import java.util.List;
import java.util.TreeMap;

/**
 * The child's profile the tutor plan is made from: the server's form (choices and free text),
 * filled in and sent back. Once saved, the plan opens.
 */
public class TutorPlanProfileActivity extends UI {

    /**
     * Both the loaded fields and the values submit sends live in this adapter's data.
     */
    private PlanDataAdapter adapter;

    public static void start() {
        Intent intent = new Intent(Sys.context, TutorPlanProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_plan_profile);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("孩子档案");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlanDataAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Sys.isFastClick()) {
                    submit();
                }
            }
        });
        // Until this list arrives the adapter is empty. A submit before then adds no fields and
        // posts the request with no parameters.
        Api.getList(PlanPojo.class, "luoma/api/users/planInfo", new OnApiListCallback<PlanPojo>() {
            @Override
            public void onList(List<PlanPojo> list) {
                adapter.setNewData(list);
            }

            @Override
            public void onError(int code, String err) {
                Sys.toast(err);
            }
        });
    }

    /**
     * Each field goes under its tag: the ids of the chosen options joined with ',', or the text.
     * A choice with nothing chosen is not sent; the user is asked to choose.
     */
    private void submit() {
        TreeMap<String, String> params = new TreeMap<>();
        for (PlanPojo field : adapter.getData()) {
            // A field with a non-empty option list is treated as a choice. A field whose list is
            // null or empty is treated as free text.
            if (field.getCate_data() != null && !field.getCate_data().isEmpty()) {
                StringBuilder ids = new StringBuilder();
                for (PlanPojo.CateDataBean option : field.getCate_data()) {
                    if (option.getIs_selected() == 1) {
                        // For options with ids 3, 5 and 8 where 3 and 8 have is_selected 1, the
                        // result is "3,8". The comma is added only before the second and later
                        // ids.
                        ids.append(ids.length() == 0 ? "" : ",").append(option.getId());
                    }
                }
                if (ids.length() == 0) {
                    Sys.toast("请选择" + field.getCate_title());
                    // Returning here stops at the first unanswered choice, so nothing at all is
                    // posted.
                    return;
                }
                params.put(field.getTag(), ids.toString());
            } else if (!TextUtils.isEmpty(field.getContent())) {
                // Empty text is left out rather than sent empty. TreeMap keys are unique, so if
                // two fields share a tag, only the later value is kept.
                params.put(field.getTag(), field.getContent());
            }
        }
        // The response list is not read; reaching onList counts as success.
        Api.getList(Pojo.class, "luoma/api/users/submitPlanInfo", params, new OnApiListCallback<Pojo>() {
            @Override
            public void onList(List<Pojo> list) {
                // The flag is stored and saved before the plan opens.
                ConfigHelper.getConfig().setChildren(true);
                ConfigHelper.save();
                TutorPlanActivity.start();
                finish();
            }

            @Override
            public void onError(int code, String err) {
                Sys.toast(err);
            }
        });
    }
}
