/*
 * Shows and posts comments for one item named by the TYPE and ID arguments, paging ten at a time
 * from the comments list endpoint through BaseRecyclerViewFragment. Each loaded page passes
 * through parseData, which turns every comment into separate entries for the comment, its replies
 * and a closing row, ready for the v2 adapter. The input controls appear only when a CoursePojo
 * event whose id matches mId reports a purchase. Keyboard changes on the host CourseActivity's
 * root layout open the comment dialog above the keyboard while the third pager page is current.
 * Closing the keyboard or cancelling discards the dialog, so each opening builds a new one.
 */
package com.galdero.lmsy.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.CourseCommentListv2Adapter;
import com.galdero.lmsy.data.pojo.comment.CommentPojo;
import com.galdero.lmsy.data.pojo.course.CoursePojo;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.utils.KeyBoardTool;
import com.galdero.lmsy.utils.LTool;
import com.galdero.lmsy.utils.OnSubmit;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabCourseCommentsv2Fragment extends BaseRecyclerViewFragment {

    /**
     * Set in initView and released in onDestroyView; keep the two calls paired.
     */
    Unbinder unbinder;

    @BindView(R.id.btn_ddzx_im_search)
    TextView btnDdzxImSearch;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * Read from the fragment arguments and left at 0 when there are none; both are sent with every
     * list and post request.
     */
    private int mType;
    private int mId;
    /**
     * Null while no dialog is open: dismissCommentDialog and the cancel listener drop it, and
     * createCommentDialog builds a new one on the next show. etComment is repointed to each new
     * dialog's input.
     */
    private DialogPlus commentDialog;
    private EditText etComment;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_course_comments;
    }

    @Override
    protected View initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mType = getArguments().getInt("TYPE");
            mId = getArguments().getInt("ID");
        }
        btnDdzxImSearch.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);

        MaterialHeader header = new MaterialHeader(Objects.requireNonNull(getContext()));
        // Five opaque ARGB colours handed to the spinning refresh header.
        header.setColorSchemeColors(0xFFFED935,0xFFEDDB88,0xFFFED935,0xFFEDDB88,0xFFEDDB88);
        refreshLayout.setRefreshHeader(header);
        btnDdzxImSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) {
                    return;
                }
                KeyboardUtils.toggleSoftInput();
            }
        });

        // The host must be a CourseActivity, because its layoutRoot and viewPager fields are read
        // directly and any other activity fails the cast.
        if (getActivity()!= null){
            LinearLayout  root = ((CourseActivity)getActivity()).layoutRoot;
            KeyBoardTool.registerSoftInputChangedListener(getActivity(),root,   new KeyBoardTool.KeySH() {
                @Override
                public void onShow(int h) {
                    // only react while the comments page (index 2) is the current one
                    if (getActivity() != null && ((CourseActivity)getActivity()).viewPager != null && ((CourseActivity)getActivity()).viewPager.getCurrentItem() == 2) {
                        // h is the keyboard height, used as the dialog's bottom margin.
                        showCommentDialog(h);
                    }
                }

                @Override
                public void onHide() {
                    // Hiding is not limited to page 2, so any keyboard close dismisses an open
                    // dialog.
                    dismissCommentDialog();
                }
            });
        }
        return view;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        // The adapter starts with an empty list.
        return new CourseCommentListv2Adapter(new ArrayList<>());
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    protected void onDataRefresh() {
        onCountRefresh(CommentPojo.class, "luoma/api/comments/listsv2", getParams());
    }

    @Override
    protected void onDataLoadMore() {
        onCountLoadMore(CommentPojo.class, "luoma/api/comments/listsv2", getParams());
    }

    // Splits each comment into a head item (1), a replies item (2) and a tail item (3) when it has replies
    @Override
    protected <T> List parseData(List<T> data) {
        // For example, a page with comment A (three replies) and comment B (none) yields four
        // entries. The first is a type-1 copy of A holding only avatar, nick name, content and
        // time. Then come a type-2 entry with A's three replies, A itself retagged as type 3, and
        // a type-1 copy of B. Elements that are not CommentPojo are dropped, and a null or empty
        // page gives an empty list.
        List<CommentPojo> list = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (T t : data) {
                if (t instanceof CommentPojo) {
                    CommentPojo pojo1 = new CommentPojo();
                    CommentPojo p = (CommentPojo) t;
                    pojo1.setAvatar(p.getAvatar());
                    pojo1.setNick_name(p.getNick_name());
                    pojo1.setContent(p.getContent());
                    pojo1.setCreated_at(p.getCreated_at());
                    pojo1.setItemType(1);
                    list.add(pojo1);
                    if (p.getSubordinate() != null && p.getSubordinate().size() > 0) {
                        CommentPojo pojo2 = new CommentPojo();
                        pojo2.setItemType(2);
                        pojo2.setSubordinate(p.getSubordinate());
                        list.add(pojo2);
                        // The original object is reused as the tail entry, so its item type is
                        // changed in place.
                        p.setItemType(3);
                        list.add(p);
                    }

                }
            }
        }
        return list;
    }
    /**
     * Sorted keys with string values, for example mType 2 and mId 15 give {relative_id=15,
     * type=2}.
     */
    private TreeMap<String, String> getParams() {
        TreeMap<String , String> map = new TreeMap<>();
        map.put("type", "" + mType);
        map.put("relative_id", "" + mId);
        return map;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Removed through KeyBoardTool to match the registration in initView; getActivity must
        // still be non-null here.
        KeyBoardTool.unregisterSoftInputChangedListener(Objects.requireNonNull(getActivity()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(CoursePojo event) {
        // Events for other courses are ignored. For a matching id, hasBuy 1 shows the controls and
        // anything else hides them.
        if (event != null && event.getId() == mId) {
            if (event.getHasBuy() == 1) {
                btnDdzxImSearch.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
            }else {
                btnDdzxImSearch.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
        }
    }

    private void showCommentDialog(int height) {
        createCommentDialog();
        // The null check covers a failed build, and the isShowing check keeps an open dialog from
        // being moved.
        if (commentDialog != null && !commentDialog.isShowing()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) commentDialog.getHolderView().getLayoutParams();
            lp.bottomMargin = height;
            commentDialog.getHolderView().setLayoutParams(lp);
            commentDialog.show();
            if (etComment!=null){
                etComment.requestFocus();
            }
        }
    }
    private void dismissCommentDialog() {
        // Dropping the reference after dismissing means the next show builds a fresh dialog with
        // empty input.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
            commentDialog = null;
        }
    }

    private void createCommentDialog() {
        if (commentDialog == null) {
            commentDialog = DialogPlus.newDialog(Objects.requireNonNull(getActivity()))
                    .setContentHolder(new ViewHolder(R.layout.dialog_comment_lmsy))
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogPlus dialog) {
                            KeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
                            // Cleared so that a dialog cancelled by the user is rebuilt the next
                            // time the keyboard opens.
                            commentDialog = null;
                        }
                    })
                    .create();
            etComment = (EditText) commentDialog.findViewById(R.id.et_comment);
            View btnSend = commentDialog.findViewById(R.id.btn_send);
            TextView ivCount = (TextView)commentDialog.findViewById(R.id.iv_count);
            etComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Send is enabled only for non-empty trimmed text, and the counter shows the
                    // trimmed length; for example "  hi " gives "2/500".
                    btnSend.setEnabled(!etComment.getText().toString().trim().equals(""));
                    ivCount.setText(etComment.getText().toString().trim().length() + "/500");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    // Whitespace-only input is cleared instead of posted, and posted text is
                    // trimmed.
                    if (!StringUtils.isTrimEmpty(etComment.getText().toString().trim())) {
                        LTool.addComment(mType, mId, etComment.getText().toString().trim(), new OnSubmit() {
                            @Override
                            public void onSuccess() {
                                // On success the input is emptied, the list is reloaded with the
                                // same parameters, and toggling the keyboard closes it, which
                                // dismisses the dialog through onHide.
                                etComment.setText("");
                                onCountRefresh(CommentPojo.class, "luoma/api/comments/listsv2", getParams());
                                KeyboardUtils.toggleSoftInput();
                            }

                            @Override
                            public void onError() {
                                // On failure the text is kept and only the keyboard is toggled.
                                KeyboardUtils.toggleSoftInput();
                            }
                        });
                    }else {
                        etComment.setText("");
                    }
                }
            });
        }
    }

}
