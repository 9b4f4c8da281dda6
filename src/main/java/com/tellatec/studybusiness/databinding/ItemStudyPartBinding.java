package com.tellatec.studybusiness.databinding;

import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_study_part layout */
public final class ItemStudyPartBinding implements ViewBinding  {}
