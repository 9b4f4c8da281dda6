/*
 * Binds one course history row in the normal layout, which adds a level icon, an update-time
 * subtitle and a renewal button to the fields the book layout shows. bind copies the
 * CourseInfoBean into views that the constructor finds once. It sets each optional view to visible
 * or gone in both directions, so a recycled holder keeps nothing from its last item. Renewal
 * clicks open an upgrade dialog built from the item's goods, study clicks call navigateToStudy,
 * and row clicks call navigateToCourse. Each bind replaces all three listeners.
 */
package com.tellatec.studybusiness.history.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tellatec.helper.gone
import com.tellatec.helper.loadImage
import com.tellatec.helper.loadRoundedImage
import com.tellatec.helper.visible
import com.tellatec.studybusiness.DialogHelper
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import com.tellatec.studybusiness.home.ui.fragmentitem.bindExpireTime
import com.tellatec.studybusiness.home.ui.fragmentitem.navigateToCourse
import com.tellatec.studybusiness.home.ui.fragmentitem.navigateToStudy

class StudyHistoryItemNormalHolder(itemView: View) : StudyHistoryBaseViewHolder(itemView) {
    private val rootView: View = itemView
    // 封面
    private val coverImage: ImageView = itemView.findViewById(R.id.iv_cover)
    // vipicon
    private val vipIcon: ImageView = itemView.findViewById(R.id.iv_right_cover_vip)
    // 标题
    private val titleText: TextView = itemView.findViewById(R.id.tv_title)
    // 副标题
    private val subtitleText: TextView = itemView.findViewById(R.id.tv_subtitle)
    // 计数
    private val countText: TextView = itemView.findViewById(R.id.tv_count)
    // 计数item
    private val countItemText: TextView = itemView.findViewById(R.id.tv_count_item)
    // 进度条
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar_study_top_history)

    // 剩余有效期-成长值
    private val expireGrowthText: TextView = itemView.findViewById(R.id.tv_expire_growth)

    // 续费
    private val renewalText: TextView = itemView.findViewById(R.id.tv_renewal)
    // 去学习按钮
    private val learnButton: TextView = itemView.findViewById(R.id.tv_learn)

    // 底部分割线
    private val bottomLine: View = itemView.findViewById(R.id.v_line_bottom)

    override fun bind(item: CourseInfoBean, position: Int) {
        // 封面
        coverImage.loadRoundedImage(item.cover_pic, 5)

        // The icon comes from userInfoService's equity level, not from the course. A flag value of
        // exactly 1 shows it, and any other value hides it.
        if (item.style_template.is_show_level_icon == 1) {
            vipIcon.visible()
            vipIcon.loadImage(userInfoService.getEquityLevelIcon())
        } else {
            vipIcon.gone()
        }

        // 副标题
        subtitleText.text = "最近更新：${item.last_update_at}"

        // 标题
        titleText.text = "${item.course_name}"
        // 计数
        countText.text = "/${item.lesson_count}"
        // 计数item
        countItemText.text = "${item.study_num}"

        // 进度条
        progressBar.max = item.lesson_count
        // As in the book holder, max goes first, so progress is clamped to this item's lesson
        // count rather than the recycled holder's old one.
        progressBar.progress = item.study_num
        // 去学习按钮
        learnButton.text = "${item.study_button_desc}"

        // 续费按钮
        if (item.show_equity == 1) {  // 1显示
            renewalText.visible()
            renewalText.text = "${item.renewal_button_desc}"
        } else {
            renewalText.gone()
        }

        bindExpireTime(expireGrowthText, item)

        // 标记的条目不显示分割线
        if(item.isGoneCurrentLast){
            bottomLine.gone()
        }else{
            bottomLine.visible()
        }

        // 续费点击事件
        renewalText.setOnClickListener { bindRenewalClick(item, it) }

        // 去学习点击事件
        learnButton.setOnClickListener { onLearnClicked(item, it) }

        // 布局点击事件
        rootView.setOnClickListener {  onItemClicked(item, it) }
    }

    /**
     * 续费弹框
     */
    private fun bindRenewalClick(item: CourseInfoBean, view: View) {
        showRenewalDialog(item, view)
    }

    private fun showRenewalDialog(item: CourseInfoBean, view: View) {
        // The renewal description is passed twice, in the second and fourth positions, with the
        // goods description between them. The goods id is converted to Long, and rootView's
        // context hosts the dialog.
        DialogHelper.showUpgradeDialog(
            rootView.context,
            item.renewal_button_desc,
            item.goods.goodsRightDes,
            item.renewal_button_desc,
            item.goods.id.toLong()
        )
    }

    /**
     * 去学习 点击事件
     */
    private fun onLearnClicked(item: CourseInfoBean, view: View) {
        navigateToStudy(item)
    }

    /**
     * 条目 点击事件
     */
    private fun onItemClicked(item: CourseInfoBean, view: View) {
        navigateToCourse(item)
    }


}
