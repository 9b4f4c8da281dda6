/*
 * Shows a result screen that turns a score between 0 and 3 into three star images, drawing half
 * stars by joining the left part of a filled star bitmap to the right part of an empty one.
 * getLayout inflates the binding that initView then reads. initView first has ARouter inject the
 * score from the launch intent, then picks a star pattern. The buttons close the screen, open the
 * detail route, dispatch an event before closing, or open a web page that explains the score.
 */
package com.tellatec.studybusiness.complete.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.commonservice.AppOptions
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.databinding.ActivityStudyCompleteBinding

import component.event.Event
import component.event.EventDispatcher

/**
 * Registered under this route path, so other screens reach it through ARouter with a score extra.
 */
@Route(path = "/study/result")
class StudyCompleteActivity : BaseActivity() {

    private lateinit var binding: ActivityStudyCompleteBinding

    /**
     * Set by ARouter injection under the key score; it stays 0 if nothing is injected.
     */
    @JvmField
    @Autowired(name = "score")
    var score: Float = 0f
    private lateinit var leftStar: ImageView
    private lateinit var centerStar: ImageView
    private lateinit var rightStar: ImageView


    override fun getLayout(): Any {
        binding = ActivityStudyCompleteBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // Must run before the score checks below; without it score keeps its default 0 and every
        // star shows empty.
        ARouter.getInstance().inject(this)
        leftStar = binding.ivStarLeft
        centerStar = binding.ivStarCenter
        rightStar = binding.ivStarRight
        binding.ivClickBack.setOnClickListener { onBackClick(it) }
        binding.tvGoon.setOnClickListener { onDetailClick(it) }
        binding.tvRestart.setOnClickListener {
            onFinishClick(it)
        }
        binding.tvRuleExplain.setOnClickListener {
            onScoreExplainClick(it)
        }

        // Only exact half-step values match. For example, 1.5 gives a full left star, a half
        // centre star and an empty right star. A value such as 1.2 matches no branch, so no star
        // image is set here.
        if (score == 0f) {
            setStarImage(0f,leftStar)
            setStarImage(0f,centerStar)
            setStarImage(0f,rightStar)
        } else if (score == 0.5f) {
            setStarImage(0.5f,leftStar)
            setStarImage(0f,centerStar)
            setStarImage(0f,rightStar)
        } else if(score == 1f) {
            setStarImage(1f,leftStar)
            setStarImage(0f,centerStar)
            setStarImage(0f,rightStar)
        } else if(score == 1.5f){
            setStarImage(1f,leftStar)
            setStarImage(0.5f,centerStar)
            setStarImage(0f,rightStar)
        } else if(score == 2f){
            setStarImage(1f,leftStar)
            setStarImage(1f,centerStar)
            setStarImage(0f,rightStar)
        } else if(score == 2.5f){
            setStarImage(1f,leftStar)
            setStarImage(1f,centerStar)
            setStarImage(0.5f,rightStar)
        } else if(score == 3f){
            setStarImage(1f,leftStar)
            setStarImage(1f,centerStar)
            setStarImage(1f,rightStar)
        }

    }

    private fun onBackClick(view: View) {
        finish()
    }
    private fun onDetailClick(view: View) {
        ARouter.getInstance().build("/study/detail").navigation()
    }

    private fun onFinishClick(view: View) {
        // 重新学习事件
        EventDispatcher.getInstance().dispatch(Event(2097153,null))
        finish()
    }
    private fun onScoreExplainClick(view: View) {
        // Builds the page address from the configured web host, logs it, and passes it to the
        // hybrid web route with a fixed title.
        val starUrl = AppOptions.EnvironmentConfig.webHost + "agreement/starprivacy"

        Log.e("tom", "starUrl = $starUrl")
        ARouter.getInstance().build("/web/hybrid")
            .withString("url", starUrl)
            .withString("title", "得分说明")
            .navigation()
    }

    /**
     * per is the filled fraction of one star. Values of 0 and 1 use the drawables directly, and
     * any other value builds a new bitmap.
     */
    private fun setStarImage(per: Float, view:ImageView){
        if(per == 0.0f){
            view.setImageResource(R.drawable.icon_study_star_un)
            return
        }
        if(per == 1f){
            view.setImageResource(R.drawable.icon_study_star)
            return
        }

        val filledStar = BitmapFactory.decodeResource(resources, R.drawable.icon_study_star)
        val emptyStar = BitmapFactory.decodeResource(resources, R.drawable.icon_study_star_un)
        // 创建一个与第一张全彩色的图片一样大的partialStar
        val partialStar = Bitmap.createBitmap(filledStar.width, filledStar.height, filledStar.config);
        val canvas = Canvas(partialStar);
        val paint = Paint();


        // Pixel column where the fill stops, truncated toward zero; for example, a 40-pixel-wide
        // star at 0.5 gives 20.
        val colorWidth = (filledStar.width * per).toInt()


        val filledRect = Rect(0, 0, colorWidth, filledStar.height);
        // The same rect is used as source and destination, so the filled star's left part is
        // copied without scaling.
        canvas.drawBitmap(filledStar, filledRect, filledRect, paint);


        // Columns from colorWidth to the right edge come from the empty star, 20 to 40 in the
        // example; the halves line up only if both drawables decode to the same size.
        val emptyRect = Rect(colorWidth, 0, filledStar.width, filledStar.height);
        canvas.drawBitmap(emptyStar, emptyRect, emptyRect, paint);


        view.setImageBitmap(partialStar);
    }

}
