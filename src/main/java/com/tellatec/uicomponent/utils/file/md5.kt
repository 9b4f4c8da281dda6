package com.tellatec.uicomponent.utils.file

import component.toolkit.utils.encrypt.MD5Utils
import java.io.File

/**
 * 文件的 MD5（32 位小写十六进制）
 */
fun File.md5(): String = MD5Utils.md5(readBytes())
