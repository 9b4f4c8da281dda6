/*
 * Forwards ViewPager2 page selections to a BannerView, which must be assigned to bannerView before
 * the first callback arrives.
 */
package com.tellatec.cardinflate.ui.view

import androidx.viewpager2.widget.ViewPager2

class DiacrisisPageCallback : ViewPager2.OnPageChangeCallback() {

    lateinit var bannerView: BannerView

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        bannerView.onPageSelected(position)
    }
}
