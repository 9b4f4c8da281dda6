package com.tellatec.studybusiness.databinding;

import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a list_item_subgroup layout */
public final class ListItemSubgroupBinding implements ViewBinding  {}
