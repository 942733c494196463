/*
 * A bottom sheet dialog fragment that shows a title, a body text, a positive and a negative
 * button, an optional image and a dotted progress indicator. Callers create it (optionally through
 * newInstance for a background color), chain the setters to store text, visibility, color and
 * listener values in fields, and then show it. When the view is created, createView binds the
 * layout's views and copies those stored values onto them. onCreateDialog keeps the sheet fully
 * expanded and snaps it back whenever the user starts dragging it.
 */
package com.daltanor.controller.presentation.view.custom

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.daltanor.controller.R

class BottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Read at click time by the positive button's handler, so a listener set after the dialog is
     * shown still takes effect; null makes the click do nothing.
     */
    private var positiveListener : ((View) -> Unit)? = null
    var negativeListener : ((View) -> Unit)? = null
    private lateinit var tvTitle: TextView
    private lateinit var tvBody: TextView
    private lateinit var btNegative: Button
    internal lateinit var btPositive: Button
    private lateinit var progressLayout: RelativeLayout

    private var titleTxt = ""
    private var bodyTxt = ""

    private var negativeTxt = ""
    /**
     * Also acts as the enabled flag: only exactly 1F enables the positive button, so for example
     * 0.5F both dims and disables it.
     */
    private var positiveAlpha = 1F
    private var positiveTxt = ""
    private var positiveVisibility = View.VISIBLE
    private var cancelVisibility = View.VISIBLE

    private var negativeTint: ColorStateList? = null

    private var negativeStrokeTint: Int? = null

    private var negativeTextColor: Int? = null

    private var bodyTextColor: Int? = null

    private var titleTextColor: Int? = null

    private var positiveTint: ColorStateList? = null

    private var positiveTextColor: Int? = null

    private var isDismissible = false

    internal lateinit var progress: DottedProgressBar

    private var progressVisibility = View.GONE

    private lateinit var image :ImageView

    private lateinit var bottomLayout : ConstraintLayout

    /**
     * Zero means no image was chosen, and createView then leaves the layout's own drawable in
     * place.
     */
    private var imageId = 0

    private var imageVisibility = View.GONE


    /**
     * Not chainable, unlike most setters here; each call replaces the previous listener.
     */
    fun setPositiveListener(listener: ((View) -> Unit)?) {
        positiveListener = listener
    }

    fun setTitle(title: String) : BottomSheetDialog
    {
        titleTxt = title
        return this
    }

    fun setBody(body: String): BottomSheetDialog
    {
        bodyTxt  = body
        return this
    }

    fun setDismissible(isCancelable:Boolean): BottomSheetDialog {
        isDismissible = isCancelable
        return this
    }

    fun setPositiveText(text: String) : BottomSheetDialog
    {
        positiveTxt = text
        return this
    }

    fun setNegativeText(text: String):BottomSheetDialog
    {
        negativeTxt = text
        return this
    }

    /**
     * The value is stored for createView and onStart, and it is also applied at once if the
     * progress view has already been bound, so it can toggle the indicator on a dialog that is
     * already showing.
     */
    fun setProgressVisibility(visibility:Int) : BottomSheetDialog {
        progressVisibility = visibility
        if (this::progress.isInitialized){progress.visibility = visibility}
        return this
    }

    fun setCancelVisibility(visibility:Int) : BottomSheetDialog{
        cancelVisibility = visibility
        return this
    }

    fun setPositiveVisibility(visibility:Int) : BottomSheetDialog{
        positiveVisibility = visibility
        return this
    }

    /**
     * Like setProgressVisibility, this updates the live button if it exists, keeping its alpha and
     * enabled state in step.
     */
    fun setPositiveAlpha(alpha: Float): BottomSheetDialog{
        positiveAlpha = alpha
        if(this::btPositive.isInitialized) {
            btPositive.alpha = positiveAlpha
            btPositive.isEnabled = positiveAlpha == 1F

        }
        return this
    }

    /**
     * The color resource is resolved to a single-color ColorStateList when this is called, which
     * is why a Context is needed here. Only createView applies it, so calling this after the view
     * is built has no visible effect until the view is rebuilt; the other color setters behave the
     * same way.
     */
    fun setNegativeBackgroundTint(context: Context,source: Int){
        negativeTint = ColorStateList.valueOf(ContextCompat.getColor(context, source))
    }

    fun setNegativeStrokeTint(context: Context,source: Int){
        negativeStrokeTint = ContextCompat.getColor(context, source)
    }

    /**
     * Takes a resolved color int, not a resource id, unlike the tint setters that take a Context.
     */
    fun setNegativeTextColor(color: Int){
        negativeTextColor = color
    }

    fun setTitleTextColor(color: Int){
        titleTextColor = color
    }

    fun setBodyTextColor(color: Int){
        bodyTextColor = color
    }

    fun setPositiveTextColor(color: Int){
        positiveTextColor = color
    }

    fun setPositiveBackgroundTint(context: Context,source: Int){
        positiveTint = ColorStateList.valueOf(ContextCompat.getColor(context, source))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
    }

    fun setImageVisibility(visibility:Int) : BottomSheetDialog {
        imageVisibility = visibility
        return this
    }

    fun setImage(imageId:Int): BottomSheetDialog {
        this.imageId = imageId
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.layout_bottom_sheet, container, false)
        // Applied here so the value from setDismissible is used even when it was set before show. It
        // defaults to false, so the dialog stays non-cancelable unless told otherwise.
        isCancelable = isDismissible
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createView(view)
    }

    /**
     * Views are bound first, then the background from the arguments, then the stored texts and
     * visibilities. The optional colors are applied only when they are non-null, so the layout's
     * defaults stay in place otherwise.
     */
    private fun createView(view: View){
        bottomLayout = view.findViewById(R.id.bottomLayout)
        tvTitle = view.findViewById(R.id.txtHeader)
        tvBody = view.findViewById(R.id.txtContent)
        btNegative = view.findViewById(R.id.btn_cancel)
        btPositive = view.findViewById(R.id.btn_ok)
        progress = view.findViewById(R.id.dottedCircle)
        image = view.findViewById(R.id.noController)
        progressLayout = view.findViewById(R.id.progressLayout)
        // Arguments exist only when the dialog was built with newInstance; a dialog created
        // directly keeps the layout's background.
        arguments?.let { bundle ->
                bottomLayout.setBackgroundColor(bundle.getInt(BACK_GROUND))

        }

        tvTitle.text = titleTxt
        tvBody.text = bodyTxt
        btNegative.text = negativeTxt
        btPositive.text = positiveTxt
        btPositive.alpha = positiveAlpha
        btPositive.isEnabled = positiveAlpha == 1F
        btNegative.visibility = cancelVisibility
        btPositive.visibility = positiveVisibility
        progress.visibility = progressVisibility
        image.visibility = imageVisibility
        if (imageId != 0){
            image.setImageResource(imageId)
        }

        // While progress is shown, the dialog window is stretched to fill the screen instead of
        // wrapping its content.
        if (progressVisibility == View.VISIBLE){
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // bind the listener to a button on the dialog pane
        btPositive.setSingleOnClickListener {
            positiveListener?.invoke(it)
        }
        // negativeListener is a public var, so callers can assign it directly; it too is read at
        // click time.
        btNegative.setSingleOnClickListener { negativeListener?.invoke(it) }


        negativeTint?.let {
            btNegative.backgroundTintList = it
        }

        positiveTint?.let {
            btPositive.backgroundTintList = it
        }

        titleTextColor?.let {
            tvTitle.setTextColor(it)
        }

        bodyTextColor?.let {
            tvBody.setTextColor(it)
        }


        positiveTextColor?.let {
            btPositive.setTextColor(it)
        }

        negativeTextColor?.let {
            btNegative.setTextColor(it)
        }

        negativeStrokeTint?.let {
            // The stroke is drawn on the button's existing background drawable, with its width
            // taken from the _1sdp dimension.
            val negativeBackground = btNegative.background as GradientDrawable
            val strokeWidth = resources.getDimensionPixelOffset(R.dimen._1sdp)
            negativeBackground.setStroke(strokeWidth, it)
        }

    }

/**
 * Must be called after the view is created, since both buttons are lateinit. It uses the stored
 * positiveVisibility value rather than the button's current state: a visible positive button gets
 * focus, otherwise the negative one.
 */
fun requestFocus(){
    if(positiveVisibility == View.VISIBLE) {
        btPositive.requestFocus()
    }else{
        btNegative.requestFocus()
    }
}


    override fun onStart() {
        super.onStart()
        // Looks the progress view up again and reapplies the stored visibility each time the
        // fragment starts, undoing the hiding done in onStop.
        val progress : DottedProgressBar = requireView().findViewById(R.id.dottedCircle)
        progress.visibility = progressVisibility
    }

    override fun onStop() {
        super.onStop()
        // Hides the indicator without changing progressVisibility, so the next onStart shows it
        // again.
        if (progressVisibility == View.VISIBLE){
            val progress : DottedProgressBar = requireView().findViewById(R.id.dottedCircle)
            progress.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        val progress : DottedProgressBar = requireView().findViewById(R.id.dottedCircle)
        progress.visibility = View.GONE
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // ADJUST_RESIZE lets the sheet resize when the keyboard appears, and STATE_HIDDEN keeps
        // the keyboard closed when the dialog opens.
        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // The sheet container is the Material dialog's internal design_bottom_sheet view; its
        // behavior is only available once the dialog is shown, which is why this runs in the show
        // listener.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as com.google.android.material.bottomsheet.BottomSheetDialog
            val bottomSheetInternal =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior =
                BottomSheetBehavior.from(bottomSheetInternal!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    // Any drag is immediately reverted to the expanded state, so the user cannot
                    // collapse or swipe away the sheet.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        return dialog
    }

companion object{
    private const val BACK_GROUND = "BG"
    /**
     * The background color travels in the arguments Bundle, so it is kept when the fragment is
     * recreated, unlike the values held in plain fields by the setters.
     */
    fun newInstance(backgroundColor: Int): BottomSheetDialog {
        val dialog = BottomSheetDialog()
        val args = Bundle()
        args.putInt(BACK_GROUND, backgroundColor)
        dialog.arguments = args
        return dialog
    }
}
}
