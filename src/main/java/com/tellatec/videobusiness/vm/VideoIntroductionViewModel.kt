package com.tellatec.videobusiness.vm

import com.tellatec.archservice.vm.BaseViewModel

/**
 * @description: 视频简介viewModel
 */
class VideoIntroductionViewModel : BaseViewModel() {
}
