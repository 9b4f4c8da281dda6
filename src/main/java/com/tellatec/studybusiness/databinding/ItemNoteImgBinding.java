package com.tellatec.studybusiness.databinding;

import androidx.viewbinding.ViewBinding;

public final class ItemNoteImgBinding implements ViewBinding {
}
