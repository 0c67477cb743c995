/*
 * Builds a compound text input. The constructor reads styling from XML attributes into public
 * fields, inflates a layout into this LinearLayout, finds the child views, and then applies the
 * fields to them in one pass. Integer codes set the visibility of the label, the divider and the
 * trailing area. A background state picks the container background and whether the trailing area
 * shows a character counter or a clear button. Focus and text events from the inner
 * TextInputEditText go to helper objects built with this view. The fields are plain vars used only
 * during construction, so changing them later does not restyle the views.
 */
package com.dradalio.app.ui.feature.widget.base.edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dradalio.app.R
import ui.edittext.BackgroundFocusListener
import ui.edittext.CounterTextWatcher
import ui.edittext.FocusChangeDispatcher
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import kotlin.TypeCastException

/**
 *Class: HfEditText
 *Description:
 *  带标签、分隔线以及尾部字数计数/清除按钮的输入框
 */
class HfEditText(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, R.attr.a9i) {

    //-----------样式变量
    // 文本颜色
    var textColor: Int? = null
    // 文字大小
    var textSize: Float? = null
    // 布局高度
    var editHeight: Float? = null
    // 是否单行
    private var singleLine = true
    // 对齐方式
    private var gravity: Int = 0
    // 左间距
    @JvmField
    var paddingLeft: Float = 0f
    // 右间距
    @JvmField
    var paddingRight: Float = 0f
    // 上间距
    @JvmField
    var paddingTop: Float = 0f
    // 下间距
    @JvmField
    var paddingBottom: Float = 0f
    // 提示文字
    var hint: String? = null
    // 提示文字颜色
    var hintColor: Int? = null
    // 下均线显示方式
    var dividerVisibility: Int = 0
    // 下均线显示颜色
    @JvmField
    var dividerBackground: Drawable? = null
    // 左侧图标
    @JvmField
    var leftDrawable: Drawable? = null
    // 标签文字
    var labelText: String? = null
    // 是否显示标签
    var labelVisibility: Int = 0
    // 标签文字大小
    var labelTextSize: Float? = null
    // 标签文字颜色
    @JvmField
    var labelTextColor: Int? = null
    // 标签文字选中颜色
    @JvmField
    var accentColor: Int? = null
    // 标签图标
    var labelIcon: Drawable? = null
    // 背景样式
    @JvmField
    var normalBackground: Drawable? = null
    // 限制字数时的背景
    @JvmField
    var limitBackground: Drawable? = null
    // 清除按钮图标
    @JvmField
    var clearDrawable: Drawable? = null
    // 背景样式状态
    @JvmField
    var backgroundState: Int = 0
    // 尾部
    @JvmField
    var trailingVisibility: Int = 0
    // 最大长度
    @JvmField
    var maxLength: Int = 0

    //-----------视图变量
    // 容器
    @JvmField
    var inputContainer: LinearLayout? = null
    // 输入框
    var editText: TextInputEditText? = null
    // 下均线
    @JvmField
    var divider: View? = null
    // 标签小容器
    var labelContainer: LinearLayout? = null
    // 标签小容器图标
    var labelImage: ShapeableImageView? = null
    // 标签小容器文字
    var labelView: MaterialTextView? = null
    // 右侧容器
    var trailingContainer: RelativeLayout? = null
    // 字符标识
    @JvmField
    var counterView: TextView? = null
    // 清除按钮
    var clearView: ImageView? = null

    // 焦点监听
    @JvmField
    val focusListeners: ArrayList<OnFocusChangeListener> = ArrayList()
    // 焦点回调变量
    val focusListener: OnFocusChangeListener = BackgroundFocusListener(this)

