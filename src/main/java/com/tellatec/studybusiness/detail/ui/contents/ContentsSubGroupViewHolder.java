/*
 * Binds one lesson-task row of the expandable contents list and decides what a tap on it does.
 * bind sets the name, the progress subtitle from stateText, and the icon, colours and lock from
 * bindState. It shows the update mask when hasResourse is 2, then installs a click listener. The
 * listener checks login first, then the purchase and trial flags, then the resource and
 * readability flags. Depending on those it opens a study screen, a hybrid web page or a note
 * screen, or shows a toast. The Activity given to the constructor is used only to start login.
 */
package com.tellatec.studybusiness.detail.ui.contents;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.tellatec.commonservice.AppOptions;
import com.tellatec.serviceinterface.interfacc.ILoginService;
import com.tellatec.studybusiness.R;
import com.tellatec.studybusiness.detail.data.model.LessonStateEnum;
import com.tellatec.studybusiness.detail.data.model.SubGroupEntity;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.alvobex.bindinterfaceapi.InterfaceBinder;

import component.toolkit.utils.ToastUtils;

public class ContentsSubGroupViewHolder extends ChildViewHolder {
    private View subLayout;
    private TextView title;
    private TextView subtitle;
    /**
     * Overlay text that covers the row while hasResourse is 2; hidden for any other value.
     */
    private TextView mask;
    private ImageView icon;
    /**
     * Shown with the lock drawable only when canRead is 2.
     */
    private ImageView lock;
    /**
     * Passed to gotoLogin when a tap comes from a user who is not logged in.
     */
    private Activity activity;
    /**
     * Visible only on the last child of a group, as decided by the adapter's isLastItem flag.
     */
    private View bottomLayout;

    public ContentsSubGroupViewHolder(View itemView, Activity activity) {
        super(itemView);
        subLayout = itemView.findViewById(R.id.content_item_sub_layout);
        title = itemView.findViewById(R.id.content_sub_item_title);
        subtitle = itemView.findViewById(R.id.content_sub_item_subtitle);
        mask = itemView.findViewById(R.id.content_item_tv_mask);
        icon = itemView.findViewById(R.id.content_sub_item_icon);
        lock = itemView.findViewById(R.id.content_sub_item_lock);
        bottomLayout = itemView.findViewById(R.id.content_sub_item_bottom);

        this.activity = activity;
    }

    /**
     * Returns s unless it is null or empty, in which case it returns the fixed placeholder text.
     * It is shared by the mask, the update toast and the not-purchased toast.
     */
    private String textOrDefault(String s){
        if(TextUtils.isEmpty(s)){
            return "持续更新中";
        }else{
            return s;
        }
    }

    /**
     * Maps the lesson state to the subtitle label. For LEARNING it appends getProgress() and a
     * percent sign, so progress 40 ends in "40%". Any other state, including null, yields an empty
     * string.
     */
    private String stateText(LessonStateEnum state, SubGroupEntity entity){
        if(state == LessonStateEnum.FINISH){
            return "已完成";
        }else if(state == LessonStateEnum.LEARNING){
            return "已学习" + entity.getProgress() + "%";
        }else if(state == LessonStateEnum.NOTSTART){
            return "未开始";
        }else{
            return "";
        }
    }

