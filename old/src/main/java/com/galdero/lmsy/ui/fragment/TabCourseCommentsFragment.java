/*
 * Shows a paged list of comments for one item named by the TYPE and ID arguments, and lets the
 * user post a new one. BaseRecyclerViewFragment drives loading through onDataRefresh and
 * onDataLoadMore, which both send the same type and relative_id parameters to the comments list
 * endpoint, ten items per page. The input controls stay hidden until a CoursePojo event on the
 * EventBus reports a purchase. Opening the soft keyboard shows a bottom DialogPlus lifted by the
 * keyboard height, and closing the keyboard hides it. A successful post clears the input and
 * reloads the list.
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
import com.galdero.lmsy.data.adapter.CourseCommentListAdapter;
import com.galdero.lmsy.data.pojo.comment.CommentPojo;
import com.galdero.lmsy.data.pojo.course.CoursePojo;
import com.galdero.lmsy.utils.LTool;
import com.galdero.lmsy.utils.OnSubmit;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabCourseCommentsFragment extends BaseRecyclerViewFragment {

    /**
     * Set in initView and released in onDestroyView; the two calls must stay paired so the bound
     * views are cleared along with the fragment's view.
     */
    Unbinder unbinder;

    @BindView(R.id.btn_ddzx_im_search)
    TextView btnDdzxImSearch;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * Read from the fragment arguments and left at 0 when there are none; both go out as type and
     * relative_id with every list and post request.
     */
    private int mType;
    private int mId;
    /**
     * Built lazily by createCommentDialog and then reused; etComment points into its content view.
     */
    private DialogPlus commentDialog;
    private EditText etComment;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_course_comments;
    }

    @Override
    protected View initView(View view) {
        // Binding must come first because the visibility calls and the click listener below use
        // the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so onChange is only called while the
        // view exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mType = getArguments().getInt("TYPE");
            mId = getArguments().getInt("ID");
        }
        // The input controls start hidden, and only onChange can show them.
        btnDdzxImSearch.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new ClassicsHeader(Objects.requireNonNull(getContext())));
        btnDdzxImSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rapid repeated tap is ignored, so the keyboard is not toggled twice.
                if (Sys.isFastClick()) {
                    return;
                }
                // Toggling the keyboard is what opens the comment dialog, because the soft input
                // listener below reacts to the new keyboard height.
                KeyboardUtils.toggleSoftInput();
            }
        });
        // A height of 0 means the keyboard closed. Any other value is the keyboard height, which
        // becomes the dialog's bottom margin. The listener is removed in onDestroyView.
        KeyboardUtils.registerSoftInputChangedListener(Objects.requireNonNull(getActivity()), height -> {
            if (height == 0) {
                dismissCommentDialog();
            }else {
                showCommentDialog(height);
            }
        });
        return view;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new CourseCommentListAdapter(R.layout.item_course_comment_list);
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
    /**
     * TreeMap keeps the keys sorted and both values are sent as strings; for example mType 2 and
     * mId 15 give {relative_id=15, type=2}.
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
        // Runs after super.onDestroyView; a second unbind would throw IllegalStateException from
        // the binding class.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        KeyboardUtils.unregisterSoftInputChangedListener(Objects.requireNonNull(getActivity()));
    }

    /**
     * Delivered on the main thread, so the views can be changed directly. Every CoursePojo applies
     * whatever its id: hasBuy 1 shows the controls, and any other value hides them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(CoursePojo event) {
        if (event != null) {
            if (event.getHasBuy() == 1) {
                btnDdzxImSearch.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
            }else {
                btnDdzxImSearch.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only while the dialog is hidden, so further height changes do not move an open dialog.
     * The holder's layout params are cast to FrameLayout.LayoutParams, and a height of 800 becomes
     * a bottom margin of 800.
     */
    private void showCommentDialog(int height) {
        createCommentDialog();
        if (!commentDialog.isShowing()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) commentDialog.getHolderView().getLayoutParams();
            lp.bottomMargin = height;
            commentDialog.getHolderView().setLayoutParams(lp);
            commentDialog.show();
            if (etComment!=null){
                etComment.requestFocus();
            }
        }
    }
    /**
     * Builds the dialog first if needed, so commentDialog is non-null when isShowing is checked;
     * the dialog is kept for reuse.
     */
    private void dismissCommentDialog() {
        createCommentDialog();
        if (commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    /**
     * Builds the dialog only once, and later calls return at once. Cancelling it hides the
     * keyboard, which then reaches the soft input listener with height 0.
     */
    private void createCommentDialog() {
        if (commentDialog == null) {
            commentDialog = DialogPlus.newDialog(Objects.requireNonNull(getActivity()))
                    .setContentHolder(new ViewHolder(R.layout.dialog_comment_lmsy))
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogPlus dialog) {
                            KeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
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
                    // trimmed length; for example "  hi " enables send and shows "2/500".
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
                    // trimmed first.
                    if (!StringUtils.isTrimEmpty(etComment.getText().toString().trim())) {
                        LTool.addComment(mType, mId, etComment.getText().toString().trim(), new OnSubmit() {
                            @Override
                            public void onSuccess() {
                                // On success the input is emptied, the list is reloaded with the
                                // same parameters, and the keyboard is toggled, which closes it
                                // and so dismisses the dialog through the soft input listener.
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
