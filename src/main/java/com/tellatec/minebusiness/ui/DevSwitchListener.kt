package com.tellatec.minebusiness.ui

import com.tellatec.minebusiness.data.model.SwitchEnum

/**
 * 开发者模式开关变化的监听接口
 */
interface DevSwitchListener {
    /**
     * 当开关状态发生变化时触发
     * @param switchEnum 开关枚举值
     * @param isChecked 是否选中
     * @param position 开关在列表中的位置
     */
    fun onSwitchChanged(switchEnum: SwitchEnum, isChecked: Boolean, position: Int)
}
