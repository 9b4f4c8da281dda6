/*
 * Declares an empty marker interface with no members to implement.
 */
package com.tellatec.passservice.user.ui.view

interface OnEditTextChangeListener