    /**
     * Each known state loads its own uiConfig icon URL through Glide, with the not-started
     * drawable as placeholder. A null uiConfig passes null as the model. For a state outside the
     * three, no load runs, so a recycled ImageView keeps the icon its previous row set.
     */
    private void bindState(LessonStateEnum state, SubGroupEntity entity){
        if(state == LessonStateEnum.FINISH){
            Glide.with(icon.getContext()).load(entity.uiConfig != null ? entity.uiConfig.partDownIcon : null)
                    .placeholder(R.drawable.icon_content_sub_notstart)
                    .into(icon);
        }else if(state == LessonStateEnum.LEARNING){
            Glide.with(icon.getContext()).load(entity.uiConfig != null ? entity.uiConfig.partIngIcon : null)
                    .placeholder(R.drawable.icon_content_sub_notstart)
                    .into(icon);
        }else if(state == LessonStateEnum.NOTSTART){
            Glide.with(icon.getContext()).load(entity.uiConfig != null ? entity.uiConfig.partBeginIcon : null)
                    .placeholder(R.drawable.icon_content_sub_notstart)
                    .into(icon);
        }

        // Purchased (hasBuy 1) or trial-allowed (canTry 2) rows get the selected colours; the
        // click listener gates navigation on the same test.
        if(entity.hasBuy == 1 || entity.canTry == 2 ){
            title.setTextColor(icon.getResources().getColor(R.color.item_title_select));
            // A missing config or a null or empty partTextColor falls back to the selected title
            // colour; a malformed one still makes parseColor throw IllegalArgumentException.
            if(entity.uiConfig == null || TextUtils.isEmpty(entity.uiConfig.partTextColor)){
                subtitle.setTextColor(icon.getResources().getColor(R.color.item_title_select));
            }else{
                subtitle.setTextColor(Color.parseColor(entity.uiConfig.partTextColor));
            }
        }else{
            title.setTextColor(icon.getResources().getColor(R.color.item_title_unselect));
            subtitle.setTextColor(icon.getResources().getColor(R.color.item_subtitle_unselect));
        }

        // canRead 2 shows the lock and any other value hides it, including 1, the value that lets
        // the click listener open the task.
        if(entity.canRead == 2){
            lock.setVisibility(View.VISIBLE);
            lock.setImageResource(R.drawable.icon_content_sub_lock);
        }else{
            lock.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the adapter on every bind of a recycled holder, so each view property is set on
     * both branches. index is the child's position within its group and is sent as the "index"
     * extra for type-1 tasks.
     */
    public void bind(final SubGroupEntity entity, final int index, boolean isLastItem){
        title.setText(entity.getName());
        subtitle.setText(stateText(entity.getState(), entity));
        bindState(entity.getState(), entity);

        // Only the group's last child, where isLastItem is true, shows the bottom layout.
        bottomLayout.setVisibility(isLastItem ? View.VISIBLE : View.GONE);

        //显示【持续更新中】遮罩
        if(entity.hasResourse == 2){
            // A null or empty updateDes shows the placeholder text instead.
            mask.setText(textOrDefault(entity.updateDes));
            mask.setVisibility(View.VISIBLE);
        }else{
            mask.setVisibility(View.GONE);
        }

        //小节点击事件分发
        subLayout.setOnClickListener(view -> {
            // Looked up through InterfaceBinder on each tap rather than held in a field.
            ILoginService loginService = InterfaceBinder.getInstance().getService(ILoginService.class);
            // Not logged in: every tap goes to login, whatever the row's flags are.
            if( loginService.isLogin() ){
                //已登录
                if(entity.hasBuy == 1 || entity.canTry == 2 ){
                    //已购买 or 可试听
                    if(entity.hasResourse == 2){
                        //持续更新中【全局】，弹出提示文案
                        ToastUtils.show(textOrDefault(entity.updateDes));
                    }else if(entity.canRead == 1){
                        //未持续更新中
                        int type = entity.type;
                        // Type 1 opens the study screen with course, lesson and task ids; type 3
                        // opens a hybrid page; type 10 opens a note screen; other types do
                        // nothing.
                        if(type == 1){
                            ARouter.getInstance().build("/study/study")
                                    .withInt("course_id", entity.courseId)
                                    .withInt("lesson_id", entity.lessonId)
                                    .withInt("lesson_task_id", entity.id)
                                    .withInt("index", index)
                                    .navigation();
                        }else if(type == 3){
                            //学习巩固网页
                            String url = AppOptions.EnvironmentConfig.Companion.getBaseUrl()
                                    + "yunke-qa/handOut"
                                    + "?course_id=" + entity.courseId
                                    + "&lesson_id=" + entity.lessonId
                                    + "&lesson_task_id=" + entity.id
                                    + "&study_status=" + LessonStateEnum.Companion.contrast(entity.state);
                            // The url is the base URL plus "yunke-qa/handOut" with the ids as
                            // query parameters. For example, course 5, lesson 7 and task 9 give
                            // "?course_id=5&lesson_id=7&lesson_task_id=9&study_status=" followed
                            // by LessonStateEnum.Companion.contrast of the state.
                            ARouter.getInstance().build("/web/hybrid")
                                    .withString("url", url)
                                    .withString("title", "学习巩固")
                                    .navigation();
                        }else if(type == 10){
                            //未开始进入笔记页，否则进入结果页
                            String path;
                            // Only NOTSTART opens the note editor; any other state, including
                            // null, opens the result page. workId is passed as "id".
                            if(entity.state != LessonStateEnum.NOTSTART){
                                path = "/study/noteResult";
                            }else{
                                path = "/study/note";
                            }
                            ARouter.getInstance()
                                    .build(path)
                                    .withInt("courseId", entity.courseId)
                                    .withInt("lessonId", entity.lessonId)
                                    .withInt("taskId", entity.id)
                                    .withInt("id", entity.workId)
                                    .navigation();
                        }
                    }else{
                        //未持续更新中
                        String strRes;
                        // Reached for purchased or trial rows whose canRead is not 1, and shows a
                        // prompt toast instead of navigating.
                        if(entity.hasResourse != 2){
                            strRes = "请先完成前面的关卡";
                        }else{
                            strRes = textOrDefault(entity.updateDes);
                        }
                        ToastUtils.show(strRes);
                    }
                }else{
                    //未购买
                    ToastUtils.show(textOrDefault(entity.toastDes));
                }
            }else{
                //未登录
                loginService.gotoLogin(activity);
            }
        });

    }
}
