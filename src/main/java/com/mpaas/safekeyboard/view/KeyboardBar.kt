/*
 * Title bar shown above the safe keyboard: it inflates its own layout into itself and shows an
 * icon, a title and a done button. Done clicks are handed to a callback the caller sets. refreshUi
 * copies the icon, texts, pixel text sizes and colours from TitleBarUiParams onto those child
 * views. The child views are looked up by id on each access, so they resolve only after init has
 * inflated the layout.
 */
package com.mpaas.safekeyboard.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mpaas.safekeyboard.KeyboardResources
import com.mpaas.safekeyboard.common.view.TitleBarUiParams

/**
 * <pre>
 *     desc   : 键盘上方的 TitleBar .
 * </pre>
 */
class KeyboardBar(context: Context, attr: AttributeSet) :
    RelativeLayout(context, attr) {

    fun interface IDoneCallback {
        /**
         * 确定按钮点击回调.
         */
        fun onDoneClick()
    }

    /**
     * Read at click time, so it can be set or replaced after construction; while null, done clicks
     * do nothing.
     */
    private var doneCallback: IDoneCallback? = null

    /**
     * 获取完成回调.
     */
    fun getDoneCallback(): IDoneCallback? {
        return doneCallback
    }

    /**
     * 设置完成回调.
     */
    fun setDoneCallback(doneCallback: IDoneCallback?) {
        this.doneCallback = doneCallback
    }

    /**
     * 更新键盘顶部 KeyboardBar UI.
     */
    fun refreshUi(params: TitleBarUiParams) {
        val keyboardBar = this
        // A null icon hides the image view with GONE so it takes no layout space; otherwise it is
        // shown with the given drawable.
        keyboardBar.icon.visibility = if (null == params.titleBarIcon) View.GONE else View.VISIBLE
        keyboardBar.icon.setImageDrawable(params.titleBarIcon)
        keyboardBar.title.text = params.title
        // Sizes are applied as raw pixels rather than sp, so the params must already hold pixel
        // values.
        keyboardBar.title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            params.titleTextSize.toFloat()
        )
        keyboardBar.title.setTextColor(params.titleTextColor)
        keyboardBar.done.text = params.done
        keyboardBar.done.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            params.doneTextSize.toFloat()
        )
        keyboardBar.done.setTextColor(params.doneTextColor)
    }

    /**
     * Resolved with findViewById on every read instead of being cached, returning the child from
     * the layout inflated in init.
     */
    private val icon: ImageView
        get() = findViewById(KeyboardResources.Id.icon)

    private val title: TextView
        get() = findViewById(KeyboardResources.Id.title)

    private val done: TextView
        get() = findViewById(KeyboardResources.Id.done)

    init {
        // Attaches the inflated layout directly under this RelativeLayout, which has to happen
        // before the click listener below can find the done view.
        LayoutInflater.from(context).inflate(
            KeyboardResources.Layout.layout_mpaas_safekeyboard_keyboardbar,
            this, true
        )
        done.setOnClickListener {
            getDoneCallback()?.onDoneClick()
        }
    }
}
