package com.tellatec.updateservice.strategy

/**
 * 应用更新策略<br></br>
 */
interface UpdateStrategy<T> {
    /**
     * 是否提示更新<br></br>
     *
     * @param t 对应TSource
     * @return 是否需要提示更新
     */
    fun shouldUpdate(t: T): Boolean
}
