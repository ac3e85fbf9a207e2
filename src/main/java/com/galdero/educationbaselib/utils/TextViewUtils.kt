/*
 * Gathers top-level view helpers: a red dot drawn at the start of a TextView, tag chips built from
 * TagInfo lists into a TagContainerLayout or a plain LinearLayout, spannable text that highlights
 * a value inside a formatted sentence, and delayed focus with the soft keyboard for an EditText.
 * The tag helpers share one base style of radius 25, a 1dp border and 8dp by 4dp padding, and vary
 * by theme only in colours and text size. The two getColorfulContent overloads differ only in
 * where the format string comes from.
 */
package com.galdero.educationbaselib.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.TagInfo
import com.galdero.educationbaselib.bean.TagTheme
import com.galdero.educationbaselib.views.LiDrawable
import com.galdero.educationbaselib.views.tag.TagContainerLayout
import com.galdero.educationbaselib.views.tag.TagView

/*******************************************************
 * 设计小红点
 */
fun setTextWithCirclePoint(context: Context, textView: TextView) {
    textView.setLineSpacing(0f, 1.2f)
    // Bounds are set on both the red dot and its LiDrawable wrapper because setCompoundDrawables
    // draws with each drawable's existing bounds and does not size them.
    val drawable = context.resources.getDrawable(R.drawable.shape_red_circle_7dp)
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val liDrawable = LiDrawable(drawable, textView)
    liDrawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    textView.setCompoundDrawables(liDrawable, null, null, null)
}
//添加标签相关
fun setTagList(context: Context, tagGroup: TagContainerLayout, listData: List<TagInfo>?) {
    // Null and empty lists add nothing; tags already in tagGroup are kept, since each entry is
    // appended.
    if (listData.isNullOrEmpty()) {
        return
    }
    for (tagInfo in listData) {
        addTagView(context, tagGroup, tagInfo)
    }
}

fun setTagList(context: Context, tagGroup: LinearLayout, listData: List<TagInfo>) {
    if (listData.isEmpty()) {
        return
    }
    val layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    layoutParams.leftMargin = ConvertUtils.dp2px(8f)
    layoutParams.gravity = Gravity.CENTER
    for (tagInfo in listData) {
        val tag = TagView(context, tagInfo.speName)
        tag.borderRadius = 25F
        tag.borderWidth = ConvertUtils.dp2px(1f).toFloat()
        tag.tagBorderColor = ColorUtils.getColor(R.color.color_dddddd)
        tag.textSize = ConvertUtils.sp2px(11f).toFloat()
        tag.tagBackgroundColor = ColorUtils.getColor(R.color.white)
        tag.tagTextColor = ColorUtils.getColor(R.color.color_999999)
        tag.horizontalPadding = ConvertUtils.dp2px(8f)
        tag.verticalPadding = ConvertUtils.dp2px(4f)
        // These tags take the empty-gray style of addTagView plus bdDistance and textDirection,
        // which addTagView never sets.
        tag.bdDistance = ConvertUtils.dp2px(2.75f).toFloat()
        tag.textDirection = Gravity.LEFT
        tagGroup.addView(tag, layoutParams)
    }
}

