package com.lorvinix.view;

import com.zenvabex.app.R;
import com.zenvabex.app.databinding.MeAnswerLayoutBinding;
import com.lorvinix.viewmodel.MeAnswerViewModel;

import java.util.Observable;

/**
 * 我的问答: three entries (followed questions, my questions, my answers), each opening
 * MeAnswerDetailActivity with its status string. The entries' layouts carry the status strings as
 * the binding's title, subtitle and content, and clicks go to MeAnswerViewModel.onOptionClick.
 */
public class MeAnswerActivity extends BaseActivityKotlin<MeAnswerActivity, MeAnswerLayoutBinding, MeAnswerViewModel> {

	@Override
	public int getLayoutId() {
		return R.layout.me_answer_layout;
	}

	@Override
	public int getViewModelId() {
		return 46;
	}

	@Override
	public MeAnswerViewModel createViewModel() {
		return new MeAnswerViewModel(this, getUtil());
	}

	@Override
	public void getIntentData() {
	}

	@Override
	public String getPageName() {
		return "MeAnswerActivity";
	}

	@Override
	public void initFields() {
	}

	@Override
	public void initEvents() {
		MeAnswerLayoutBinding binding = getBinding();
		if (binding != null) {
			binding.setTitle(MeAnswerViewModel.Companion.getConcernedType());
			binding.setSubtitle(MeAnswerViewModel.Companion.getQuestionedType());
			binding.setContent(MeAnswerViewModel.Companion.getAnsweredType());
		}
	}

	@Override
	public void update(Observable o, Object arg) {
	}
}
