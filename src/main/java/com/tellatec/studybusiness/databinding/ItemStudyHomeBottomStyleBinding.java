package com.tellatec.studybusiness.databinding;

import androidx.viewbinding.ViewBinding;

public final class ItemStudyHomeBottomStyleBinding implements ViewBinding {
}
