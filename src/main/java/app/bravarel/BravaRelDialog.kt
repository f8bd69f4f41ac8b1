/*
 * A dialog that gates an action behind a small addition puzzle with two operands and three
 * tappable answers. Only the correct answer dismisses it and invokes onConfirm; a wrong tap
 * replaces the puzzle with a new one. onCreate binds the views and builds the first problem, which
 * must happen before the lazy option views are touched. The close icon cancels through the
 * wrapping cancel listener installed in init. A button sound is released in onStop and recreated
 * in onStart.
 */
package app.bravarel

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import kr.co.sysavan.ssgamelib.R
import java.util.Random

class BravaRelDialog(
    _context: Activity,
    val onConfirm: (() -> Unit)?,
    val onCancel: (() -> Unit)?
) : AppCompatDialog(_context, 0) {

    private val context: Context = _context
    lateinit var rootLayout: LinearLayout
    lateinit var leftOpText: TextView
    lateinit var rightOpText: TextView
    lateinit var resultText: TextView
    private var buttonSound: MediaPlayer? = MediaPlayer.create(getContext(), R.raw.button)
    private val random = Random()
    /**
     * Inflates three option TextViews into rootLayout on first access, so rootLayout must already
     * be assigned.
     */
    private val optionViews by lazy {
        (0..2).map { _ ->
            LayoutInflater.from(context).inflate(R.layout.kids_lock_option, rootLayout, false).apply {
                rootLayout.addView(this)
            } as TextView
        }
    }

    private val showAnimator by lazy {
        ObjectAnimator.ofFloat(rootLayout, "y", 0f, 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
        }
    }

    init {
        // Installs the wrapping cancel listener even when none is given
        setOnCancelListener(null)
    }

    override fun dismiss() {
        // Skips the lazy animator, which reads rootLayout, when the dialog is dismissed before
        // onCreate has run.
        if (::rootLayout.isInitialized) {
            showAnimator.removeAllListeners()
        }
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // onStop nulls the player, so a dialog shown again needs a fresh one.
        if (buttonSound == null) {
            buttonSound = MediaPlayer.create(getContext(), R.raw.button)
        }
    }

    override fun onStop() {
        // A sound still playing (the right answer's tap dismisses at once) is released when it ends.
        buttonSound?.let { if (it.isPlaying) it.setOnCompletionListener { p -> p.release() } else it.release() }
        buttonSound = null
        super.onStop()
    }

    fun generateProblem() {
        val num1 = random.nextInt(8) + 1  // 1~8
        // Keeps the sum between 1 and 8; for example, num1 = 5 gives num2 in 0..3 and a sum in
        // 5..8.
        val num2 = random.nextInt(9 - num1)   // 0 ~ (8-num1)

        leftOpText.text = num1.toString()
        rightOpText.text = num2.toString()
        resultText.text = "?"
        // Picks two distinct wrong values from 1..9 without the sum, adds the sum and shuffles; a
        // sum of 6 might give [9, 6, 2]. Because the sum lies in 1..8, eight wrong candidates
        // remain, so there are always three options for the three views.
        val options = ((1..9) - (num1 + num2)).shuffled(random).take(2).plus(num1 + num2).shuffled(random)
        optionViews.forEachIndexed { i, view -> view.text = options[i].toString() }
    }

    companion object {

        private const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.dialog_bravarel)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rootLayout = findViewById<LinearLayout>(R.id.root)!!

        leftOpText = findViewById<TextView>(R.id.operand_left)!!
        rightOpText = findViewById<TextView>(R.id.operand_right)!!
        resultText = findViewById<TextView>(R.id.result)!!
        generateProblem()

        optionViews.forEachIndexed { i, view ->
            view.setOnClickListener {
                buttonSound?.start()
                // Recomputes the answer from the displayed operands and compares it with the
                // tapped option as text.
                val answer = leftOpText.text.toString().toInt() + rightOpText.text.toString().toInt()
                if (optionViews[i].text.toString() == answer.toString()) {
                    resultText.text = answer.toString()
                    // dismiss is called before onConfirm, so the callback runs after the dialog
                    // has been closed.
                    dismiss()
                    onConfirm?.invoke()
                } else {
                    generateProblem()
                }
            }
            // Turns off the system click sound, because buttonSound plays on each tap instead.
            view.setSoundEffectsEnabled(false)
        }

        val roundView = findViewById<ImageView>(R.id.close)!!
        val roundParent = roundView.parent as View
        // Posts the expansion to the parent's queue instead of running it now, passing 15 as the
        // expansion amount.
        roundParent.post(TouchAreaExpander(roundView, roundParent, 15))

        roundView.setOnClickListener { cancel() }

        // Outside taps do nothing; the close icon cancels the dialog.
        setCanceledOnTouchOutside(false)
    }

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        // Wraps every listener with this dialog, including the null listener passed from init.
        super.setOnCancelListener(CancelListenerWrapper(this, listener))
    }

    override fun show() {
        com.bumptech.glide.e_2.u(this, context as? Activity) { super.show() }
    }
}
