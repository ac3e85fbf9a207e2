/*
 * Shows one comment and its replies. The comment arrives as a serialized object in the pass_object
 * extra, and its author, text, time and avatar fill the header. The replies are fetched by the
 * comment's id and shown in a vertical list. Without the extra, the screen stays bound but empty,
 * with no toolbar and no request.
 */
package com.galdero.lmsy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.CourseCommentListAdapter;
import com.galdero.lmsy.data.pojo.comment.CommentPojo;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.common.activity.UI;

import java.util.List;
import java.util.TreeMap;

public class CommentDetailActivity extends UI {

    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_ui)
    LinearLayout llUi;


    @BindView(R.id.recycle)
    RecyclerView recycle;
    private CourseCommentListAdapter courseCommentListAdapter;

    private Unbinder unbinder;
    private CommentPojo commentPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        unbinder = ButterKnife.bind(this);
        // getSerializableExtra gives null when the extra is absent, which the check below catches.
        commentPojo = (CommentPojo) getIntent().getSerializableExtra("pass_object");

        if (commentPojo == null) {
            return;
        }
        setToolBar(R.id.tool_bar, new NimToolBarOptions());

        // Appending an empty string turns each value into text; a null value shows as the word
        // null.
        tvNickname.setText(commentPojo.getNick_name() + "");
        tvCommentContent.setText(commentPojo.getContent() + "");
        tvTime.setText(commentPojo.getCreated_at() + "");
        Glide.with(this)
                .load(commentPojo.getAvatar())
                .apply(LTool.avatarOptions())
                .into(ivAvatar);

        llUi.setBackgroundColor(getResources().getColor(R.color.white));

        // The title is the reply count plus the reply suffix; for example, a count of 3 gives
        // "3条回复".
        setTitle(commentPojo.getCount() + "条回复");


        courseCommentListAdapter = new CourseCommentListAdapter(R.layout.item_course_comment_list);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(courseCommentListAdapter);

        line.setVisibility(View.GONE);

        // Must come after the null check, because getParams_2 reads commentPojo's id.
        getCommentDetail();


    }

    private void getCommentDetail() {
        Api.getList(CommentPojo.class, "luoma/api/comments/detail", getParams_2(), new OnApiListCallback<CommentPojo>() {
            @Override
            public void onList(List<CommentPojo> bean) {
                // Only the first comment's subordinate list is shown. An empty or null result, and
                // any error, leave the list as it was.
                if (bean != null && bean.size() > 0) {
                    courseCommentListAdapter.setNewData(bean.get(0).getSubordinate());
                }
            }

            @Override
            public void onError(int code, String errormsg) {

            }
        });
    }

    private TreeMap<String, String> getParams_2() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", commentPojo.getId() + "");

        return map;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate. This also runs when onCreate returned early, since
        // binding happens before the null check.
        unbinder.unbind();
    }
}
