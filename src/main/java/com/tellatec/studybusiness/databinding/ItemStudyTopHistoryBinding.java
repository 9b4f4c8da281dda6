package com.tellatec.studybusiness.databinding;

import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_study_top_history layout */
public final class ItemStudyTopHistoryBinding implements ViewBinding  {}
