/*
 * Adds TagViews to a FlowLayout with fixed right and bottom margins. Taps and long presses on each
 * tag go to the listener, when one is set, as the tag's current child index and text. setTags
 * rebuilds the whole set from strings, and getTags reads the texts back in child order.
 */
package com.galdero.educationbaselib.views.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galdero.groupadapter.flow.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags (TagView) laid out in rows; a tap or long press on one tells the listener its position and
 * text.
 */
public class TagContainerLayout extends FlowLayout {
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    public void addTag(final TagView tag) {
        // The gap is 6dp, e.g. 12px at density 2. It sits on the right and bottom so that
        // FlowLayout counts it into each tag's cell.
        int gap = Math.round(6 * getResources().getDisplayMetrics().density);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = gap;
        params.bottomMargin = gap;
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The index is looked up at tap time, so it stays right after earlier tags are
                    // removed.
                    listener.onTagClick(indexOfChild(tag), tag.getText());
                }
            }
        });
        tag.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTagLongClick(indexOfChild(tag), tag.getText());
                }
                // Consumes the long press so that the tap listener does not also fire.
                return true;
            }
        });
        addView(tag, params);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    /** The texts of the tags, in order. */
    public List<String> getTags() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Reads every child as a TagView, which is what addTag and setTags add.
            texts.add(((TagView) getChildAt(i)).getText());
        }
        return texts;
    }

    /** Replaces the tags by plain ones with these texts. */
    public void setTags(List<String> tags) {
        removeAllTags();
        for (String text : tags) {
            addTag(new TagView(getContext(), text));
        }
    }
}
