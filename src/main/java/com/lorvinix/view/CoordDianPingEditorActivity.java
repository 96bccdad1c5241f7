package com.lorvinix.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mvc.activity.BaseActivity;
import com.mvc.editor.RichEditor;
import com.lorvinix.model.CoordModel;
import com.lorvinix.util.UserSession;
import com.lorvinix.viewmodel.CoordDianPingViewModel;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.CoordDianpingEditorLayoutBinding;

import java.io.Serializable;

import unnamed.BindingComponent;

/**
 * Review (点评) editor of a place. Extra "info" is the CoordModel that CoordDetailPresenter sends:
 * codeActivity is the mode (1 new review, 2 edit the stored one), idString / coord_keyid the place,
 * plus its origin, url, name, location, units and the score picked on the detail page.
 * CoordDianPingViewModel reads these through the getters below and does the work.
 */
public class CoordDianPingEditorActivity extends BaseActivity {

	private CoordDianpingEditorLayoutBinding layoutBinding = null;
	private CoordDianPingViewModel viewModel = null;
	private CoordModel info = new CoordModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Serializable extra = getIntent().getSerializableExtra("info");
		if (extra instanceof CoordModel) {
			info = (CoordModel) extra;
		}
		// the layout's click bindings go through the component's adapters
		layoutBinding = DataBindingUtil.setContentView(this, R.layout.coord_dianping_editor_layout, new BindingComponent());
		viewModel = new CoordDianPingViewModel(this, new UserSession(this));
		layoutBinding.setViewModel(viewModel);
		// the page's prompts (score, cost, content, shareText) go to the view model
		layoutBinding.editor.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				viewModel.onJsPrompt(view, url, message, defaultValue, result);
				result.confirm();
				return true;
			}
		});
		// the page's load (mode 1 shows the place page's score and cost in it) goes to the view model
		layoutBinding.editor.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				viewModel.onEditorPageLoaded(view, url);
			}
		});
	}

	public CoordDianpingEditorLayoutBinding getLayoutBinding() {
		return layoutBinding;
	}

	public RichEditor getEditor() {
		return layoutBinding.editor;
	}

	public int getMode() {
		return info.getCodeActivity();
	}

	public String getIdString() {
		return info.getIdString();
	}

	public String getCoordKeyId() {
		return info.getCoord_keyid();
	}

	public String getCoordOrigin() {
		return info.getCoord_origin();
	}

	public String getCoordUrl() {
		return info.getCoord_url();
	}

	public String getCoordName() {
		return info.getCoord_name();
	}

	public String getCoordLocation() {
		return info.getCoord_location();
	}

	public String getUnits() {
		return info.getUnits();
	}

	public String getCoordScore() {
		return info.getCoord_score();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		viewModel.onActivityResult(requestCode, resultCode, data);
	}

	/** the view model's onStart is its back handling (handleBack: closes, or asks first when a review is written) */
	@Override
	public void onBackPressed() {
		viewModel.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		viewModel.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		viewModel.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		viewModel.onStop();
	}

	@Override
	protected void onDestroy() {
		viewModel.onDestroy();
		super.onDestroy();
	}
}
