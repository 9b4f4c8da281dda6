/*
 * Plays a pop-in-and-wobble animation on a view: scale rises from 0 through midScale to peakScale
 * and settles at 1, while rotation swings between plus and minus angle near the end. startShake
 * can build a temporary centered image, add it to the activity's content view, and remove it when
 * the animation ends before invoking the callback. shakeView runs the same keyframes on an
 * existing view with no hierarchy changes or callback. Both use AccelerateInterpolator, so
 * keyframe fractions are reached later in wall time than their values suggest.
 */
package com.tellatec.studybusiness

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

object ShakeHelper {
    /**
     * Without an activity, nothing is added to or removed from the hierarchy and only element is
     * animated; with neither element nor activity, childView stays null.
     */
    fun startShake(
        midScale: Float = 0.5f,
        peakScale: Float = 1.2f,
        angle: Float = 10f,
        duration: Long = 1000,
        element: View? = null,
        activity: Activity? = null,
        function: (() -> Unit)? = null
    ) {
        var parentView: ViewGroup? = null
        var childView: View? = element
        // With an activity, the parent is the content frame, and a fresh ImageView is created only
        // when element is null.
        activity?.let {
            parentView = it.window.decorView.findViewById<ViewGroup>(android.R.id.content)
            if (childView == null) {
                childView = ImageView(it)
                (childView as ImageView).setImageResource(R.drawable.zan_vertical)
                val frameLayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Centers the image in the content FrameLayout at its intrinsic size.
                frameLayoutParams.gravity = Gravity.CENTER
                childView?.apply {
                    (this as ImageView).scaleType = ImageView.ScaleType.FIT_CENTER
                    layoutParams = frameLayoutParams
                }
            }
        }
        // A passed-in element is also added here, so it must have no parent when an activity is
        // given, or addView throws.
        parentView?.addView(childView)
        // Fractions apply to interpolated progress, and AccelerateInterpolator squares elapsed
        // time: with 1000 ms, midScale is reached at 500 ms (0.5 squared is 0.25) and peakScale at
        // about 707 ms, held until about 866 ms, then easing to 1.
        val scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.25f, midScale),
            Keyframe.ofFloat(0.5f, peakScale),
            Keyframe.ofFloat(0.75f, peakScale),
            Keyframe.ofFloat(1f, 1f)
        )
        val scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.25f, midScale),
            Keyframe.ofFloat(0.5f, peakScale),
            Keyframe.ofFloat(0.75f, peakScale),
            Keyframe.ofFloat(1f, 1f)
        )
        // Rotation stays 0 until progress 0.6, about 775 ms of 1000, then alternates angle and
        // minus angle every 0.1 and returns to 0; the default swings between 10 and -10 degrees.
        val rotationValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.6f, angle),
            Keyframe.ofFloat(0.7f, -angle),
            Keyframe.ofFloat(0.8f, angle),
            Keyframe.ofFloat(0.9f, -angle),
            Keyframe.ofFloat(1f, 0f)
        )

        ObjectAnimator.ofPropertyValuesHolder(
            childView,
            scaleXValuesHolder,
            scaleYValuesHolder,
            rotationValuesHolder
        ).apply {
            this.duration = duration
            interpolator = AccelerateInterpolator()
            // The listener is attached right after start() on the same thread, before any frame
            // runs, so onAnimationEnd is still delivered.
            start()
            addListener(object :Animator.AnimatorListener{
                override fun onAnimationStart(animator: Animator?) {
                }

                // Also reached after a cancel, since Android calls onAnimationEnd after
                // onAnimationCancel; without an activity the removal is skipped and only the
                // callback runs.
                override fun onAnimationEnd(animator: Animator?) {
                    parentView?.removeView(childView)
                    function?.invoke()
                }

                override fun onAnimationCancel(animator: Animator?) {
                }

                override fun onAnimationRepeat(animator: Animator?) {
                }

            })
        }
    }

    /**
     * All four animation parameters are required here, and the caller's view is neither added,
     * removed nor followed by a callback.
     */
    fun shakeView(
        view: View,
        midScale: Float,
        peakScale: Float,
        angle: Float,
        duration: Long
    ) {

        val scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.25f, midScale),
            Keyframe.ofFloat(0.5f, peakScale),
            Keyframe.ofFloat(0.75f, peakScale),
            Keyframe.ofFloat(1f, 1f)
        )
        val scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.25f, midScale),
            Keyframe.ofFloat(0.5f, peakScale),
            Keyframe.ofFloat(0.75f, peakScale),
            Keyframe.ofFloat(1f, 1f)
        )
        val rotationValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.6f, angle),
            Keyframe.ofFloat(0.7f, -angle),
            Keyframe.ofFloat(0.8f, angle),
            Keyframe.ofFloat(0.9f, -angle),
            Keyframe.ofFloat(1f, 0f)
        )

        ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXValuesHolder,
            scaleYValuesHolder,
            rotationValuesHolder
        ).apply {
            this.duration = duration
            interpolator = AccelerateInterpolator()
            start()
        }
    }
}
