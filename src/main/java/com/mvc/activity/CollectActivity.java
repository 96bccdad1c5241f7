/*
 * Shows the collection menu, where each row opens a screen listing one kind of saved content.
 * onCreate inflates the layout and binds the views, with every row sharing one click listener.
 * onStart reads an Info from the launching intent and shows or hides the whole menu depending on
 * whether one arrived. Row clicks go either through openDetail with a per-row code, which only
 * proceeds for a logged-in user, or straight to a list screen through the reused intent field.
 */
package com.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.view.BillboardListActivity2;
import com.lorvinix.view.ShaiDanMineActivity;

//收藏
public class CollectActivity extends BaseActivity {
	TextView titleText, backText, qaaCountText, partnerCountText,
			liveCountText, issueCountText, coordCountText,billboardCountText;
	LinearLayout allCollectLayout;
	RelativeLayout partnerLayout, issueLayout, liveLayout, qaaLayout,
			coordLayout,billboardLayout;
	/**
	 * Replaced on every onStart by the launching intent's "info" extra; openDetail then writes
	 * uid, username and code into that same object, creating one only when the extra was absent.
	 */
	Info info = null;
	/**
	 * Created lazily and shared by the live, disclose and shaidan branches, so extras from an
	 * earlier click stay on it unless overwritten; the billboard branch replaces it with whatever
	 * startActivityWithInfo returns.
	 */
	private Intent intent = null;
	private ArticleUtil articleUtil = null;

	private void bindViews() {
		allCollectLayout = (LinearLayout) findViewById(R.id.tv_all_collect);
		titleText = (TextView) findViewById(R.id.tv_collect_title);
		backText = (TextView) findViewById(R.id.tv_collect_back);
		partnerLayout = (RelativeLayout) findViewById(R.id.relativeLayout_collect_partner);
		issueLayout = (RelativeLayout) findViewById(R.id.relativeLayout_collect_issue);
		liveLayout = (RelativeLayout) findViewById(R.id.relativeLayout_collect_live);
		qaaLayout = (RelativeLayout) findViewById(R.id.relativeLayout_collect_qaa);
		coordLayout = (RelativeLayout) findViewById(R.id.relativeLayout_collect_coord);
		billboardLayout=(RelativeLayout)findViewById(R.id.relativeLayout_collect_billboard);

		qaaCountText = (TextView) findViewById(R.id.tv_collect_qaaNum);
		partnerCountText = (TextView) findViewById(R.id.tv_collect_yuebanNum);
		liveCountText = (TextView) findViewById(R.id.tv_collect_liveNum);
		issueCountText = (TextView) findViewById(R.id.tv_collect_issueNum);
		coordCountText = (TextView) findViewById(R.id.tv_collect_coordNum);
		billboardCountText = (TextView) findViewById(R.id.tv_collect_billboardNum);
		
		// The count labels start empty; liveCountText is left as the layout sets it.
		coordCountText.setText("");
		partnerCountText.setText("");
		issueCountText.setText("");
		qaaCountText.setText("");
		billboardCountText.setText("");

		backText.setOnClickListener(clickListener);
		issueLayout.setOnClickListener(clickListener);
		partnerLayout.setOnClickListener(clickListener);
		liveLayout.setOnClickListener(clickListener);
		qaaLayout.setOnClickListener(clickListener);
		coordLayout.setOnClickListener(clickListener);
		billboardLayout.setOnClickListener(clickListener);

		// These two rows are not kept in fields; clickListener matches their ids directly.
		findViewById(R.id.relativeLayoutClDisclose).setOnClickListener(
				clickListener);
		findViewById(R.id.relativeLayoutClShaiDan).setOnClickListener(
				clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_collect_back:
				finish();
				break;
			case R.id.relativeLayout_collect_issue:
				// The issue, partner, qaa and coord rows differ only in the code handed to
				// openDetail, which forwards it to ToMeDetailActivity inside the Info.
				openDetail(89);
				break;
			case R.id.relativeLayout_collect_partner:
				openDetail(199);
				break;

			case R.id.relativeLayout_collect_live:
				if (intent == null)
					intent = new Intent();
				intent.setClass(CollectActivity.this,
						PlMeLiveCollectActivity.class);
				intent.putExtra("type", "");
				startActivity(intent);
				break;

			case R.id.relativeLayout_collect_qaa:
				openDetail(509);
				break;
			case R.id.relativeLayout_collect_coord:
				openDetail(200);
				break;
			case R.id.relativeLayout_collect_billboard:
				// Builds a fresh Info rather than touching the shared one, so the billboard path
				// neither checks login nor changes the object from the intent.
				Info info2 = new Info();
				info2.setUserInfo_uid(userId);
				info2.setUserInfo_username(userPhone);
				info2.setTypeClass(25);
				info2.setCodeActivity(24);
				new BillboardListActivity2();
				// articleUtil is created in onCreate before any listener can fire; the returned
				// intent becomes the shared field reused by later clicks.
				intent = articleUtil.startActivityWithInfo(info2, intent,
						BillboardListActivity2.class);
				break;
			case R.id.relativeLayoutClDisclose://我的爆料
				if (intent == null)
					intent = new Intent();
				intent.setClass(CollectActivity.this, ShaiDanMineActivity.class);
				intent.putExtra("type",ShaiDanMineActivity.Companion.getTypeDisclose());
				startActivity(intent);
				break;
			case R.id.relativeLayoutClShaiDan://我的晒单
				if (intent == null)
					intent = new Intent();
				intent.setClass(CollectActivity.this, ShaiDanMineActivity.class);
				intent.putExtra("type",ShaiDanMineActivity.Companion.getTypeShaiDan());
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reloads account details first so a login made elsewhere is seen; with a null or empty userId
	 * the click does nothing at all.
	 */
	public void openDetail(int code) {
		loadAccountInfo();
		if (!"".equals(userId) && userId != null) {
			if (info == null) {
				info = new Info();
			}
			info.setUserInfo_uid(userId);
			info.setUserInfo_username(userPhone);
			info.setCode(code);

			Intent intent = new Intent(CollectActivity.this,
					ToMeDetailActivity.class);
			intent.putExtra("info", info);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	private void applyInfoState() {
		// Runs on each onStart, so the menu is re-evaluated every time the screen returns; with no
		// Info extra the whole menu is hidden and the title blanked.
		info = (Info) getIntent().getSerializableExtra("info");
		if (info == null) {
			allCollectLayout.setVisibility(View.GONE);
			titleText.setText("");
		} else {
			allCollectLayout.setVisibility(View.VISIBLE);
			titleText.setText(R.string.tv_me_collect);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_layout);
		articleUtil=new ArticleUtil(this);
		// Must follow setContentView, because findViewById needs the inflated layout.
		bindViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		applyInfoState();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Logs a page view on every resume, including returns from the screens opened here.
		UserLogUtil.getInstance().writeData("我的收藏","",false,"","");
	}
}
