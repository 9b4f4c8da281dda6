/*
 * Lists the three states a Resource can report.
 */
package com.tellatec.archservice.data.ov

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
