package com.tellatec.studybusiness.databinding;

import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a list_item_group layout */
public final class ListItemGroupBinding implements ViewBinding  {}
