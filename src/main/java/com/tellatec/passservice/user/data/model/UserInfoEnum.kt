package com.tellatec.passservice.user.data.model

/**
 * The kind of row shown for a user info field.
 */
enum class UserInfoEnum {
    IMAGE, // 用户头像
    EDIT, // 可编辑类型
    SELECT, // 选择类型
    SHOW // 仅显示
}
