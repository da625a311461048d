/*
 * A compound row view shows a title, a unit, a content text and an optional arrow image, filled in
 * from XML attributes when it is inflated. After construction, callers use arrowOrientation to
 * switch the arrow between its up and down drawables. They use setContent to replace the content
 * text, whose colour shows whether it is the default text.
 */
package com.elnoria.hschefu.supplier.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elnoria.hschefu.framework.helper.WarningHelper
import com.elnoria.hschefu.supplier.R

class TitleLayout : LinearLayout {
    private lateinit var mTvTitle: TextView
    private lateinit var mTvUnit: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mIvArrow: ImageView
    /**
     * The arrow drawables fall back to the gray triangles when the attributes are absent, and
     * arrowOrientation picks between these two ids.
     */
    private var mArrowUpRes: Int = 0
    private var mArrowDownRes: Int = 0
    /**
     * This is set once from the arrowVisible attribute (default false), and no method changes it
     * afterwards.
     */
    private var mArrowVisible = false

    constructor(context: Context) : super(context)

    /**
     * Only this constructor inflates the layout and reads the styled attributes; the other two
     * leave the views unset.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val rootView = inflate(getContext(), R.layout.widget_title_layout, this)
        mTvTitle = rootView.findViewById(R.id.tv_title)
        mTvUnit = rootView.findViewById(R.id.tv_unit)
        mTvContent = rootView.findViewById(R.id.tv_content)
        mIvArrow = rootView.findViewById(R.id.iv_arrow)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout)
        val titleStr = typedArray.getString(R.styleable.TitleLayout_titleText)
        val unitStr = typedArray.getString(R.styleable.TitleLayout_unitText)
        val contentStr = typedArray.getString(R.styleable.TitleLayout_contentText)
        mArrowUpRes = typedArray.getResourceId(R.styleable.TitleLayout_arrowUp, R.drawable.gray_triangle_up)
        mArrowDownRes = typedArray.getResourceId(R.styleable.TitleLayout_arrowDown, R.drawable.gray_triangle_down)
        mArrowVisible = typedArray.getBoolean(R.styleable.TitleLayout_arrowVisible, false)
        // The TypedArray is recycled only after every read, and the values needed later are copied
        // into fields first.
        typedArray.recycle()

        // A missing attribute yields a null string, and setting null on a TextView leaves it
        // blank.
        mTvTitle.text = titleStr
        mTvUnit.text = unitStr
        mTvContent.text = contentStr

        if (mArrowVisible) {
            // When the arrow is enabled, it starts pointing down.
            arrowOrientation(false)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This does nothing unless the arrow was enabled by attribute, so the image stays unset.
     */
    fun arrowOrientation(isUp: Boolean) {
        if (mArrowVisible) {
            if (isUp) {
                mIvArrow.setImageResource(mArrowUpRes)
            } else {
                mIvArrow.setImageResource(mArrowDownRes)
            }
        }
    }

    fun setContent(content: String?) {
        // A null value shows the default text, which gets its own colour.
        val contentStr = content ?: "不限"
        // TextUtils.equals compares contents, so passing the default text explicitly gets the same
        // colour as null, while any other string, even an empty one, gets app_color.
        if (TextUtils.equals("不限", contentStr)) {
            mTvContent.setTextColor(WarningHelper.getColor(R.color.color_191D2B))
        } else {
            mTvContent.setTextColor(WarningHelper.getColor(R.color.app_color))
        }
        mTvContent.text = contentStr
    }
}
