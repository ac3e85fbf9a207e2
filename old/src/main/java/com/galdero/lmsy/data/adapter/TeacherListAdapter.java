/*
 * Fills each expert row with a center-cropped photo, name, auth text, tag chips, specialty line,
 * recommendation and instructor badges, and a consultation count. A tap opens the expert's profile
 * with the whole ExpertListPojo. Tags, specialty and badges are set or reset on each bind, so a
 * recycled row keeps none of them from its previous expert.
 */
package com.galdero.lmsy.data.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.chat.ExpertListPojo;
import com.galdero.lmsy.ui.activity.TeacherProfileActivity;
import com.zgxyzx.nim.uikit.base.Sys;

public class TeacherListAdapter extends BaseQuickAdapter<ExpertListPojo, BaseViewHolder> {

    public TeacherListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExpertListPojo item) {

        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                TeacherProfileActivity.start(item);
            }
        });

        Glide.with(mContext)
                .load(item.getPic_url())
                .apply(RequestOptions.centerCropTransform())
                .into((ImageView) helper.getView(R.id.iv_cover));

        helper.setText(R.id.tv_teacher_name, item.getExperts_name());
        helper.setText(R.id.tv_content, item.getAuth());

        LinearLayout layoutTags = helper.getView(R.id.layout_tags);
        // Cleared first because holders are reused; without it, tags from earlier experts would
        // pile up in the row.
        layoutTags.removeAllViews();
        if (!TextUtils.isEmpty(item.getTag())) {
            // Each string Sys.filedTags returns for the tag field becomes one chip from createTag.
            String[] strings = Sys.filedTags(item.getTag());
            for (String string : strings) {
                layoutTags.addView(createTag(string));
            }
            layoutTags.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tag row's height when an expert has no tags.
            layoutTags.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getField())) {
            ((TextView) helper.getView(R.id.tv_good_at)).setText("擅长：" + item.getField());
        } else {
            ((TextView) helper.getView(R.id.tv_good_at)).setText("");
        }

        // Each badge shows only when its flag equals 1; any other value hides it with GONE.
        if (item.getStrong_recommend() != 1) {
            helper.getView(R.id.tv_sign_commend).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_sign_commend).setVisibility(View.VISIBLE);
        }

        if (item.getCurrent_instructor() != 1) {
            helper.getView(R.id.tv_sign_term).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_sign_term).setVisibility(View.VISIBLE);
        }

        ((TextView) helper.getView(R.id.tv_im_times)).setText(item.getHelp_people() + "次咨询");

        helper.getView(R.id.iv_sign);
    }

    /**
     * Inflates one chip with no parent, so its root layout attributes are not applied and addView
     * gives it default LinearLayout parameters.
     */
    private View createTag(String tag) {
        View view = mLayoutInflater.inflate(R.layout.lmsy_im_item_tag_mine, null, false);

        TextView textView = view.findViewById(R.id.tv_mine_tag);
        textView.setText(tag);
        return view;
    }

}
