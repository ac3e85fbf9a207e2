/*
 * Binds Comment rows for a load-more list: an optional reply line, the commenter's name, text,
 * school, date, like count and icon, and a Glide-loaded avatar. Two adapter-wide flags drive the
 * best-reply controls. A hot row shows the best badge and records that a best reply exists. After
 * setHaveSetBest, the set-best button shows only while no hot row has been bound.
 */
package ddzx.com.three_lib.adapters;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.Comment;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements LoadMoreModule {


    /**
     * Set to true when a bound row has is_hot 1. Nothing in this class sets it back to false, so
     * from then on every row bound hides tv_setting_best.
     */
    private boolean haveBestReply;
    private boolean settingBest;

    /**
     * The flag is read only inside convert, so rows already bound keep their button state until
     * they are bound again.
     */
    public void setHaveSetBest() {
        settingBest = true;
    }

    public CommentAdapter(int layoutResId, List<Comment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {

        // item.data is read here without a check, so every Comment must carry a non-null data
        // object.
        if (item.data.is_hot == 1) {
            haveBestReply = true;
            helper.getView(R.id.iv_is_best).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_is_best).setVisibility(View.GONE);
        }

        // The button appears only after setHaveSetBest and while no hot row has been bound,
        // including the current one. A hot row itself always hides it.
        if (!haveBestReply) {
            if (settingBest) {
                helper.getView(R.id.tv_setting_best).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_setting_best).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_setting_best).setVisibility(View.GONE);
        }

        // Non-empty reply content builds and shows the reply line. Otherwise the line is hidden
        // and only the comment fields are bound.
        if (!TextUtils.isEmpty(item.content) && item.data != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(TextUtils.isEmpty(item.to_user_name) ? item.content : item.to_user_name + "：" + item.content);
            if (!TextUtils.isEmpty(item.to_user_name)) {
                // The span runs from 0 to the name length plus one, so it covers the name and the
                // full-width colon. For to_user_name "abc" it colours indices 0 to 3, that is
                // "abc：", and leaves the content in the default colour.
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_blue)), 0, item.to_user_name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) helper.getView(R.id.tv_ask_question_content)).setText(builder);
            helper.getView(R.id.tv_ask_question_content).setVisibility(View.VISIBLE);


            if (!TextUtils.isEmpty(item.data.from_user_name)) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.data.from_user_name);
            }

            if (!TextUtils.isEmpty(item.data.content)) {
                ((TextView) helper.getView(R.id.tv_comment_content)).setText(item.data.content);
            }

            if (!TextUtils.isEmpty(item.data.sch_name)) {
                ((TextView) helper.getView(R.id.tv_address)).setText(item.data.sch_name);
                helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_address).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.data.create_time)) {
                ((TextView) helper.getView(R.id.tv_date)).setText(item.data.create_time);
            }

            ((TextView) helper.getView(R.id.tv_zan)).setText(item.data.zan+"");

            // An empty pic_url still issues a Glide request, loading "" with icon_default_header
            // as placeholder, so the avatar view gets a new request rather than keeping its
            // earlier image.
            if (!TextUtils.isEmpty(item.data.pic_url)) {
                Glide.with(getContext()).load(item.data.pic_url).into(((ImageView) helper.getView(R.id.iv_header_icon)));
            } else {
                Glide.with(getContext()).load("").apply(RequestOptions.placeholderOf(R.mipmap
                        .icon_default_header)).into(((ImageView) helper.getView(R.id.iv_header_icon)));

            }
            // Only is_zan equal to 1 gets the liked icon left of the count; any other value gets
            // the not-liked icon.
            if (item.data.is_zan == 1) {
                ((TextView) helper.getView(R.id.tv_zan)).setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap
                        .icon_zan_yes), null, null, null);
            } else {
                ((TextView) helper.getView(R.id.tv_zan)).setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap
                        .icon_zan_not), null, null, null);
            }

        } else {
            // Apart from hiding the reply line, this branch repeats the field binding above, so a
            // change to one branch's fields needs the same change in the other.
            helper.getView(R.id.tv_ask_question_content).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.data.content)) {
                ((TextView) helper.getView(R.id.tv_comment_content)).setText(item.data.content);
            }

            if (!TextUtils.isEmpty(item.data.from_user_name)) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.data.from_user_name);
            }

            if (!TextUtils.isEmpty(item.data.sch_name)) {
                ((TextView) helper.getView(R.id.tv_address)).setText(item.data.sch_name);
                helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_address).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.data.create_time)) {
                ((TextView) helper.getView(R.id.tv_date)).setText(item.data.create_time);
            }

            ((TextView) helper.getView(R.id.tv_zan)).setText(item.data.zan+"");

            if (!TextUtils.isEmpty(item.data.pic_url)) {
                Glide.with(getContext()).load(item.data.pic_url).into(((ImageView) helper.getView(R.id.iv_header_icon)));
            } else {
                Glide.with(getContext()).load("").apply(RequestOptions.placeholderOf(R.mipmap
                        .icon_default_header)).into(((ImageView) helper.getView(R.id.iv_header_icon)));

            }
            if (item.data.is_zan == 1) {
                ((TextView) helper.getView(R.id.tv_zan)).setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap
                        .icon_zan_yes), null, null, null);
            } else {
                ((TextView) helper.getView(R.id.tv_zan)).setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap
                        .icon_zan_not), null, null, null);
            }
        }

    }


}
