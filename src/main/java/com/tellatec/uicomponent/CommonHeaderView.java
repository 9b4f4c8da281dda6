package com.tellatec.uicomponent;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Header bar that inflates common_header_view into itself. Only the centre title, right title and
 * left icon are kept for callers, each also under the other names the screens use.
 */
public class CommonHeaderView extends RelativeLayout {
    public TextView centerTitle;
    public TextView rightTitle;
    public ImageView leftIcon;
    public TextView titleText, titleView, title, tvTitle, tvRight, tvSkip;
    public ImageView backButton, backView, back, ivBack, ivLeft, closeButton;
    private Context context;

    public CommonHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated children become children of this layout. mView is
        // this same view.
        View mView = LayoutInflater.from(context).inflate(R.layout.common_header_view, this, true);
        centerTitle = mView.findViewById(R.id.tv_center_title);
        // A null typeface with BOLD makes the default font bold, so the layout's own font family
        // is not kept.
        centerTitle.setTypeface(null,Typeface.BOLD);//加粗
        rightTitle = mView.findViewById(R.id.tv_right_title);
        leftIcon = mView.findViewById(R.id.iv_left);
        titleText = titleView = title = tvTitle = centerTitle;
        tvRight = tvSkip = rightTitle;
        backButton = backView = back = ivBack = ivLeft = closeButton = leftIcon;
    }
}
