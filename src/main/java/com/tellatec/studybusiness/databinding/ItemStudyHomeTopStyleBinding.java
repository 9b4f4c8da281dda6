package com.tellatec.studybusiness.databinding;

import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_study_home_top_style layout */
public final class ItemStudyHomeTopStyleBinding implements ViewBinding  {}
