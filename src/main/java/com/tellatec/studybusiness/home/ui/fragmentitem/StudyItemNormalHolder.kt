/*
 * Binds a full course card that can also show a level icon, a last-updated line and a renewal
 * button. The icon and the renewal button follow flags on the item, and each has an else branch
 * that hides the view again, so a recycled holder does not keep a previous item's state. Three
 * click targets are set on every bind. Renewal opens an upgrade dialog and records a renewal
 * event. The study button and the card body both record the start-study event and then call
 * navigateToStudy or navigateToCourse.
 */
package com.tellatec.studybusiness.home.ui.fragmentitem

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tellatec.helper.loadImage
import com.tellatec.helper.loadRoundedImage
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.studybusiness.DialogHelper
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import com.tellatec.uicomponent.utils.MobclickUtils

class StudyItemNormalHolder(itemView: View) : StudyBaseViewHolder(itemView) {

    private val coverView: ImageView = itemView.findViewById(R.id.iv_cover)
    private val vipIconView: ImageView = itemView.findViewById(R.id.iv_right_cover_vip)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val subtitleView: TextView = itemView.findViewById(R.id.tv_subtitle)
    private val countView: TextView = itemView.findViewById(R.id.tv_count)
    private val countItemView: TextView = itemView.findViewById(R.id.tv_count_item)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar_study_top_history)
    private val expireGrowthView: TextView = itemView.findViewById(R.id.tv_expire_growth)
    private val renewalView: TextView = itemView.findViewById(R.id.tv_renewal)
    private val learnView: TextView = itemView.findViewById(R.id.tv_learn)
    private val lineBottomView: View = itemView.findViewById(R.id.v_line_bottom)

    @SuppressLint("SetTextI18n")
    override fun bind(item: CourseInfoBean, position: Int) {
        // 加载封面图片
        coverView.loadRoundedImage(item.cover_pic,5)
        // 根据条件显示/隐藏VIP图标
        if (item.style_template.is_show_level_icon == 1) {
            vipIconView.setVisible()
            // The icon comes from the user info service rather than the item, so every flagged
            // card shows the same level icon. If getUserInfoService returns null, loadImage is
            // passed null.
            vipIconView.loadImage(getUserInfoService()?.getEquityLevelIcon())
        } else {
            vipIconView.setGone()
        }

        // 设置各项文本数据
        subtitleView.text = "最近更新：${item.last_update_at}"
        titleView.text = "${item.course_name}"
        countView.text = "/${item.lesson_count}"
        countItemView.text = "${item.study_num}"

        // 设置进度条
        progressBar.max = item.lesson_count
        progressBar.progress = item.study_num

        // 设置学习按钮的文本
        learnView.text = "${item.study_button_desc}"

        // 根据权益显示/隐藏续费按钮
        if (item.show_equity == 1) {
            renewalView.setVisible()
            renewalView.text = "${item.renewal_button_desc}"
        } else {
            renewalView.setGone()
        }

        // 显示到期时间
        expireGrowthView.setVisible()
        bindExpireTime(expireGrowthView, item)

        // 根据条件显示/隐藏分隔线
        if (item.isGoneCurrentLast) {
            lineBottomView.setGone()
        } else {
            lineBottomView.setVisible()
        }

        // 设置续费按钮点击事件
        renewalView.setOnClickListener {
            // renewal_button_desc is passed as both the first and the fourth argument, and
            // goods.id is converted with toLong for the call.
            DialogHelper.showUpgradeDialog(itemView.context,item.renewal_button_desc,item.goods.goodsRightDes,item.renewal_button_desc,item.goods.id.toLong())
            MobclickUtils.onEvent(MobclickUtils.lessonCardRenewalEvent)

        }

        // 设置学习按钮点击事件
        learnView.setOnClickListener {
            MobclickUtils.onEvent(MobclickUtils.lessonCardStartStudyEvent)
            navigateToStudy(item)
        }
        itemView.setOnClickListener {
            MobclickUtils.onEvent(MobclickUtils.lessonCardStartStudyEvent)
            navigateToCourse(item)
        }
    }
}