fun addTagView(context: Context, tagGroup: TagContainerLayout, tagInfo: TagInfo) {
    val tag = TagView(context, tagInfo.speName)
    // A missing theme is written back onto tagInfo itself, so the caller's object holds
    // TAG_THEME_EMPTY_GRAY after this call.
    if (tagInfo.theme == null) {
        tagInfo.theme = TagTheme.TAG_THEME_EMPTY_GRAY
    }
    // A theme matching none of the three branches leaves the tag as TagView constructs it. Solid
    // gray differs from empty gray only in its color_f4f4f4 background, and pink uses 12sp text
    // with border and background in the same color_FFECEC.
    when (tagInfo.theme) {
        TagTheme.TAG_THEME_EMPTY_GRAY -> {
            tag.borderRadius = 25f
            tag.borderWidth = ConvertUtils.dp2px(1F).toFloat()
            tag.tagBorderColor = ColorUtils.getColor(R.color.color_dddddd)
            tag.textSize = ConvertUtils.sp2px(11f).toFloat()
            tag.tagBackgroundColor = ColorUtils.getColor(R.color.white)
            tag.tagTextColor = ColorUtils.getColor(R.color.color_999999)
            tag.horizontalPadding = ConvertUtils.dp2px(8f)
            tag.verticalPadding = ConvertUtils.dp2px(4f)
        }
        TagTheme.TAG_THEME_SOLID_GRAY -> {
            tag.borderRadius = 25f
            tag.borderWidth = ConvertUtils.dp2px(1F).toFloat()
            tag.tagBorderColor = ColorUtils.getColor(R.color.color_dddddd)
            tag.tagBackgroundColor = ColorUtils.getColor(R.color.color_f4f4f4)
            tag.textSize = ConvertUtils.sp2px(11f).toFloat()
            tag.tagTextColor = ColorUtils.getColor(R.color.color_999999)
            tag.horizontalPadding = ConvertUtils.dp2px(8f)
            tag.verticalPadding = ConvertUtils.dp2px(4f)
        }
        TagTheme.TAG_THEME_SOLID_PINK -> {
            tag.borderRadius = 25f
            tag.borderWidth = ConvertUtils.dp2px(1F).toFloat()
            tag.tagBorderColor = ColorUtils.getColor(R.color.color_FFECEC)
            tag.tagBackgroundColor = ColorUtils.getColor(R.color.color_FFECEC)
            tag.textSize = ConvertUtils.sp2px(12f).toFloat()
            tag.tagTextColor = ColorUtils.getColor(R.color.color_ff2500)
            tag.horizontalPadding = ConvertUtils.dp2px(8f)
            tag.verticalPadding = ConvertUtils.dp2px(4f)
        }
    }
    tagGroup.addTag(tag)
}

fun getColorfulContent(
    mContext: Context?,
    content: String,
    @StringRes
    descId: Int,
    colorId: Int,
    textSize: Int,
    isBold: Boolean
): SpannableStringBuilder {
    if (mContext == null) {
        return SpannableStringBuilder()
    }
    // descId must name a format with a placeholder for content: "Total %s people" with content
    // "12" gives "Total 12 people", and the spans cover indices 6 to 8.
    val desc = String.format(mContext.getString(descId), content)
    // Empty content returns the formatted text with no spans, since there is nothing to mark.
    if (TextUtils.isEmpty(content)) {
        return SpannableStringBuilder(desc)
    }
    // indexOf finds only the first occurrence, so if the template text before the placeholder
    // already holds the same characters, that earlier text gets the styling.
    val targetStart = desc.indexOf(content)
    val targetEnd = targetStart + content.length
    val span = SpannableStringBuilder(desc)
    span.setSpan(
        ForegroundColorSpan(ColorUtils.getColor(colorId)),
        targetStart,
        targetEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    if (textSize > 0) {
        // The true flag makes textSize a dp value; 0 or a negative number keeps the TextView's own
        // size.
        span.setSpan(
            AbsoluteSizeSpan(textSize, true),
            targetStart,
            targetEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    if (isBold) {
        span.setSpan(
            StyleSpan(Typeface.BOLD),
            targetStart,
            targetEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return span
}

/*******************************************************
 * 用content格式化desc，并对其中的content部分设置颜色、字号和粗体
 */
fun getColorfulContent(
    content: String,
    desc: String,
    colorId: Int,
    textSize: Int,
    isBold: Boolean
): SpannableStringBuilder {
    // Here the format string is passed in directly instead of a resource id. The local desc
    // shadows the parameter, and the spans follow the same first-occurrence rule as the overload
    // above.
    val desc = String.format(desc, content)
    if (TextUtils.isEmpty(content)) {
        return SpannableStringBuilder(desc)
    }
    val targetStart = desc.indexOf(content)
    val targetEnd = targetStart + content.length
    val span = SpannableStringBuilder(desc)
    span.setSpan(
        ForegroundColorSpan(ColorUtils.getColor(colorId)),
        targetStart,
        targetEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    if (textSize > 0) {
        span.setSpan(
            AbsoluteSizeSpan(textSize, true),
            targetStart,
            targetEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    if (isBold) {
        span.setSpan(
            StyleSpan(Typeface.BOLD),
            targetStart,
            targetEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return span
}

/*******************************************************
 * 输入框弹出软键盘
 */
fun setEditFocus(editText: EditText) {
    // Focus and the keyboard request run 100 ms later through the view's message queue, after the
    // code that called this has returned.
    editText.postDelayed({
        // Focusability is forced on first because requestFocus does nothing for a view that cannot
        // take focus.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        KeyboardUtils.showSoftInput(editText)
    }, 100)
}
