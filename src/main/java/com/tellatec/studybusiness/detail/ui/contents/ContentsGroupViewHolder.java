/*
 * Draws one lesson row of the course directory and turns its arrow as the group opens or closes.
 * The constructor caches the child views; bind then styles the row from a GroupEntity, choosing
 * the badge, gray or normal text, icon and arrow, and a tinted background from the lesson's codes
 * and UiConfig. collapse and expand route to the arrow helpers, which animate only when the given
 * position matches toggledPosition and otherwise set the final angle at once.
 */
package com.tellatec.studybusiness.detail.ui.contents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellatec.studybusiness.R;
import com.tellatec.studybusiness.detail.data.model.GroupEntity;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import component.toolkit.utils.App;

/**
 * 课程目录 父节点布局
 */
public class ContentsGroupViewHolder extends GroupViewHolder   {
    private ImageView iconView;
    private ImageView arrowView;
    private ImageView tryView;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Hides the inherited public itemView field of the holder but points to the same view, the one
     * whose background bind replaces.
     */
    private View itemView;
    /**
     * Context of the row view, used for Glide requests and drawable lookup.
     */
    private Context context;

    /**
     * Looks each child view up once here, so bind only sets data.
     */
    public ContentsGroupViewHolder(View itemView) {
        super(itemView);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        this.context = itemView.getContext();
        this.itemView = itemView;
        iconView = itemView.findViewById(R.id.content_item_icon);
        arrowView = itemView.findViewById(R.id.content_item_arrow);
        tryView = itemView.findViewById(R.id.content_item_try);
        titleView = itemView.findViewById(R.id.content_item_title);
        subtitleView = itemView.findViewById(R.id.content_item_subtitle);
    }

