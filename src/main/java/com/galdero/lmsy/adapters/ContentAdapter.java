/*
 * Binds each Content row by its item type, and for video rows also keeps the player bound last and
 * a single OrientationUtils for it. The screen hosting the list forwards configuration changes,
 * back presses and destruction to onConfigurationChanged, onBackPressed and onDestroy. The first
 * two act only once a video row has been bound with an Activity as context.
 */
package com.galdero.lmsy.adapters;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.Content;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.yc.lib.api.utils.ImageLoaderUtil;

import java.util.List;

/**
 * The body of an article, a course or a help answer: a title row, text, pictures (sized by their
 * width and height), videos and links (which open AdActivity), and an empty closing row. A video
 * row turns the screen into landscape full screen with the device, so the screen hands its
 * configuration changes and back presses on while listNeedAutoLand.
 */
public class ContentAdapter extends BaseMultiItemQuickAdapter<Content, BaseViewHolder> {

    /**
     * Turns true on the first video row bound with an Activity context and never goes back to
     * false; the screen reads it through getListNeedAutoLand.
     */
    private boolean listNeedAutoLand;
    /**
     * The player of the video row bound last; each video bind replaces it.
     */
    private StandardGSYVideoPlayer player;
    private OrientationUtils orientationUtils;

    public ContentAdapter(List<Content> data) {
        super(data);
        addItemType(Content.ARTICAL_TITLE, R.layout.item_content_title);
        addItemType(Content.CONTENT_EMPTY_VIEW, R.layout.item_content_empty);
        addItemType(Content.CONTENT_TEXT, R.layout.item_content_text);
        addItemType(Content.CONTENT_PIC, R.layout.item_content_pic);
        addItemType(Content.CONTENT_VIDEO, R.layout.item_content_video);
        addItemType(Content.CONTENT_LINK, R.layout.item_content_link);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Content item) {
        switch (item.getItemType()) {
            case Content.ARTICAL_TITLE:
                helper.setText(R.id.tv_content_title, item.getTitle());
                break;
            case Content.CONTENT_TEXT:
                helper.setText(R.id.tv_content_text, Html.fromHtml(item.getResource()));
                break;
            case Content.CONTENT_PIC:
                ImageView picture = helper.getView(R.id.iv_content_pic);
                if (item.getWidth() > 0 && item.getHeight() > 0) {
                    ViewGroup.LayoutParams params = picture.getLayoutParams();
                    int width = getRecyclerView().getWidth();
                    // Keeps the picture's aspect ratio at the list's full width: a list 1080 px
                    // wide and an 800 by 600 picture give a height of 810 px.
                    params.height = (int) (width * item.getHeight() / item.getWidth());
                    picture.setLayoutParams(params);
                } else {
                    // Without a size the picture takes the layout's 200dp again.
                    ViewGroup.LayoutParams params = picture.getLayoutParams();
                    params.height = ConvertUtils.dp2px(200);
                    picture.setLayoutParams(params);
                }
                ImageLoaderUtil.loadNormal(item.getResource(), picture, R.drawable.bg_default);
                break;
            case Content.CONTENT_VIDEO:
                player = helper.getView(R.id.video_content);
                // Rotation is not followed on its own (setRotateViewAuto false), full screen stays
                // in landscape (setLockLand true), and the video is not cached while it plays.
                new GSYVideoOptionBuilder().setUrl(item.getResource()).setVideoTitle(item.getTitle())
                        .setCacheWithPlay(false).setRotateViewAuto(false).setLockLand(true).build(player);
                if (getContext() instanceof Activity) {
                    // The previous OrientationUtils releases its listener before a new one is
                    // made, so only the one tied to the latest player keeps listening.
                    if (orientationUtils != null) {
                        orientationUtils.releaseListener();
                    }
                    orientationUtils = new OrientationUtils((Activity) getContext(), player);
                    listNeedAutoLand = true;
                }
                break;
            case Content.CONTENT_LINK:
                helper.setText(R.id.tv_content_link, item.getTitle());
                helper.itemView.setOnClickListener(new ContentClickListener(item));
                break;
            default:
                break;
        }
    }

    public boolean getListNeedAutoLand() {
        return listNeedAutoLand;
    }

    /**
     * Hands the change to the player together with the current OrientationUtils; does nothing
     * until a video row has been bound with an Activity as context.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (player != null && orientationUtils != null) {
            player.onConfigurationChanged(activity, newConfig, orientationUtils, true, true);
        }
    }

    /** Leaves landscape before the screen goes back. */
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * Releases the orientation listener and then the last bound player; either step is skipped if
     * that object was never created.
     */
    public void onDestroy() {
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (player != null) {
            player.release();
        }
    }
}
