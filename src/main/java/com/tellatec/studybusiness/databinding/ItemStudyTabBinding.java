package com.tellatec.studybusiness.databinding;

import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_study_tab layout */
public final class ItemStudyTabBinding implements ViewBinding  {}
