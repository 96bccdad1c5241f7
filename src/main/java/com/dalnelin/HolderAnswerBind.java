/*
 * Binds one answer row of a list through a generated data-binding class. Every constructor calls
 * the base class first and then initBinding. initBinding binds the item view once and attaches
 * presenters and TaskBillboardDetail objects to the root and to its user, subject and bottom
 * sub-layouts. Each bind call pushes the row's Info into every binding. It also rewrites the host
 * activity, info, task code, type and article helper on the detail objects, because those objects
 * are built once per holder and reused across rows. bind copies the ArticleUtil given to setParams
 * into each detail, so setParams must be called before bind for that helper to take effect.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.databinding.DiscoveryItemAnswerBinding;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.info.Info;
import com.lorvinix.base.BaseTask;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public class HolderAnswerBind extends BaseViewHolder{
    /**
     * Created once in initBinding and reused by every later bind call on this holder.
     */
    private DiscoveryItemAnswerBinding binding = null;

    /**
     * Both start null and are set only by setParams. initBinding runs from the constructors before
     * setParams can be called, so the details built there receive null for both.
     */
    private Intent intent3 = null;
    private ArticleUtil articleUtil2 = null;

    public HolderAnswerBind(View itemView) {
        super(itemView);
        initBinding();
    }

    private void initBinding(){
        binding = (DiscoveryItemAnswerBinding) DataBindingUtil.bind(itemView);
        binding.setAnswerPresenter(new DetailPresenter(context));
        // bind writes code 5 and type 23 back onto this detail on every row. The user presenter
        // below uses code 1 instead.
        binding.setBillboardDetail(new TaskBillboardDetail(context, 23, 5, info, intent3, articleUtil2, new AnswerQuestionActivity()));
        binding.userLayout.setUserPresenter(new TaskBillboardDetail(context, 23, 1, info, intent3, articleUtil2, new AnswerQuestionActivity()));
        binding.userLayout.setPresenter(new BasicDetailPresenter(context));
        binding.subjectLayout.setPresenter(new BasicDetailPresenter(context));
        binding.subjectLayout.setDetail(new TaskBillboardDetail(context, 23, 5, info, intent3, articleUtil2, new QaaQuestionActivity()));
        binding.bottomQaaLayout.setPresenter(new DetailPresenter(context));
        binding.bottomQaaLayout.setDetail(new TaskBillboardDetail(context, 23, 5, info, intent3, articleUtil2, new AnswerQuestionActivity()));
    }

    public void setParams(Intent intent3, ArticleUtil articleUtil2){
        this.intent3 = intent3;
        this.articleUtil2 = articleUtil2;
    }

    public void bind(Info info, int position){
        binding.setInfo(info);
        binding.subjectLayout.setInfo(info);
        binding.userLayout.setInfo(info);
        binding.bottomQaaLayout.setInfo(info);
        // The detail objects outlive a single row, so each field is overwritten here. Otherwise a
        // recycled holder would act on the previous row's Info or helper.
        binding.getBillboardDetail().hostActivity = new AnswerQuestionActivity();
        ((BaseTask) binding.getBillboardDetail()).info = info;
        binding.getBillboardDetail().taskCode = 5;
        ((BaseTask) binding.getBillboardDetail()).type = 23;
        binding.getBillboardDetail().articleUtil = articleUtil2;

        ((BaseTask) binding.userLayout.getUserPresenter()).info = info;
        // The user presenter keeps the host activity it was built with; only its info, code 1,
        // type and helper are refreshed.
        binding.userLayout.getUserPresenter().taskCode = 1;
        ((BaseTask) binding.userLayout.getUserPresenter()).type = 23;
        binding.userLayout.getUserPresenter().articleUtil = articleUtil2;

        binding.subjectLayout.getDetail().hostActivity = new QaaQuestionActivity();
        ((BaseTask) binding.subjectLayout.getDetail()).info = info;
        ((BaseTask) binding.subjectLayout.getDetail()).type = 23;
        binding.subjectLayout.getDetail().taskCode = 5;
        binding.subjectLayout.getDetail().articleUtil = articleUtil2;

        binding.bottomQaaLayout.getDetail().hostActivity = new AnswerQuestionActivity();
        ((BaseTask) binding.bottomQaaLayout.getDetail()).info = info;
        binding.bottomQaaLayout.getDetail().taskCode = 5;
        ((BaseTask) binding.bottomQaaLayout.getDetail()).type = 23;
        binding.bottomQaaLayout.getDetail().articleUtil = articleUtil2;

        // The display-type label inside the user layout is hidden for every answer row.
        binding.userLayout.displayTypeBinding.labelView.setVisibility(View.GONE);
        loadAvatar(binding.userLayout.avatarView, info);
        setIconDrawable(info.getUser_name(), info.getMedal_level_url(), binding.userLayout.nameView);

        // Both branches set the visibility, so a recycled row never keeps the previous row's label
        // state.
        if(!isEmptyOrNull(info.getDisplayorderBottom1())){
            binding.bottomQaaLayout.labelView.setVisibility(View.VISIBLE);
        }else{
            binding.bottomQaaLayout.labelView.setVisibility(View.GONE);
        }
        // Applies the new Info to the views immediately instead of on the next frame, so a
        // recycled row draws the right data at once.
        binding.executePendingBindings();
    }

    /**
     * Whichever super constructor is used sets the base fields that initBinding reads, such as
     * context and info.
     */
    public HolderAnswerBind(View itemView, Context context) {
        super(itemView, context);
        initBinding();
    }

    public HolderAnswerBind(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initBinding();
    }

    public HolderAnswerBind(View itemView, Context context, Info info, View.OnClickListener listener) {
        super(itemView, context, info, listener);
        initBinding();
    }
}
