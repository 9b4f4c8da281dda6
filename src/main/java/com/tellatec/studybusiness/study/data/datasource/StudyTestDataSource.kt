/*
 * Declares a singleton object with no members of its own.
 */
package com.tellatec.studybusiness.study.data.datasource

object StudyTestDataSource
