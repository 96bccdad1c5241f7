package com.lorvinix.view;

import com.zenvabex.app.R;
import com.zenvabex.app.databinding.MeAnswerDetailLayoutBinding;
import com.mvc.info.Info;
import com.lorvinix.viewmodel.MeAnswerDetailViewModel;

import java.io.Serializable;
import java.util.Observable;

// 回答，关注的问题，我的问题答案或问题的详情页
/**
 * One list of a user's Q&A: the extra "info" carries the list in its status ("answered",
 * "concered" or "questioned", read as type) and the user in its uid (read as keyword).
 */
public class MeAnswerDetailActivity extends BaseActivityKotlin<MeAnswerDetailActivity, MeAnswerDetailLayoutBinding, MeAnswerDetailViewModel> {
	public String type = "";
	public String keyword = "";

	@Override
	public int getLayoutId() {
		return R.layout.me_answer_detail_layout;
	}

	@Override
	public int getViewModelId() {
		return 46;
	}

	@Override
	public MeAnswerDetailViewModel createViewModel() {
		return new MeAnswerDetailViewModel(this, getUtil());
	}

	@Override
	public void getIntentData() {
		Serializable extra = getIntent().getSerializableExtra("info");
		if (extra instanceof Info) {
			Info info = (Info) extra;
			type = info.getStatus();
			keyword = info.getUid();
		}
	}

	@Override
	public String getPageName() {
		return "MeAnswerDetailActivity";
	}

	@Override
	public void initFields() {
	}

	@Override
	public void initEvents() {
	}

	@Override
	public void update(Observable o, Object arg) {
	}
}
