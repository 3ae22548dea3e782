/*
 * Hosts a licence-gated vertical layout made of a title bar (KeyboardBar) and a key grid
 * (KeyboardViewImpl), and routes every key press to whichever IInputTarget is current. Attributes
 * read from XML at construction are laid over the target's title-bar settings on each
 * changeInputTarget call, which also lazily builds the full, letter-number or number keyboard from
 * the measured width and then shows the view. Until a real target arrives, a placeholder target
 * receives input and discards it. onMeasure sizes the view as bar plus grid and retries
 * changeInputTarget when a real target is set but no keyboard could be built yet. Hiding through
 * the bar or grid callbacks goes through setVisibility, which reports only real visibility
 * changes.
 */
package com.mpaas.safekeyboard.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.api.ISafeKeyboardVisibilityCallback
import com.mpaas.safekeyboard.biz.LicenceVerifier
import com.mpaas.safekeyboard.biz.view.IKeyboard
import com.mpaas.safekeyboard.biz.view.KeyboardSwitcher
import com.mpaas.safekeyboard.biz.view.KeyboardViewImpl
import com.mpaas.safekeyboard.biz.view.NumberKeyboard
import com.mpaas.safekeyboard.biz.view.NumberLetterKeyboard
import com.mpaas.safekeyboard.common.KeyboardView
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.SafekeyboardLogger
import com.mpaas.safekeyboard.common.api.IInputTarget
import com.mpaas.safekeyboard.common.api.InputTargetParams

/**
 * Tag shared by every debug log call in this file.
 */
private const val LOG_TAG = "mpaas_keyboard_ui"

/**
 * 安全键盘view，所有键盘相关的view都放在这里。
 */
class SafeKeyboardView(context:Context,attris:AttributeSet):LinearLayout(context,attris){

    /**界面属性相关数据**/
    private var deleteIcon:Drawable? = null
    /* 键盘顶部大标题 */
    private var title:String? = null
    /* 键盘顶部大标题 大小*/
    private var titleTextSize:Int? = -1
    /* 键盘顶部大标题 颜色*/
    private var titleTextColor:Int? = -1
    /* 键盘顶部标题栏图标 */
    private var titleBarIcon:Drawable? = null
    /* 键盘顶部确认按钮 */
    private var done:String? = null
    /* 键盘顶部确认按钮 大小*/
    private var doneTextSize:Int? = -1
    /* 键盘顶部确认按钮 颜色*/
    private var doneTextColor:Int? = -1
    /* 键盘顶部标题栏高度 */
    private var titleBarHeight:Int? = 0

    /**
     * Receives key events; starts as defaultFakeTarget and is replaced by changeInputTarget, and
     * many call sites dereference its params.uiParams with !!.
     */
    private var currentTarget:IInputTarget? = null
    /**
     * Compared by identity in onMeasure to tell whether a real target has been set yet.
     */
    private var defaultFakeTarget:IInputTarget? = null

    /**
     * The three keyboards are built at most once, on first use, and reused for later targets; each
     * stays null while the view's measured width is 0.
     */
    private var fullKeyboard:KeyboardSwitcher? = null
    private var numberAlphaKeyboard:NumberLetterKeyboard? = null
    private var numberKeyboard:NumberKeyboard? = null

    /**
     * Given to KeyboardSwitcher so that when it switches its inner keyboard the grid is redrawn
     * with the current target's uiParams.
     */
    private var changeFullKeyboardCallback: KeyboardSwitcher.ChangeCallback? = null
    private var hideCallback: KeyboardViewImpl.HideCallback? = null
    private var doneCallback:KeyboardBar.IDoneCallback? = null

    private var visibilityCallback: ISafeKeyboardVisibilityCallback? = null

    /**
     * Every setup step needs a zero licence result; otherwise the view is only hidden and all
     * keyboard fields stay null. Order matters: inflation must come first because the later steps
     * look up its children, initParams and initCallback must precede initView, which reads
     * titleBarHeight and hands the callbacks to the children (they would be null otherwise).
     */
    init {
        if(LicenceVerifier.checker.checkLicence(context) == 0){
            orientation = LinearLayout.VERTICAL

            LayoutInflater.from(context).inflate(R.layout.layout_mpaas_safekeyboard,this,true)

            initParams(attris)

            initListener()

            initCallback()

            initView()

            initDefaultInputTarget()
        }else{
            setVisibility(View.GONE)
        }

        // Runs whether or not the licence check passed.
        LogWrapper.init(context)
    }

