/*
 * Lists colleges with a name, logo, location, level badge, tag badge and collect button, and sends
 * add-collection or cancel-collection requests when that button is tapped. The type given at
 * construction selects the mode. Mode 1 shows province plus subject and requirement, mode 2 is the
 * wish card list where cancelling removes the row, and other values show province and school
 * level. setCpdata supplies the report fields sent with each add. A successful request updates the
 * item's checkCollection, posts a ToDetailData on the EventBus and redraws the list.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.xkcp.bean.CollegeData;
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.Kutils;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WishCardCollegeAdapter extends BaseQuickAdapter<CollegeData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Report id, subject name and subject id sent with each add request. They are null until
     * setCpdata runs.
     */
    private String cpId;
    private String subject;
    private String subjectId;
    /**
     * Display mode: 0 by default. Values 1 and 2 change what convert shows and what the collect
     * button does.
     */
    private int type = 0;

    public WishCardCollegeAdapter(int layoutResId, List<CollegeData> data) {
        super(layoutResId, data);
    }

    public WishCardCollegeAdapter(int layoutResId, List<CollegeData> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeData item) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvLevel = helper.getView(R.id.tv_level);
        ImageView ivCollect = helper.getView(R.id.iv_collect);
        // The collect button is hidden on every bind, and nothing in this method makes it visible
        // again. Its icon and click listener are still set below.
        ivCollect.setVisibility(View.GONE);
        // Two name fields are accepted: collegeName is used when it is non-empty, otherwise
        // college_name is shown as is.
        if (!TextUtils.isEmpty(item.collegeName)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.collegeName);
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.college_name);
        }

        // The context is cast to Activity, so this adapter must be hosted by an Activity. Image
        // loading is skipped once that Activity is destroyed, and the placeholder shows until the
        // thumb loads.
        if (helper.getView(R.id.iv_image) != null && getContext() != null && !((Activity) getContext()).isDestroyed())
            Glide.with(getContext()).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.icon_default))
                    .load(item.thumb).into(((CircleImageView) helper.getView(R.id.iv_image)));
        helper.getView(R.id.tv_name_another).setVisibility(View.GONE);
        // In mode 1 the level view shows the province with an address icon, and the address view
        // joins subject and require_name. For example, "A" and "B" give "A--B".
        if (type == 1) {
            if (!TextUtils.isEmpty(item.province)) {
                tvLevel.setText(item.province);
                tvLevel.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_address), null, null, null);
            }

            tvAddress.setText(item.subject + "--" + item.require_name);
        } else {
            if (!TextUtils.isEmpty(item.province)) {
                tvAddress.setText(item.province);
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_address), null, null, null);
            }

        }

        // Outside mode 1 the level badge shows school_level. It is visible only for the two
        // recognised values, yellow for 本科 and blue for 专科. Any other value makes it invisible
        // while keeping its space.
        if (type != 1) {
            tvLevel.setText(item.school_level);
            if ("本科".equals(item.school_level)) {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setBackgroundResource(R.drawable.bg_level_yellow);
            } else if ("专科".equals(item.school_level)) {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setBackgroundResource(R.drawable.bg_level_blue);
            } else {
                tvLevel.setVisibility(View.INVISIBLE);
            }
        }


        if (type == 2) { //心愿卡页面都是收藏过的
            ivCollect.setImageResource(R.drawable.icon_collection);
        } else {
            // Here a checkCollection of 0 means not collected, and any other value means
            // collected.
            if (item.checkCollection == 0)
                ivCollect.setImageResource(R.drawable.icon_not_collection);
            else
                ivCollect.setImageResource(R.drawable.icon_collection);
        }
        tvTag.setVisibility(View.VISIBLE);
        // Tags 1, 2 and 3 give a red, orange or green badge with its label. Any other tag makes
        // the badge invisible while keeping its space.
        switch (item.tag) {
            case 1:
                tvTag.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_tag_red));
                tvTag.setText("险");
                break;
            case 2:
                tvTag.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_tag_orange));
                tvTag.setText("荐");
                break;
            case 3:
                tvTag.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_tag_green));
                tvTag.setText("保");
                break;
            default:
                tvTag.setVisibility(View.INVISIBLE);
                break;
        }


        // A new listener is set on each bind, so it captures this bind's item and holder.
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that Utils.isFastClick reports as too quick is tracked but not acted on.
                if (Utils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (type == 2) { //如果是心愿卡页面
                    Kutils.showDialoTwoButton("温馨提示", "是否取消收藏?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            // Only confirming cancels.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // This path passes the raw adapter position, and in mode 2 a
                                    // successful cancel removes that row.
                                    cancelCollection(item.college_id, helper.getAdapterPosition());
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                                default:
                                    break;
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                        }
                    });
                }else{
                    // Outside mode 2 the position passed is one less than the adapter position,
                    // and the callbacks add one back for the event. For example, adapter position
                    // 3 updates data index 2 and posts position 3.
                    if (item.checkCollection == 0)
                        addCollection(item, helper.getAdapterPosition() - 1);
                    else
                        cancelCollection(item.college_id, helper.getAdapterPosition() - 1);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }



    //添加收藏
    private void addCollection(CollegeData item, int position) {
        // Builds the add request from the item and from the report fields set by setCpdata. The
        // numeric college id and tag are sent as strings.
        HashMap hashMap = new HashMap();
        hashMap.put("college_id", "" + item.college_id); //院校ID
        hashMap.put("uid", Utils.getUserId()); //会员ID
        hashMap.put("subject", subject); //科目名称
        hashMap.put("subject_id", subjectId); //科目ID
        hashMap.put("report_id", cpId); //报告ID
        hashMap.put("tag", "" + item.tag); //标签
        hashMap.put("tag_name", item.tag_name); //标签名


        // Asynchronous POST to ADD_COLLEGE_COLLECTION. A body code of 1 means success, and any
        // other code shows the server's msg.
        PostRequest<CollegeResponse<List<String>>> postRequest = OkGo.<CollegeResponse<List<String>>>post(Constants.Net.ADD_COLLEGE_COLLECTION)
                .params(Utils.getParams(hashMap));
        postRequest.execute(new NewsCallback<CollegeResponse<List<String>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                // The event is posted before the local flag changes. The whole list is then
                // redrawn, not just the one row.
                if (response.body().code == 1) {
                    EventBus.getDefault().post(new ToDetailData(1, "" + item.college_id, 1, position + 1));
                    SystemUtils.showShort(getContext().getString(R.string.add_wish));
                    getData().get(position).checkCollection = 1;
                    notifyDataSetChanged();
                } else {
                    SystemUtils.showShort(response.body().msg);
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(Utils.toastInfo(response));
            }
        });
    }

    //取消收藏
    private void cancelCollection(int college_id, int position) {
        // A cancel sends only the college id, a fixed type of "1" and the user id; no report
        // fields are included.
        HashMap hashMap = new HashMap();
        hashMap.put("college_id", "" + college_id);
        hashMap.put("type", "1");
        hashMap.put("uid", Utils.getUserId());


        PostRequest<CollegeResponse<List<String>>> postRequest = OkGo.<CollegeResponse<List<String>>>post(Constants.Net.CANCEL_COLLEGE_COLLECTION)
                .params(Utils.getParams(hashMap));
        postRequest.execute(new NewsCallback<CollegeResponse<List<String>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                if (response.body().code == 1) {
                    // In mode 2 the row at position is removed with no toast or event. In other
                    // modes the event carries 0 as its third argument, where the add path sends 1,
                    // and then the flag is cleared.
                    if (type == 2) { //心愿卡直接删除
                        remove(position);
                    } else {
                        SystemUtils.showShort(getContext().getString(R.string.remove_wish));
                        EventBus.getDefault().post(new ToDetailData(1, college_id + "", 0, position + 1));
                        getData().get(position).checkCollection = 0;
                        notifyDataSetChanged();
                    }
                } else {
                    SystemUtils.showShort(response.body().msg);
                }
            }

            @Override
            public void onError(Response response) {
                // Request failures show the text that Utils.toastInfo builds from the response.
                SystemUtils.showShort(Utils.toastInfo(response));
            }
        });
    }

    /**
     * Stores the report context that addCollection reads when it builds its request. Call it
     * before the user can add an item.
     */
    public void setCpdata(String cpId, String subject, String subjectId) {
        this.cpId = cpId;
        this.subject = subject;
        this.subjectId = subjectId;
    }

}
