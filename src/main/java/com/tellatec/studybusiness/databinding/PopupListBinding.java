package com.tellatec.studybusiness.databinding;

import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a popup_list layout */
public final class PopupListBinding implements ViewBinding  {}
