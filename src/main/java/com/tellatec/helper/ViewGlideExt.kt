/*
 * Glide-based image helpers for views. Each one skips the load when the URL is null or empty, or
 * when the view's context is an activity that is finishing or destroyed. Backgrounds go through a
 * custom target, plain images go straight into the ImageView, and rounded images first pass
 * through a center-crop and then a rounded-corner transform.
 */
package com.tellatec.helper

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * View设置背景
 */
fun View.loadBackground(url:String?){
    if (!TextUtils.isEmpty(url) && !isActivityDestroyed(context)) {
        Glide.with(context)
            .load(url).into(object : ViewTarget<View, Drawable>(this) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The loaded drawable becomes the view's background, since a plain View has no
                    // image content to set.
                    background = resource
                }
            })
    }
}
/**
 * ImageView 加载图片
 */
fun ImageView.loadImage(url:String?){
    if (!TextUtils.isEmpty(url) && !isActivityDestroyed(context)) {
        Glide.with(context)
            .load(url).into(this)
    }
}

/**
 * ImageView 加载图片(圆角)
 * @param roundingRadius 加载后的圆角，默认为 10
 */
fun ImageView.loadRoundedImage(url:String?,roundingRadius:Int = 10){
    if (!TextUtils.isEmpty(url) && !isActivityDestroyed(context)) {
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(roundingRadius))
            ).into(this)
    }
}

fun isActivityDestroyed(context:Context):Boolean{
    var isActivityDestroyed = false
    if (context is Activity) {
        // isDestroyed exists only from API 17, hence the version check; a context that is not an
        // activity always counts as live.
        if (context.isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed) {
            isActivityDestroyed = true
        }
    }
    return isActivityDestroyed
}