    private fun initCallback(){
        changeFullKeyboardCallback = object : KeyboardSwitcher.ChangeCallback{
            override fun onChange(currentKeyboard: IKeyboard) {
                // Assumes currentTarget is set and has uiParams.
                findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).updateKeyboard(currentKeyboard, currentTarget!!.params.uiParams!!)
            }
        }

        hideCallback = object : KeyboardViewImpl.HideCallback {
            override fun onHideKeyboard() {
                // Goes through the overridden setVisibility, so the visibility callback fires.
                this@SafeKeyboardView.setVisibility(View.GONE)
            }
        }

        doneCallback = object : KeyboardBar.IDoneCallback{
            override fun onDoneClick() {
                this@SafeKeyboardView.setVisibility(View.GONE)
            }
        }
    }

    private fun initDefaultInputTarget(){
        // Placeholder params built with -1; the anonymous target below ignores finished input, so
        // presses before any real target are dropped.
        val inputTargetParams = InputTargetParams.Builder(-1,context).build()
        defaultFakeTarget = object : IInputTarget{
            override val params: InputTargetParams
                get() = inputTargetParams

            override fun onFinishedInput(result: String?) {
            }

        }

        currentTarget = defaultFakeTarget
    }

    private fun initListener(){
        val keyboard = findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard)
        // Preview starts off and onPress decides it per key; onRelease always dismisses it.
        keyboard.previewEnabled = false
        keyboard.onKeyboardActionListener = object : KeyboardView.OnKeyboardActionListener {
            override fun onPress(primaryCode: Int) {
                LogWrapper.debug(LOG_TAG, "onPress primaryCode:" + primaryCode)

                val keyboard = findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard)
                keyboard.previewEnabled = false

                // Preview stays off when the target disables it; otherwise it is on only for keys
                // the current keyboard reports as character input, e.g. a key whose
                // isCharacterInput is false shows no preview.
                if(currentTarget != null && currentTarget!!.params.uiParams!!.enablePreview == false){
                    return
                }else{
                    val realKeyboard = findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).ikeyboard!!
                    keyboard.previewEnabled = realKeyboard.isCharacterInput(primaryCode)
                }
            }

            override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
                LogWrapper.debug(LOG_TAG, "onKey current edit id:" + currentTarget?.params?.id )
                if(currentTarget != null) {
                    // The current IKeyboard gets both the target and the code and decides what to
                    // write; if no keyboard is installed yet the key is ignored.
                    val realKeyboard = findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).ikeyboard
                    if(realKeyboard != null) {
                        realKeyboard!!.onKey(currentTarget!!, primaryCode)
                    }
                }
            }

            // Swipes and text input are deliberately no-ops here.
            override fun swipeDown() {
            }

            override fun swipeLeft() {
            }

            override fun onText(text: CharSequence?) {
            }

            override fun swipeRight() {
            }

            override fun swipeUp() {
            }

            override fun onRelease(primaryCode: Int) {
                findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).dismissPreview()
            }
        }

    }

    private fun initParams(attrs:AttributeSet){
        // Each attribute falls back to -1 or null when absent, except the bar height, which falls
        // back to the mpaas_keyboard_titlebar_height dimen.
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.SafeKeyboardView)
        deleteIcon = attrArray?.getDrawable(R.styleable.SafeKeyboardView_ic_delete)
        title = attrArray?.getString(R.styleable.SafeKeyboardView_title)
        titleTextSize = attrArray?.getDimensionPixelSize(R.styleable.SafeKeyboardView_title_textsize,-1)
        titleTextColor = attrArray?.getColor(R.styleable.SafeKeyboardView_title_textcolor,-1)

        titleBarIcon = attrArray?.getDrawable(R.styleable.SafeKeyboardView_titlebar_icon)

        done = attrArray?.getString(R.styleable.SafeKeyboardView_done)
        doneTextSize = attrArray?.getDimensionPixelSize(R.styleable.SafeKeyboardView_done_textsize,-1)
        doneTextColor = attrArray?.getColor(R.styleable.SafeKeyboardView_done_textcolor,-1)

        titleBarHeight = attrArray?.getDimensionPixelSize(R.styleable.SafeKeyboardView_titlebar_height,resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_titlebar_height))
        // The TypedArray must be recycled after obtainStyledAttributes once the values are copied
        // out.
        attrArray?.recycle()
    }

    private fun initView(){
        // Discards touches delivered while another visible window covers this view.
        this.setFilterTouchesWhenObscured(true)
        findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).hideCallback = hideCallback

        val bar = findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar)
        val layoutParams = bar.layoutParams
        // Sets the bar height in place on its existing layout params from the attribute or dimen
        // value.
        layoutParams.height = titleBarHeight!!

        findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).setDoneCallback(doneCallback)
    }

    /**
     * Mutates the current target's titleBarUiParams, so XML values win over the target's: with a
     * title attribute of "Pay" the bar shows "Pay" whatever the target set, while an empty or null
     * title keeps the target's. keyboardBg is then applied to both bar and grid.
     */
    private fun refreshUI(){
        if(currentTarget != null){
            val uiParams = currentTarget!!.params.uiParams!!

            val titleBarUiParams = uiParams.titleBarUiParams
            if(!title.isNullOrEmpty()){
                titleBarUiParams!!.title = title!!
            }

            if(titleTextSize == null || titleTextSize != -1){
                titleBarUiParams!!.titleTextSize = titleTextSize!!
            }

            if(titleTextColor == null || titleTextColor != -1){
                titleBarUiParams!!.titleTextColor = titleTextColor!!
            }

            if(titleBarIcon != null){
                titleBarUiParams!!.titleBarIcon = titleBarIcon!!
            }

            if(!done.isNullOrEmpty()){
                titleBarUiParams!!.done = done!!
            }

            if(doneTextSize == null || doneTextSize != -1){
                titleBarUiParams!!.doneTextSize = doneTextSize!!
            }

            if(doneTextColor == null || doneTextColor != -1){
                titleBarUiParams!!.doneTextColor = doneTextColor!!
            }

            findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).refreshUi(titleBarUiParams!!)
            findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).setBackgroundColor(currentTarget!!.params.uiParams!!.keyboardBg)
            findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).setBackgroundColor(currentTarget!!.params.uiParams!!.keyboardBg)
        }
    }

    /**
     * Entry point for switching input; also re-entered from onMeasure once the view has a width.
     */
    internal fun changeInputTarget(target:IInputTarget){

        LogWrapper.debug(LOG_TAG, "SafeKeyboardView changeEditText id:" + target.params.id )

        val params = target.params
        val inputType = params.uiParams!!.inputType

        currentTarget = target

        val encryptType = target.params.encryptParams!!.encryptType

        /* 统一初始化部分参数 */
        val uiParams = params.uiParams!!
        // Bar height resolution: the target's own height wins; else a non-negative titleBarHeight;
        // else the dimen. E.g. target null and titleBarHeight 120 gives 120, titleBarHeight -5
        // gives the dimen.
        val titleBarUiParams = uiParams.titleBarUiParams!!
        if(titleBarUiParams.height == null && titleBarHeight != null){
            if(titleBarHeight!! >= 0) {
                titleBarUiParams.height = titleBarHeight
            }else{
                titleBarUiParams.height = resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_titlebar_height)
            }
        }else if(titleBarUiParams.height == null){
            titleBarUiParams.height = resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_titlebar_height)
        }

        val layoutParams = findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).layoutParams
        layoutParams.height = titleBarUiParams.height!!
        // An XML delete icon replaces the delete key icon in all three keyboards' params.
        if(deleteIcon != null){
            uiParams.fullKeyboardUiParams.deleteKey.icon = deleteIcon!!
            uiParams.letterNumberKeyboardUiParams.deleteKey.icon = deleteIcon!!
            uiParams.numberKeyboardUiParams.deleteKey.icon = deleteIcon!!
        }

        // Must run after currentTarget is reassigned above, since refreshUI reads it.
        refreshUI()

        // Any other inputType leaves the grid unchanged, but the view is still made visible below.
        when(inputType){
            "full"->{
                if(fullKeyboard == null){
                    // The keyboard gets the measured width and the view height minus the bar
                    // height; with width 0 nothing is built but the init log below is still
                    // written, again on each such call.
                    if(this.measuredWidth > 0 ) {
                        fullKeyboard = KeyboardSwitcher(context, this.measuredWidth, (this.height - findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).height), changeFullKeyboardCallback!!)
                    }
                    SafekeyboardLogger.writeInitKeyboard("full",encryptType)
                }

                if(fullKeyboard != null) {
                    findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).updateKeyboard(fullKeyboard!!.currentKeyboard!!, params.uiParams!!)
                }
            }

            "letter_number"->{
                if(numberAlphaKeyboard == null){
                    if(this.measuredWidth >0 ) {
                        numberAlphaKeyboard = NumberLetterKeyboard(context, this.measuredWidth, (this.height - findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).height))
                    }
                    SafekeyboardLogger.writeInitKeyboard("letter_number",encryptType)
                }

                if(numberAlphaKeyboard != null) {
                    findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).updateKeyboard(numberAlphaKeyboard!!, params.uiParams!!)
                }
            }

            "number_only" ->{
                if(numberKeyboard == null){
                    LogWrapper.debug(LOG_TAG,"SafeKeyboardView height:"+this.height+" barheight:"+findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).height)
                    if(this.measuredWidth > 0) {
                        // The number keyboard is sized by width only.
                        numberKeyboard = NumberKeyboard(context, this.measuredWidth)
                    }
                    SafekeyboardLogger.writeInitKeyboard("number_only",encryptType)
                }

                if(numberKeyboard != null) {
                    // Keys are shuffled only when switching to the number keyboard from another
                    // one and random is set; targets changed while it is already shown keep the
                    // current order.
                    if (findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).ikeyboard is NumberKeyboard) {
                    } else {
                        if(params.uiParams!!.numberKeyboardUiParams.random){
                            numberKeyboard!!.shuffleNumberKeys()
                        }
                    }
                    findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).updateKeyboard(numberKeyboard!!, params.uiParams!!)
                }
            }
        }
        // Assigning visibility calls the overridden setVisibility, so the callback fires if the
        // view was hidden.
        this.visibility = View.VISIBLE
    }

    /**
     * super.onMeasure measures the children first, so their measured heights are valid; the view
     * becomes spec width by bar plus grid height, e.g. bar 120 and grid 600 give 720.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        LogWrapper.debug(LOG_TAG,"SafeKeyboardView onMeasure"+MeasureSpec.getSize(widthMeasureSpec)+" layoutParams.width:"+layoutParams.width +" layoutParams.height:"+layoutParams.height)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val barMeasureHeight = findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).measuredHeight
        val keyboardMeasureHeight = findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).measuredHeight
        setMeasuredDimension(widthSize,barMeasureHeight + keyboardMeasureHeight)

        LogWrapper.debug(LOG_TAG,"SafeKeyboardView onMeasure width:$width height:$height")

        /* 键盘尚未创建时,重新初始化一下键盘布局*/
        if(findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).ikeyboard == null
            && this.visibility == View.VISIBLE
            && currentTarget != null
            && currentTarget != defaultFakeTarget){

            LogWrapper.debug(LOG_TAG,"SafeKeyboardView keyboard.ikeyboard == null && currentTarget != null reshow")
            // Now that a width is known, repeating the switch can build the keyboard that the
            // earlier call skipped; the placeholder target is excluded.
            changeInputTarget(currentTarget!!)
        }
    }


    /**
     * Compares the state before and after super so the callback fires only on an actual change,
     * passing the requested value; during init no callback is set yet, so nothing is reported.
     */
    override fun setVisibility(visibility: Int) {
        LogWrapper.debug(LOG_TAG,"SafeKeyboardView setVisibility"+visibility)
        val oldVisibility = this.getVisibility()

        super.setVisibility(visibility)

        if(oldVisibility != this.getVisibility()){
            LogWrapper.debug(LOG_TAG,"SafeKeyboardView visibility changed do callback")
            visibilityCallback?.onKeyboardVisibilityChanged(visibility)
        }
    }

    /**
     * Only one callback is held; setting another replaces it.
     */
    fun setVisibilityCallback(callback: ISafeKeyboardVisibilityCallback) {
        visibilityCallback = callback
    }
}
