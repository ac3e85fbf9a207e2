/*
 * setHtml parses the HTML with an ImageGetter that returns a grey square in place of every image,
 * so no picture is loaded. It then finds the ImageSpans, records their sources and lays a
 * ClickableSpan over each one's range. LinkMovementMethod routes taps to those spans, which call
 * the listener set by setOnImageClickListener.
 */
package com.galdero.lmsy.ui.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows HTML text; each of its images is a tappable box that reports the image's address, all the
 * addresses and its index.
 */
public class RichTextView extends TextView {
    public interface ImageClickListener {
        void onImageClick(String imageUrl, String[] imageUrls, int currentIndex);
    }

    private ImageClickListener imageClickListener;

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setHtml(String html) {
        // This converts 120 dp to pixels: at density 2 the side is 240 px.
        final int side = (int) (getResources().getDisplayMetrics().density * 120);
        // Null html is parsed as an empty string; with a null tag handler, Html skips tags it does
        // not know.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable box = new ColorDrawable(0xFFE0E0E0);
                box.setBounds(0, 0, side, side);
                return box;
            }
        }, null));
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // All click spans share this one array. Each span reports its own entry through its
        // captured index, along with the whole array.
        final String[] urls = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            urls[i] = images[i].getSource();
            final int index = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read at tap time, so one set after setHtml still receives
                    // taps, and none set means taps do nothing.
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(urls[index], urls, index);
                    }
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        // Without this movement method, ClickableSpans receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