    // Animate only the group whose position was last toggled; others just snap
    private void collapseArrow(int flatPosition) {
        // Only the row that matches toggledPosition animates; it is then reset to -1 so later rebinds snap
        // instead of animating again. The rotation is reset first so the animation starts from a
        // known angle, and fillAfter keeps the end pose.
        if (toggledPosition != -1 && toggledPosition == flatPosition) {
            arrowView.setRotation(0);
            RotateAnimation rotate = new RotateAnimation(90, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(400);
            rotate.setFillAfter(true);
            arrowView.setAnimation(rotate);
            toggledPosition = -1;
        }else {
            arrowView.setRotation(0);
        }

    }

    /**
     * Mirror of collapseArrow: a matching position plays a 400 ms turn from 0 to 90 degrees, and
     * any other just sets 90. The animated path leaves the rotation property at 0 and relies on
     * fillAfter to hold the drawn 90-degree pose.
     */
    private void expandArrow(int flatPosition) {
        if (toggledPosition != -1 && toggledPosition == flatPosition) {
            arrowView.setRotation(0);
            RotateAnimation rotate = new RotateAnimation(0f, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(400);
            rotate.setFillAfter(true);
            arrowView.setAnimation(rotate);
            toggledPosition = -1;
        }else {
            arrowView.setRotation(90);
        }

    }

    @Override
    public void collapse(int index) {
        // The index is the flat position compared with toggledPosition.
        collapseArrow(index);
    }

    @Override
    public void expand(int index) {
        // Passes the flat position on; only a match with toggledPosition animates.
        expandArrow(index);
    }

    /**
     * Only GroupEntity items are styled; any other group leaves the recycled views with whatever
     * they last showed.
     */
    public void bind(ExpandableGroup entity) {
        if (entity instanceof GroupEntity) {
            GroupEntity model = (GroupEntity) entity;
            titleView.setText(entity.getTitle());
            subtitleView.setText(model.subTitle);

            // Each branch sets visibility, so a recycled row never keeps a stale badge. Example:
            // tagPart 2 shows freeIcon even when hasBuy is 0; tagPart 3 with hasBuy 1 shows
            // expIcon; tagPart 3 with hasBuy 0 hides the badge.
            if (model.tagPart == 2) { // 免费
                tryView.setVisibility(View.VISIBLE);
                Glide.with(context).load(model.uiConfig != null ? model.uiConfig.freeIcon : null).into(tryView);
            }   else if (model.tagPart == 3 && model.hasBuy == 1) { // 限免
                tryView.setVisibility(View.VISIBLE);
                Glide.with(context).load(model.uiConfig != null ? model.uiConfig.expIcon : null).into(tryView);
            } else {
                tryView.setVisibility(View.GONE);
            }

            // Gray style unless the lesson is bought or tagPart is 2; for example hasBuy 0 with
            // tagPart 3 lands here, so that row is gray and has no badge.
            if (model.hasBuy != 1 && model.tagPart != 2) { // 未购买
                titleView.setTextColor(App.getInstance().application.getResources().getColor(R.color.item_study_part_unlock, null));
                subtitleView.setTextColor(App.getInstance().application.getResources().getColor(R.color.item_study_part_unlock, null));
                // iconType 1 picks the ban icons; every other value, including 0, falls to the
                // jiang icons.
                if (model.iconType == 1) {
                    Glide.with(context).load(model.uiConfig != null ? model.uiConfig.banGrayIcon : null).placeholder(R.drawable.icon_study_ban_gray).into(iconView);
                } else {
                    Glide.with(context).load(model.uiConfig != null ? model.uiConfig.jiangGrayIcon : null).placeholder(R.drawable.icon_study_jiang_gray).into(iconView);
                }
                arrowView.setImageResource(R.drawable.icon_content_arrow_gray);
                // mutate gives this row its own drawable state, so setting the tint does not
                // recolour other views that use the same resource.
                Drawable background = context.getDrawable(R.drawable.bg_common_purple_10).mutate();
                // Gray rows tint with lessonBgColor; a null config or an empty string falls back
                // to white, while a non-empty string that Color.parseColor cannot read throws.
                int color = model.uiConfig != null && !TextUtils.isEmpty(model.uiConfig.lessonBgColor)? Color.parseColor(model.uiConfig.lessonBgColor) : Color.parseColor("#ffffff");
                background.setTint(color);
                itemView.setBackground(background);

            } else {
                // Normal style: here the background colour depends on iconType, unlike the gray
                // branch, which uses lessonBgColor for both icon types.
                titleView.setTextColor(App.getInstance().application.getResources().getColor(R.color.color_ff333333, null));
                subtitleView.setTextColor(App.getInstance().application.getResources().getColor(R.color.color_666666, null));
                if (model.iconType == 1) {
                    Glide.with(context).load(model.uiConfig != null ? model.uiConfig.banNormIcon : null).placeholder(R.drawable.icon_study_ban_gray).into(iconView);
                    Drawable background = context.getDrawable(R.drawable.bg_common_purple_10).mutate();
                    // Same white fallback and parse rule as the gray branch, using
                    // lessonBgColorBan.
                    int color = model.uiConfig != null && !TextUtils.isEmpty(model.uiConfig.lessonBgColorBan)? Color.parseColor(model.uiConfig.lessonBgColorBan) : Color.parseColor("#ffffff");
                    background.setTint(color);
                    itemView.setBackground(background);
                } else {
                    Glide.with(context).load(model.uiConfig != null ? model.uiConfig.jiangNormIcon : null).placeholder(R.drawable.icon_study_jiang_gray).into(iconView);
                    Drawable background = context.getDrawable(R.drawable.bg_common_purple_10).mutate();
                    // Any iconType other than 1 tints with lessonBgColorJiang.
                    int color = model.uiConfig != null && !TextUtils.isEmpty(model.uiConfig.lessonBgColorJiang)? Color.parseColor(model.uiConfig.lessonBgColorJiang) : Color.parseColor("#ffffff");
                    background.setTint(color);
                    itemView.setBackground(background);
                }
                // Both branches set the arrow image, so recycling cannot leave the gray arrow on a
                // bought row.
                arrowView.setImageResource(R.drawable.icon_content_arrow);
            }
        }
    }

}
