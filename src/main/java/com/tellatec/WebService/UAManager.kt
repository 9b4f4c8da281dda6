/*
 * Declares UAManager as a singleton object with no members.
 */
package com.tellatec.webservice

object UAManager {

}
