package com.tellatec.videobusiness.vm

import com.tellatec.archservice.vm.BaseViewModel

/**
 * @description: 视频直播播放viewmodel
 */
class VideoPlayerViewModel : BaseViewModel() {
}
