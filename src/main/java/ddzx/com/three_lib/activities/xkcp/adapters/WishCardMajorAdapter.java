/*
 * Lists majors with a category name, major name, optional requirement line, picture and collect
 * button, and sends add-collection or cancel-collection requests for a major. The type given at
 * construction selects the mode. Mode 1 shows all_subject and require_name, and mode 2 is the wish
 * card list where a cancel removes the row. setCpdata supplies the report id, subject and subject
 * id sent with each add. A successful request updates the item's checkCollection, posts a
 * ToDetailData event and redraws the list.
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
import ddzx.com.three_lib.activities.xkcp.bean.MajorData;
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.Kutils;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WishCardMajorAdapter extends BaseQuickAdapter<MajorData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Report context sent with add requests. It is null until setCpdata runs.
     */
    private String cpId;
    private String subject;
    private String subjectId;
    /**
     * Mode set at construction: 0 by default, 1 shows the requirement line, and 2 is the wish card
     * list.
     */
    private int type = 0;

    /**
     * Without a type the adapter runs in mode 0: no requirement line, and collect state comes from
     * checkCollection.
     */
    public WishCardMajorAdapter(int layoutResId, List<MajorData> data) {
        super(layoutResId, data);
    }

    public WishCardMajorAdapter(int layoutResId, List<MajorData> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorData item) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvAnotherName = helper.getView(R.id.tv_name_another);
        ImageView ivCollect = helper.getView(R.id.iv_collect);
        ivCollect.setVisibility(View.GONE);//隐藏收藏按钮
        ((TextView) helper.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_999999)); //设置名字颜色
        // The name shows major_type_zh, and an empty value clears the text. The second
        // line shows major_name, or stays invisible but keeps its space when empty.
        if (!TextUtils.isEmpty(item.major_type_zh)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.major_type_zh);
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setText("");
        }
        if (!TextUtils.isEmpty(item.major_name)) {
            tvAnotherName.setVisibility(View.VISIBLE);
            tvAnotherName.setText(item.major_name);
        } else
            tvAnotherName.setVisibility(View.INVISIBLE);
        // Mode 1 joins all_subject "A" and require_name "B" as "A -- B". Other modes remove the
        // line from the layout entirely.
        if (type == 1) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(item.all_subject + " -- " + item.require_name);
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        // Requires an Activity context. Loading is skipped once that Activity is destroyed, and
        // the placeholder shows until pic_url loads.
        if (helper.getView(R.id.iv_image) != null && getContext() != null && !((Activity) getContext()).isDestroyed())
            Glide.with(getContext()).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.icon_default))
                    .load(item.pic_url).into(((ImageView) helper.getView(R.id.iv_image)));

        // The collect icon is chosen only for the USER_TYPE_CARRER user type. For other users the
        // ImageView keeps its existing image, though the click listener is still attached below.
        if (Utils.getUserType() == USER_TYPE.USER_TYPE_CARRER) {
            if (type == 2) { //心愿卡页面都是收藏过的
                ivCollect.setImageResource(R.drawable.icon_collection);
            } else {
                if (item.checkCollection == 0)
                    ivCollect.setImageResource(R.drawable.icon_not_collection);
                else
                    ivCollect.setImageResource(R.drawable.icon_collection);
            }
        }

        // A new listener is set on each bind, so it captures this bind's item and holder.
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastClick()) { //防止连续点击
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Type 2 asks for confirmation. It then cancels by major_number at the raw adapter
                // position.
                if (type == 2) {
                    Kutils.showDialoTwoButton("温馨提示", "是否取消收藏?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    cancelCollection(item.major_number, helper.getAdapterPosition());
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                                default:
                                    break;
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                        }
                    });
                } else {
                    // Adding uses the whole item, and cancelling uses major_code. Both pass one
                    // less than the adapter position, which the callbacks turn back into position
                    // + 1 for the event.
                    if (item.checkCollection == 0)
                        addCollection(item, helper.getAdapterPosition() - 1);
                    else
                        cancelCollection(item.major_code, helper.getAdapterPosition() - 1);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    //添加收藏
    private void addCollection(MajorData majorData, int position) {
        // The add request sends major_code as major_number and type_id under both major_id and
        // type_id. It also sends the chosen subjects, the requirement, and the report context from
        // setCpdata.
        HashMap hashMap = new HashMap();
        hashMap.put("major_number", "" + majorData.major_code); //专业CODE
        hashMap.put("uid", Utils.getUserId()); //会员ID
        hashMap.put("all_subject", majorData.all_subject); //组合方式
        hashMap.put("require_name", majorData.require_name); //成绩要求
        hashMap.put("major_id", "" + majorData.type_id); //专业ID
        hashMap.put("report_id", cpId); //报告ID
        hashMap.put("subject", subject); //科目
        hashMap.put("subject_id", subjectId); //科目ID
        hashMap.put("all_subject_id", majorData.subject_id); //所有选择的科目ID
        hashMap.put("major_type_zh", majorData.major_type_zh); //专业目录
        hashMap.put("majorName", majorData.major_name); //专业名称
        hashMap.put("type_id", "" + majorData.type_id); //专业分类ID
        hashMap.put("major_jump", majorData.major_jump); //是否允许跳转专业信息页


        // Asynchronous POST to ADD_MAJOR_COLLECTION. A body code of 1 means success, and any other
        // code shows the server's msg.
        PostRequest<CollegeResponse<List<String>>> postRequest = OkGo.<CollegeResponse<List<String>>>post(Constants.Net.ADD_MAJOR_COLLECTION)
                .params(Utils.getParams(hashMap));
        postRequest.execute(new NewsCallback<CollegeResponse<List<String>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                // The event is posted before the local flag is set to 1. The whole list is then
                // redrawn.
                if (response.body().code == 1) {
                    EventBus.getDefault().post(new ToDetailData(2, "" + majorData.major_code, 1, position + 1));
                    SystemUtils.showShort(getContext().getString(R.string.add_wish));
                    getData().get(position).checkCollection = 1;
                    notifyDataSetChanged();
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
     * id is sent as major_number. Callers pass major_number from the wish card dialog and
     * major_code from other modes.
     */
    private void cancelCollection(String id, int position) {
        HashMap hashMap = new HashMap();
        hashMap.put("major_number", id);
        hashMap.put("uid", Utils.getUserId());

        PostRequest<CollegeResponse<List<String>>> postRequest = OkGo.<CollegeResponse<List<String>>>post(Constants.Net.CANCEL_MAJOR_COLLECTION)
                .params(Utils.getParams(hashMap));
        postRequest.execute(new NewsCallback<CollegeResponse<List<String>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                if (response.body().code == 1) {
                    // In mode 2 the row is removed with no toast or event. In other modes an event
                    // is posted and a toast shown, then the flag is cleared and the list redrawn.
                    if (type == 2) { //心愿卡直接删除
                        remove(position);
                    } else {
                        EventBus.getDefault().post(new ToDetailData(2, id + "", 1, position + 1));
                        SystemUtils.showShort(getContext().getString(R.string.remove_wish));
                        getData().get(position).checkCollection = 0;
                        notifyDataSetChanged();
                    }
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
