/*
 * Builds a section header from an inflated layout with a left title, an optional sub title, a
 * right "more" link, a divider line and a bottom spacer text. XML attributes set the first titles
 * and visibility once, in the constructor. After that, each setter changes one child view and
 * returns this so calls can be chained. Child views are looked up once and held in nullable
 * fields, so a setter does nothing when its view is absent from the layout.
 */
package com.galdero.educationbaselib.views

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galdero.educationbaselib.R

class TitleWithMore : ConstraintLayout {
    private var textLine: TextView? = null
    private var textLeftTitle: TextView? = null
    private var textRightMore: TextView? = null
    private var tvBottomEmpty: TextView? = null

    /**
     * These defaults stay in force when the view is built from code, because attrs is then null
     * and no styled attributes are read.
     */
    private var isShowMore = true
    private var tvSubTitle: TextView? = null
    private var title = ""
    private var isShowSub = false
    private var subTitle = ""


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        li.inflate(R.layout.view_title_with_more, this)
        textLine = findViewById(R.id.grayLine)
        textLeftTitle = findViewById(R.id.tvLeftTitle)
        textRightMore = findViewById(R.id.textRightMore)
        tvBottomEmpty = findViewById(R.id.tvBottomEmpty)
        tvSubTitle = findViewById(R.id.tv_sub_title)


        // Missing attributes fall back to: more shown, sub title hidden, both titles empty. The
        // typed array is recycled straight after reading, so it must not be used later.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.TitleWithMore)
            isShowMore = typeArray.getBoolean(R.styleable.TitleWithMore_show_more, true)
            isShowSub = typeArray.getBoolean(R.styleable.TitleWithMore_show_sub, false)
            title = typeArray.getString(R.styleable.TitleWithMore_title) ?: ""
            subTitle = typeArray.getString(R.styleable.TitleWithMore_sub_title) ?: ""
            typeArray.recycle()
        }

        // This only hides the link; when show_more is true, the link keeps whatever visibility the
        // layout gives it.
        if (!isShowMore) {
            setRightMoreGone()
        }

        setSubTitleVisibale(isShowSub)

        // These lines overwrite the layout's text for both views, even with an empty string.
        textLeftTitle?.text = title
        tvSubTitle?.text = subTitle
    }

    fun setTextLineVisibale(visible: Boolean): TitleWithMore {
        textLine?.visibility = if (visible) View.VISIBLE else GONE
        return this
    }

    fun setBottomEmptyVisibale(visible: Boolean): TitleWithMore {
        tvBottomEmpty?.visibility = if (visible) VISIBLE else GONE
        return this
    }

    fun setLeftText(title: String): TitleWithMore {
        // Unlike setSubText, an empty title is ignored and the current text is kept.
        if (TextUtils.isEmpty(title)) {
            return this
        }
        textLeftTitle?.text = title
        return this
    }

    /**
     * 设置文字大小
     * sp
     */
    fun setLeftText(fondSize: Float): TitleWithMore {
        textLeftTitle?.setTextSize(fondSize)
        return this
    }

    fun setLeftTextNeedBold(isBold: Boolean):TitleWithMore{

        // Swaps the paint's typeface for the default family in bold or normal style, replacing any
        // typeface set earlier.
        textLeftTitle?.paint?.typeface = Typeface.defaultFromStyle(if (isBold) Typeface.BOLD else Typeface.NORMAL)
        return this
    }

    /**
     * The default argument lets a bare call hide the link; passing false shows it again.
     */
    fun setRightMoreGone(isGone: Boolean = true): TitleWithMore {
        if (isGone) {
            textRightMore?.visibility = GONE
        } else {
            textRightMore?.visibility = VISIBLE
        }

        return this
    }

    fun setSubTitleVisibale(visible: Boolean): TitleWithMore {
        tvSubTitle?.visibility = if (visible) VISIBLE else GONE
        return this
    }

    fun setSubText(subTitle: String): TitleWithMore {
        tvSubTitle?.text = subTitle
        return this
    }

    fun setSubTextNeedBold(isBold: Boolean):TitleWithMore {
        // Fake bold thickens strokes on the current typeface, whereas setLeftTextNeedBold swaps
        // the typeface itself.
        tvSubTitle?.paint?.isFakeBoldText = isBold
        return this
    }
    fun setSubTextColor(colorid: Int): TitleWithMore {
        // colorid is passed straight to setTextColor, so it must be a resolved ARGB colour, not a
        // resource id.
        tvSubTitle?.setTextColor(colorid)
        return this
    }

    fun setRightMoreClick(clickListener: OnClickListener): TitleWithMore {
        textRightMore?.setOnClickListener(clickListener)
        return this
    }

    fun getRightMoreTextView(): TextView? {
        return textRightMore
    }

    /**
     * This is the one setter that returns nothing, so it cannot be chained.
     */
    fun setRightMoreText(text: String) {
        textRightMore?.text = text
    }


}
