/*
 * Declares an empty singleton object with no members or state.
 */
package com.tellatec.studybusiness.home.data.datasource

object StudyHomeTestDataSource {
}