    /**
     * Each index passed to the TypedArray getters is a position in the intArrayOf list, not an
     * attribute ID. For example, index 21 reads the 22nd entry, so reordering or inserting into
     * that list changes what every read means. Reads whose result is discarded do not affect the
     * view.
     */
    init {
        //获取自定义属性值
        val attributes = context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.p5, R.attr.p7, R.attr.p_, R.attr.pk, R.attr.pl, R.attr.pm, R.attr.pn, R.attr.po,
                R.attr.pp, R.attr.pq, R.attr.pr, R.attr.ps, R.attr.pt, R.attr.pu, R.attr.pv, R.attr.pw, R.attr.px,
                R.attr.py, R.attr.pz, R.attr.s4, R.attr.s5, R.attr.s6, R.attr.s7, R.attr.s8, R.attr.s9, R.attr.s_,
                R.attr.sa, R.attr.sb, R.attr.sc, R.attr.sd, R.attr.w2, R.attr.w3, R.attr.w4, R.attr.w5, R.attr.w6,
                R.attr.a2t
            )
        )
        //文本输入框颜色
        textColor =
            attributes.getColor(21, ContextCompat.getColor(context, R.color.lv))
        //文本输入框大小
        textSize =
            attributes.getDimension(29, resources.getDimension(R.dimen.gr))
        //输入框高度
        editHeight =
            attributes.getDimension(23, resources.getDimension(R.dimen.gq))
        //是否是单行文本框
        singleLine = attributes.getBoolean(28, true)
        //对齐方式
        gravity = attributes.getInt(22, 0)
        // 左边距
        paddingLeft = attributes.getDimension(26, 0f)
        // 右边距
        paddingRight = attributes.getDimension(25, 0f)
        // 顶部边距
        paddingTop = attributes.getDimension(27, 0f)
        // 底部边距
        paddingBottom = attributes.getDimension(24, 0f)
        // 提示文本
        hint = attributes.getString(19)
        // 提示文本颜色
        hintColor =
            attributes.getColor(20, ContextCompat.getColor(context, R.color.lw))
        // 分隔线显示类型
        dividerVisibility = attributes.getInt(34, 0)
        // 分隔线颜色
        dividerBackground = attributes.getDrawable(32)
        // 左侧图标
        leftDrawable = attributes.getDrawable(30)
        // 右侧图标容器背景
        attributes.getDrawable(31)
        // 右侧图标容器背景图
        attributes.getDrawable(33)
        // 标签显示类型
        labelVisibility = attributes.getInt(2, 2)
        // 标签文字
        labelText = attributes.getString(0)
        // 标签字号
        labelTextSize =
            attributes.getDimension(1, resources.getDimension(R.dimen.gp))
        // 标签文字颜色
        labelTextColor = attributes.getColor(
            16,
            ContextCompat.getColor(context, R.color.lw)
        )
        // 标签文字警告颜色
        attributes.getColor(4, ContextCompat.getColor(context, R.color.lp))
        // 标签文字禁用颜色
        attributes.getColor(6, ContextCompat.getColor(context, R.color.lq))
        // 标签文字选中颜色
        accentColor =
            attributes.getColor(12, ContextCompat.getColor(context, R.color.lt))
        // 标签文字图标
        labelIcon = attributes.getDrawable(17)
        // 标签文字警告图标
        attributes.getDrawable(7)
        // 标签文字禁用图标
        attributes.getDrawable(13)
        // 输入框正常背景
        normalBackground = attributes.getDrawable(10)
        // 达到限制字数时的背景
        limitBackground = attributes.getDrawable(14)
        // 清除按钮图标
        clearDrawable = attributes.getDrawable(3)
        // 无背景
        attributes.getDrawable(5)
        // 禁用时的背景
        attributes.getDrawable(11)
        // 默认背景显示
        backgroundState = attributes.getInt(18, 0)
        // 右侧图标是否显示
        trailingVisibility = attributes.getInt(35, 2)
        // 最大长度
        maxLength = attributes.getInt(15, 0)
        // 回收
        attributes.recycle()
        //解析布局文件
        LayoutInflater.from(context).inflate(R.layout.eb, this, true)
        //查找布局
        inputContainer = findViewById(R.id.ih)
        // findViewById returns null for an id missing from the inflated layout. Later code reaches
        // these views only through safe calls, so a missing view is skipped, except that a null
        // editText or layoutParams throws below.
        editText = findViewById(R.id.og)
        divider = findViewById(R.id.tf)
        labelContainer = findViewById(R.id.n3)
        labelImage = findViewById(R.id.n2)
        labelView = findViewById(R.id.n4)
        trailingContainer = findViewById(R.id.kp)
        counterView = findViewById(R.id.gi)
        clearView = findViewById(R.id.a8k)

        //处理文字颜色
        if (textColor != null)
            // The explicit cast is needed because textColor is a public var, which Kotlin cannot
            // smart-cast after the null check.
            editText?.setTextColor(textColor as Int)
        //处理文字大小
        if (textSize != null)
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size as read. A
            // scaled unit would convert it a second time.
            editText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize as Float)
        //设置框高度
        val layoutParams = (editText?.layoutParams
            ?: throw TypeCastException("null cannot be cast to non-null type android.widget.LinearLayout.LayoutParams")) as LayoutParams
        // 有设置高度
        if (editHeight != null)
            // The pixel height is truncated, so 48.7px becomes a height of 48.
            layoutParams.height = (editHeight as Float).toInt()
        //设置单行
        editText?.setSingleLine(singleLine)
        //设置输入框对齐方式
        when (gravity) {
            // Only codes 0 and 1 are mapped. Any other value leaves the gravity that the inflated
            // layout gave the EditText.
            0 -> editText?.gravity = Gravity.CENTER_VERTICAL
            1 -> editText?.gravity = Gravity.TOP
        }
        // 设置边距
        editText?.setPadding(
            paddingLeft.toInt(),
            paddingTop.toInt(),
            paddingRight.toInt(),
            paddingBottom.toInt()
        )
        // 如果有提示文字，设置提示文字
        if (hint != null) editText?.hint = hint
        // 如果有提示文字颜色
        if (hintColor != null) editText?.setHintTextColor(hintColor as Int)
        // 设置标签显示效果
        when (labelVisibility) {
            // 显示
            0 -> {
                // The label's text, color, size and icon are applied only in this visible case.
                // With code 1 the container keeps its space but shows whatever the layout holds.
                // The attribute defaults to 2, which hides the label.
                labelContainer?.visibility = VISIBLE

                // A null labelText leaves the layout's own label text instead of clearing it.
                if (labelText != null) labelView?.text = labelText
                if (labelTextColor != null) labelView?.setTextColor(labelTextColor as Int)
                if (labelTextSize != null)
                    labelView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize as Float)
                if (labelIcon != null) labelImage?.setImageDrawable(labelIcon)
            }
            // 占位显示
            1 -> labelContainer?.visibility = INVISIBLE
            // 不显示
            2 -> labelContainer?.visibility = GONE
        }
        // 设置分隔线显示效果
        when (dividerVisibility) {
            // The divider's code defaults to 0, so it is visible unless set otherwise. The
            // background assignment after this block runs for every code, so an unset drawable
            // attribute gives null and removes any background the layout gave the divider.
            0 -> divider?.visibility = VISIBLE
            1 -> divider?.visibility = INVISIBLE
            2 -> divider?.visibility = GONE
        }
        // 设置分隔文字显示背景
        divider?.background = dividerBackground
        // 设置尾部显示
        when (trailingVisibility) {
            // trailingVisibility defaults to 2, so the counter and the clear button stay hidden
            // unless the attribute is 0.
            0 -> trailingContainer?.visibility = VISIBLE
            1 -> trailingContainer?.visibility = INVISIBLE
            2 -> trailingContainer?.visibility = GONE
        }
        // 背景改变
        when (backgroundState) {
            // States 1, 2 and 4 use the normal background. State 0, the default, and any unlisted
            // value leave the container background from the layout.
            1 -> inputContainer?.background = normalBackground
            2 -> inputContainer?.background = normalBackground
            // Limit state. It uses the limit background and, when the trailing area is visible,
            // shows a counter instead of the clear button.
            3 -> {
                // 见到最大字数样式修改
                inputContainer?.background = limitBackground
                // Counter and clear-button visibility is only changed when the trailing area is
                // visible. Otherwise both keep their layout visibility.
                if (trailingVisibility == 0) {
                    // 尾部显示时，显示字数计数
                    counterView?.visibility = View.VISIBLE
                    clearView?.visibility = View.GONE
                    // The counter starts at zero against maxLength. With maxLength 50 the format
                    // arguments are 0 and 50. When the attribute is unset, maxLength is 0 and both
                    // arguments are 0.
                    counterView?.text =
                        java.lang.String.format(resources.getString(R.string.k5), 0, maxLength)
                }
            }
            // Clear-button state: it uses the normal background and swaps the counter for the
            // clear button when the trailing area is visible.
            4 -> {
                inputContainer?.background = normalBackground
                if (trailingVisibility == 0) {
                    // 尾部显示时，显示清除按钮
                    counterView?.visibility = View.GONE
                    clearView?.visibility = View.VISIBLE
                }
            }
        }

        // The BackgroundFocusListener entry is added to focusListeners before the dispatcher is
        // attached. It is therefore in the list by the time the EditText can report a focus
        // change.
        focusListeners.add(focusListener)
        // The EditText has one OnFocusChangeListener slot, so this assignment replaces any
        // listener set earlier on it.
        editText?.onFocusChangeListener = FocusChangeDispatcher(this)
        // The watcher is added on top of any existing text watchers. It is built with this view
        // rather than with the EditText alone.
        editText?.addTextChangedListener(CounterTextWatcher(this))
    }

    /**
     * 获取输入框内容
     */
    fun getText(): Editable? = editText?.text

    /**
     * 设置助手视图是否显示
     */
    fun setHelperVisibility(visibility: Int) {
        // This overrides the visibility that init chose from labelVisibility. It expects
        // View.VISIBLE, INVISIBLE or GONE, and it does not apply label text or styling that init
        // skipped.
        labelContainer?.visibility = visibility
    }
}
