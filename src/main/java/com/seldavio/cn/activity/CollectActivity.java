/*
 * Shows one of two menus, either the user's collections or their posts, picked by the code of the
 * Info passed in the Intent. Each time the screen starts, getIntentData reapplies which panel and
 * title are visible. Tapping a row passes a row-specific code to toMeDetailActivity, except the
 * live row, which opens its own activity. toMeDetailFragment only navigates when a user id is
 * available.
 */
package com.seldavio.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;

public class CollectActivity extends BaseActivity {

    RelativeLayout relativeLayout_collect_partner, relativeLayout_collect_issue, relativeLayout_collect_live;
    RelativeLayout relativeLayout_collect_coord, relativeLayout_collect_qaa;
    RelativeLayout relativeLayout_tiezi_fatie, relativeLayout_tiezi_huitie, relativeLayout_tiezi_zanguo;
    TextView tv_collect_back, tv_collect_title;
    LinearLayout allCollect, allTiezi;

    TextView tv_collect_qaaNum, tv_collect_yuebanNum, tv_collect_liveNum, tv_collect_issueNum, tv_collect_coordNum;
    TextView tv_tiezi_fatieNum, tv_tiezi_huitieNum, tv_tiezi_zanguoNum;

    Info info = null;
    /**
     * Count values read from shared preferences in init, with "0" when a key is missing.
     */
    String dzfave = "", guidefave = "", wdfave = "", livefave = "", ybfave = "", zbfave = "";
    String t_fatie = "", t_huitie = "", t_zanguo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_layout);
        init();

    }

    /**
     * Runs after onCreate has called init, so the layouts it toggles are already bound.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getIntentData();
    }

    private void getIntentData() {
        info = (Info) getIntent().getSerializableExtra("info");
        // Without an Info extra both panels are hidden and the title is blank.
        if (info == null) {
            allCollect.setVisibility(View.GONE);
            allTiezi.setVisibility(View.GONE);
            tv_collect_title.setText("");
        } else {
            // Code 300 shows the collections panel and 301 the posts panel. Any other code leaves
            // visibility as the layout defines it.
            switch (info.getCode()) {
                case 300:
                    allCollect.setVisibility(View.VISIBLE);
                    allTiezi.setVisibility(View.GONE);
                    tv_collect_title.setText(R.string.tv_me_collect);
                    break;
                case 301:
                    allCollect.setVisibility(View.GONE);
                    allTiezi.setVisibility(View.VISIBLE);
                    tv_collect_title.setText(R.string.tv_me_tiezi);
                    break;
            }
        }
    }

    private void init() {
        allCollect = (LinearLayout) findViewById(R.id.tv_all_collect);
        allTiezi = (LinearLayout) findViewById(R.id.tv_all_tiezi);

        tv_collect_title = (TextView) findViewById(R.id.tv_collect_title);
        tv_collect_back = (TextView) findViewById(R.id.tv_collect_back);

        relativeLayout_collect_partner = (RelativeLayout) findViewById(R.id.relativeLayout_collect_partner);
        relativeLayout_collect_issue = (RelativeLayout) findViewById(R.id.relativeLayout_collect_issue);
        relativeLayout_collect_live = (RelativeLayout) findViewById(R.id.relativeLayout_collect_live);
        relativeLayout_collect_qaa = (RelativeLayout) findViewById(R.id.relativeLayout_collect_qaa);
        relativeLayout_collect_coord = (RelativeLayout) findViewById(R.id.relativeLayout_collect_coord);

        relativeLayout_tiezi_fatie = (RelativeLayout) findViewById(R.id.relativeLayout_tiezi_fatie);
        relativeLayout_tiezi_huitie = (RelativeLayout) findViewById(R.id.relativeLayout_tiezi_huitie);
        relativeLayout_tiezi_zanguo = (RelativeLayout) findViewById(R.id.relativeLayout_tiezi_zanguo);

        tv_collect_qaaNum = (TextView) findViewById(R.id.tv_collect_qaaNum);
        tv_collect_yuebanNum = (TextView) findViewById(R.id.tv_collect_yuebanNum);
        tv_collect_liveNum = (TextView) findViewById(R.id.tv_collect_liveNum);
        tv_collect_issueNum = (TextView) findViewById(R.id.tv_collect_issueNum);
        tv_collect_coordNum = (TextView) findViewById(R.id.tv_collect_coordNum);

        tv_tiezi_fatieNum = (TextView) findViewById(R.id.tv_tiezi_fatieNum);
        tv_tiezi_huitieNum = (TextView) findViewById(R.id.tv_tiezi_huitieNum);
        tv_tiezi_zanguoNum = (TextView) findViewById(R.id.tv_tiezi_zanguoNum);


        // Each preference is read with a default of "0", so a missing key yields "0" rather than
        // null.
        dzfave = sp.getString("dzfave", "0");
        guidefave = sp.getString("guidefave", "0");
        wdfave = sp.getString("wdfave", "0");
        livefave = sp.getString("livefave", "0");
        ybfave = sp.getString("ybfave", "0");
        zbfave = sp.getString("zbfave", "0");

        t_huitie = sp.getString("Count_post", "0");
        t_fatie = sp.getString("Count_thread", "0");
        t_zanguo = sp.getString("Count_zaned", "0");

        // The count labels are blanked when the screen is built.
        tv_collect_coordNum.setText("");
        tv_collect_yuebanNum.setText("");
        tv_collect_issueNum.setText("");
        tv_collect_liveNum.setText("");
        tv_collect_qaaNum.setText("");

        tv_tiezi_fatieNum.setText("");
        tv_tiezi_huitieNum.setText("");
        tv_tiezi_zanguoNum.setText("");

        tv_collect_back.setOnClickListener(listener);
        relativeLayout_collect_issue.setOnClickListener(listener);
        relativeLayout_collect_partner.setOnClickListener(listener);
        relativeLayout_collect_live.setOnClickListener(listener);
        relativeLayout_collect_qaa.setOnClickListener(listener);
        relativeLayout_collect_coord.setOnClickListener(listener);

        relativeLayout_tiezi_fatie.setOnClickListener(listener);
        relativeLayout_tiezi_huitie.setOnClickListener(listener);
        relativeLayout_tiezi_zanguo.setOnClickListener(listener);
    }

    /**
     * Each row maps to a code that ToMeDetailActivity receives inside the Info extra. Example: the
     * question-and-answer row sends 509.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_collect_back:
                    CollectActivity.this.finish();
                    break;
                case R.id.relativeLayout_collect_issue:
                    toMeDetailFragment(89);
                    break;
                case R.id.relativeLayout_collect_partner:
                    toMeDetailFragment(199);
                    break;
                case R.id.relativeLayout_collect_qaa:
                    toMeDetailFragment(509);
                    break;
                case R.id.relativeLayout_collect_live:
                    Intent i = new Intent(CollectActivity.this, PlMeLiveCollectActivity.class);
                    startActivity(i);
                    break;
                case R.id.relativeLayout_collect_coord:
                    toMeDetailFragment(200);
                    break;

                case R.id.relativeLayout_tiezi_fatie:
                    toMeDetailFragment(69);
                    break;
                case R.id.relativeLayout_tiezi_huitie:
                    toMeDetailFragment(99);
                    break;
                case R.id.relativeLayout_tiezi_zanguo:
                    toMeDetailFragment(79);
                    break;
            }
        }
    };

    /**
     * Navigates only when getUid yields a user id. It reuses the Info from the Intent when present
     * and overwrites its uid, username and code.
     */
    public void toMeDetailFragment(int code) {
        getUid();
        // Null and "" both fail this test. "".equals(null) is true for neither, and then uid !=
        // null rejects null, so nothing opens.
        if (!"".equals(uid) && uid != null) {
            if (info == null) {
                info = new Info();
            }
            info.setUserInfo_uid(uid);
            info.setUserInfo_username(userName);
            info.setCode(code);
            Intent intent = new Intent(CollectActivity.this, ToMeDetailActivity.class);
            intent.putExtra("info", info);
            // FLAG_ACTIVITY_NEW_TASK makes the detail screen start as the root of a task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
