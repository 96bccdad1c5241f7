/*
 * Runs a partner filter screen with three criteria, travel time, destination and start place, each
 * shown as a row that holds either a highlighted value with a delete control or the "不限" label
 * with an arrow. onCreate reads the caller's extras, binds the views and paints the rows from a
 * PartnerModel passed in as "info". Tapping a row opens PartnerFilterTypeActivity with request
 * code 300 and a model whose code (1 time, 2 destination, 3 start place) picks the criterion. The
 * answer comes back through onActivityResult as result code 199, 197 or 198. Chosen times and
 * destinations are also kept in the "filter" shared preferences, and the done button rebuilds a
 * PartnerModel from the row labels and those preferences and returns it with result code 200.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView3;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.AnalyticsUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen state lives partly in these fields and partly in the "filter" preferences. The row labels
 * also act as state: done decides whether each criterion is set by checking whether its label
 * reads "不限".
 */
public class PartnerFilterActivity extends BaseActivity implements View.OnClickListener {

    TextView backView, doneView, timeDetailView, destinationDetailView, startPlaceDetailView;
    TextView spareTextView, extraTextView;
    RelativeLayout timeLayout, destinationLayout, startPlaceLayout, filterDescLayout;
    TagView3 filterTagView;
    TextView destinationArrow, destinationDeleteView, timeArrow, timeDeleteView, startPlaceArrow, startPlaceDeleteView;
    /**
     * destinationSeid starts as an empty string and later holds a comma-separated id list. Both it
     * and the other strings can become null, because intent extras and the delete button assign
     * null.
     */
    String beginTime, backTime, destination, startPlace, chosenPlace, destinationSeid = "";
    /**
     * 0 is the start place id sent back when no start place was picked or after the start place is
     * deleted.
     */
    int startPlaceId = 0;
    /**
     * filterPrefs always points at the "filter" file. haveTimePrefs holds one int, "havetime",
     * which is 1 or 0 depending on whether the last submitted filter had a valid begin time.
     */
    SharedPreferences filterPrefs, haveTimePrefs;
    Context context;
    PartnerModel partnerModel;
    /**
     * Hold the destination names split on "|" and the ids split on ","; the destination row click
     * sends both to the picker. They can be set to null there when no ids are stored.
     */
    String[] destinationTags = new String[]{}, destinationSeids = new String[]{};
    /**
     * Only a time result (199) sets these, so until one arrives a click on the time row sends "0"
     * for both.
     */
    long beginTimeMillis, backTimeMillis;
    /**
     * Comes from the caller's "code" extra, with 0 when it is absent. A value of 1 makes done and
     * the destination row use boundId and boundName. A destination result sets it to 2, so later
     * reads come from preferences.
     */
    int sourceCode;
    String pendingBeginTime, pendingBackTime, pendingTag;
    /**
     * The "" defaults only last until readIntentExtras runs; missing string extras then replace
     * them with null.
     */
    String parentId = "", boundId = "", boundName = "";
    Choreographer.FrameCallback frameCallback = null;
    private HomeUtil dialogHelper = null;
    String pendingValue;
    HashMap<String, String> paramMap = new HashMap<String, String>();
    String selectedDestination;
    String unusedText;

    /**
     * Copies the launching intent's "code", "parentId", "boundId" and "boundName" extras into
     * fields. It must run before any click, because onClick branches on sourceCode and reads the
     * bound id and name.
     */
    private void readIntentExtras() {
        Intent navIntent = new Intent();
        navIntent = getIntent();
        int callCode = navIntent.getIntExtra("code", 0);
        String callerParentId = navIntent.getStringExtra("parentId");
        String callerBoundId = navIntent.getStringExtra("boundId");
        String callerBoundName = navIntent.getStringExtra("boundName");
        sourceCode = callCode;
        parentId = callerParentId;
        boundId = callerBoundId;
        boundName = callerBoundName;
    }

    /**
     * Parses text in the year–month–day pattern with the literal characters between the fields,
     * using the default locale and time zone. Empty or null input returns 0. If parsing throws,
     * the exception is printed and the Date built at the start is used, so the result is the time
     * of the call.
     */
    public static long parseDateToMillis(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            date = formatter.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Turns epoch milliseconds into text in the same pattern parseDateToMillis reads, in the
     * default time zone.
     */
    public static String formatMillisToDate(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String timeStr = sdf.format(new Date(timeMillis));
        return timeStr;
    }

    /**
     * Looks up every row view and sends all eight clickable views (back, done, three rows and
     * three delete buttons) to onClick. It must run before applyPartnerModel, which writes into
     * these views.
     */
    private void bindViews() {
        filterDescLayout = (RelativeLayout) findViewById(R.id.ll_filter_desc);
        timeArrow = (TextView) findViewById(R.id.arrow1);
        timeDeleteView = (TextView) findViewById(R.id.filter_delete1);
        startPlaceArrow = (TextView) findViewById(R.id.arrow3);
        startPlaceDeleteView = (TextView) findViewById(R.id.filter_delete3);
        destinationArrow = (TextView) findViewById(R.id.arrow2);
        destinationDeleteView = (TextView) findViewById(R.id.filter_delete2);
        timeDetailView = (TextView) findViewById(R.id.partner_filter_time_detail);
        destinationDetailView = (TextView) findViewById(R.id.partner_filter_destination_detail);
        startPlaceDetailView = (TextView) findViewById(R.id.partner_filter_startplace_detail);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_filter_time);
        destinationLayout = (RelativeLayout) findViewById(R.id.rl_filter_destination);
        filterTagView = (TagView3) findViewById(R.id.tagView_filter_desc);
        startPlaceLayout = (RelativeLayout) findViewById(R.id.rl_filter_startplace);
        backView = (TextView) findViewById(R.id.partner_back);
        doneView = (TextView) findViewById(R.id.partner_filter_done);
        backView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        destinationLayout.setOnClickListener(this);
        startPlaceLayout.setOnClickListener(this);
        timeDeleteView.setOnClickListener(this);
        destinationDeleteView.setOnClickListener(this);
        startPlaceDeleteView.setOnClickListener(this);
        // The tag view gets type 2 and the full screen width in pixels, which it uses to lay out
        // the destination tags.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int displayWidth = metrics.widthPixels;
        filterTagView.setType(2);
        filterTagView.setWith(displayWidth);
    }

    /**
     * Paints the three rows from the PartnerModel in the "info" extra and keeps the intent in
     * pendingIntent. If the extra is missing or of another type, partnerModel stays null and every
     * row keeps its layout appearance.
     */
    private void applyPartnerModel() {
        Intent receivedIntent = getIntent();
        pendingIntent = receivedIntent;
        if (receivedIntent != null) {
            Serializable infoData = pendingIntent.getSerializableExtra("info");
            if (infoData != null && infoData instanceof PartnerModel) {
                partnerModel = (PartnerModel) infoData;
            }
            if (partnerModel != null) {
                beginTime = partnerModel.getPartner_filter_time();
                backTime = partnerModel.getPartner_filter_backtime();
                // Here the model's time is date text in the parseDateToMillis pattern. Empty text,
                // "不限" and "0" all count as no time; they are replaced with empty strings and the
                // row shows "不限".
                if (beginTime != null && !"".equals(beginTime) && !"不限".equals(beginTime) && !"0".equals(beginTime) && beginTime != "0") {
                    long beginMillis = parseDateToMillis(beginTime);
                    long retMillis = parseDateToMillis(backTime);
                    // Both dates are converted to epoch milliseconds and then divided by 1000, so
                    // the range formatter is given seconds.
                    timeDetailView.setText(DateUtils.formatDateRange(beginMillis / 1000, retMillis / 1000));
                    timeDetailView.setTextColor(getResources().getColor(R.color.blue_3377aa));
                    timeArrow.setVisibility(View.GONE);
                    timeDeleteView.setVisibility(View.VISIBLE);
                } else {
                    beginTime = "";
                    backTime = "";
                    timeDetailView.setText("不限");
                    timeDetailView.setTextColor(getResources().getColor(R.color.darker_gray));
                    timeArrow.setVisibility(View.VISIBLE);
                    timeDeleteView.setVisibility(View.GONE);
                }
                destination = partnerModel.getPartner_filter_destination();
                destinationSeid = partnerModel.getPartner_filter_seid();
                // The seid, not the destination name, decides whether a destination is set. With a
                // seid of "0", empty, null or "不限", the tag area is hidden even when a name is
                // present.
                if ("0".equals(destinationSeid) || destinationSeid == null || "".equals(destinationSeid) || "不限".equals(destinationSeid)) {
                    destinationDetailView.setText("不限");
                    destinationDetailView.setTextColor(getResources().getColor(R.color.darker_gray));
                    filterDescLayout.setVisibility(View.GONE);
                    destinationArrow.setVisibility(View.VISIBLE);
                    destinationDeleteView.setVisibility(View.GONE);
                } else {
                    filterDescLayout.setVisibility(View.VISIBLE);
                    destinationDetailView.setText("");
                    // Each "|"-separated name becomes one tag whose id is its position. For
                    // example, "A|B" gives two tags with ids 0 and 1. Java's split drops trailing
                    // empty pieces, so "A|" gives a single tag.
                    destinationTags = destination.split("\\|");
                    List<Tag> tagList = new ArrayList<Tag>();
                    for (int i = 0; i < destinationTags.length; i++) {
                        tagList.add(new Tag(i, destinationTags[i], "#f0f0f0", false, true));
                    }
                    filterTagView.setTagList(tagList);
                    filterTagView.drawTagAgain();
                    destinationArrow.setVisibility(View.GONE);
                    destinationDeleteView.setVisibility(View.VISIBLE);
                }
                startPlace = partnerModel.getPartner_filter_startplace();
                startPlaceId = partnerModel.getPartner_filter_spid();
                // The start place id is copied even when the name means no filter. Only a real
                // name switches the row to the highlighted style with the delete control.
                if (startPlace != null && !"".equals(startPlace) && !"不限".equals(startPlace)) {
                    startPlaceDetailView.setText(startPlace);
                    startPlaceDetailView.setTextColor(getResources().getColor(R.color.blue_3377aa));
                    startPlaceArrow.setVisibility(View.GONE);
                    startPlaceDeleteView.setVisibility(View.VISIBLE);
                } else {
                    startPlaceDetailView.setText("不限");
                    startPlaceDetailView.setTextColor(getResources().getColor(R.color.darker_gray));
                }
            }
        }
    }

    /**
     * Only answers to request 300, which every row click uses, are handled. Each result code
     * carries one criterion, and a null data intent leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (reqCode != 300) {
            return;
        }
        switch (resultCode) {
            // Destination result. It sets sourceCode to 2, so done and the destination row no
            // longer use the caller's bound destination and read the "choosedPlace" and "seid"
            // preferences instead.
            case 197:
                if (data == null) {
                    return;
                }
                sourceCode = 2;
                filterPrefs = getSharedPreferences("filter", Context.MODE_PRIVATE);
                Editor editor2 = filterPrefs.edit();
                chosenPlace = data.getStringExtra("destination");
                destinationSeid = data.getStringExtra("seid");
                // An empty name or "不限" clears the tags and stores empty strings, which done later
                // reads back as no destination.
                if (chosenPlace == null || "".equals(chosenPlace) || "不限".equals(chosenPlace)) {
                    destinationDetailView.setText("不限");
                    destinationDetailView.setTextColor(getResources().getColor(R.color.darker_gray));
                    destinationDetailView.setVisibility(View.VISIBLE);
                    destinationArrow.setVisibility(View.VISIBLE);
                    destinationTags = new String[]{};
                    filterTagView.removeAllViews();
                    filterTagView.setTagsClear();
                    filterTagView.setTagList(new ArrayList<Tag>());
                    filterTagView.drawTagAgain();
                    destinationDeleteView.setVisibility(View.GONE);
                    editor2.putString("choosedPlace", "");
                    editor2.putString("seid", "");
                    editor2.commit();
                } else {
                    filterDescLayout.setVisibility(View.VISIBLE);
                    destinationArrow.setVisibility(View.GONE);
                    destinationDeleteView.setVisibility(View.VISIBLE);
                    destinationDetailView.setText("");
                    // The ids split on "," and the names split on "|". For example, seid "12,34"
                    // with names "A|B" gives two ids and two tags.
                    destinationSeids = destinationSeid.split(",");
                    destinationTags = chosenPlace.split("\\|");
                    List<Tag> tagList = new ArrayList<Tag>();
                    for (int i = 0; i < destinationTags.length; i++) {
                        tagList.add(new Tag(i, destinationTags[i], "#f0f0f0", false, true));
                        filterTagView.setTagList(tagList);
                        filterTagView.drawTagAgain();
                    }
                    filterTagView.drawTagAgain();
                    // The raw strings are kept under "choosedPlace" and "seid" so that done and
                    // the next destination click can rebuild the selection.
                    editor2.putString("choosedPlace", chosenPlace);
                    editor2.putString("seid", destinationSeid);
                    editor2.commit();
                }
                break;
            // Start place result. startPlaceId is updated before the empty-name check, so a result
            // with an id but no name changes the id while the row text stays as it was.
            case 198:
                if (data == null) {
                    return;
                }
                String startPlaceExtra = data.getStringExtra("startplace");
                startPlaceId = data.getIntExtra("spid", 0);
                if (startPlaceExtra == null || "".equals(startPlaceExtra)) {
                    return;
                }
                startPlaceDetailView.setText(startPlaceExtra);
                if ("不限".equals(startPlaceExtra)) {
                    startPlaceDetailView.setTextColor(getResources().getColor(R.color.darker_gray));
                } else {
                    startPlaceDetailView.setTextColor(getResources().getColor(R.color.blue_3377aa));
                    startPlaceArrow.setVisibility(View.GONE);
                    startPlaceDeleteView.setVisibility(View.VISIBLE);
                }
                break;
            // Time result. The extras are written to preferences before any check, so done reads
            // them even when this branch returns early for an empty or "0" begin time.
            case 199:
                if (data == null) {
                    return;
                }
                pendingBeginTime = data.getStringExtra("begintime");
                pendingBackTime = data.getStringExtra("backtime");
                filterPrefs = getSharedPreferences("filter", Context.MODE_PRIVATE);
                Editor editor = filterPrefs.edit();
                editor.putString("begintime", pendingBeginTime);
                editor.putString("backtime", pendingBackTime);
                editor.commit();
                if (pendingBeginTime == null || "".equals(pendingBeginTime) || "0".equals(pendingBeginTime)) {
                    return;
                }
                if ("不限".equals(pendingBeginTime)) {
                    timeDetailView.setText("不限");
                    timeDetailView.setTextColor(getResources().getColor(R.color.darker_gray));
                    timeArrow.setVisibility(View.VISIBLE);
                    timeDeleteView.setVisibility(View.GONE);
                } else {
                    timeDetailView.setTextColor(getResources().getColor(R.color.blue_3377aa));
                    timeArrow.setVisibility(View.GONE);
                    timeDeleteView.setVisibility(View.VISIBLE);
                    // Outside the early-return cases, both extras are expected to be decimal
                    // millisecond strings, because Long.parseLong throws NumberFormatException on
                    // anything else.
                    beginTimeMillis = Long.parseLong(pendingBeginTime);
                    backTimeMillis = Long.parseLong(pendingBackTime);
                    timeDetailView.setText(DateUtils.formatDateRange(beginTimeMillis / 1000, backTimeMillis / 1000));
                }
                break;
        }
    }

    /**
     * Every click makes a fresh PartnerModel and a fresh intent aimed at
     * PartnerFilterTypeActivity. The row branches launch that intent, done reuses it only to carry
     * the result, and the other branches ignore both.
     */
    @Override
    public void onClick(View v) {
        pendingIntent = null;
        PartnerModel filterModel = new PartnerModel();
        pendingIntent = new Intent(PartnerFilterActivity.this, PartnerFilterTypeActivity.class);
        switch (v.getId()) {
            case R.id.partner_back:
                finish();
                break;
            // Done turns the three row labels into a result model, updating the "parnter_filter_*"
            // flags and "havetime" along the way, and returns it with code 200.
            case R.id.partner_filter_done:
                AnalyticsUtil.instance.trackEvent(R.string.coustom_yueban_filter_submit_id,
                        getString(R.string.coustom_yueban_filter_submit));
                filterPrefs = getApplicationContext().getSharedPreferences("filter", Context.MODE_PRIVATE);
                // A time row reading "不限" sends empty times, clears the start-time flag and stores
                // havetime 0. Any other label sends the millisecond strings stored by the last
                // time result, or "0" when none is stored.
                if ("不限".equals(timeDetailView.getText().toString())) {
                    filterPrefs.edit().putBoolean("parnter_filter_starttime", false).commit();
                    beginTime = "";
                    backTime = "";
                    haveTimePrefs = getSharedPreferences("havetime", Context.MODE_PRIVATE);
                    Editor havetimeEditor = haveTimePrefs.edit();
                    havetimeEditor.putInt("havetime", 0);
                    havetimeEditor.commit();
                    filterModel.setPartner_filter_time(beginTime);
                    filterModel.setPartner_filter_backtime(backTime);
                } else {
                    beginTime = filterPrefs.getString("begintime", "0");
                    backTime = filterPrefs.getString("backtime", "0");
                    // The stored begin time is read as a numeric millisecond string, and other text
                    // counts as 0. With
                    // "1500000000000", the seconds are 1500000000, substring(7) is "000", and the
                    // check passes. Values under 8 digits give a fragment of 1, so they never
                    // pass. If the check fails, the model's time stays unset and "havetime" is
                    // left as it was.
                    long beginSeconds = !TextUtils.isEmpty(beginTime) && TextUtils.isDigitsOnly(beginTime) ? Long.parseLong(beginTime) / 1000 : 0;
                    // the begin time only counts when the last two digits of its seconds value are zero
                    long secondFragment = String.valueOf(beginSeconds).length() < 8 ? 1 : Long.parseLong(String.valueOf(beginSeconds).substring(7));
                    // Passing sets the start-time flag to true and havetime to 1 and sends the
                    // stored strings. A failing value leaves the start-time flag as it was, as
                    // well as havetime.
                    if (beginTime != null && !"".equals(beginTime) && !"不限".equals(beginTime) && beginTime != "0" && secondFragment % 100 == 0) {
                        filterPrefs.edit().putBoolean("parnter_filter_starttime", true).commit();
                        haveTimePrefs = getSharedPreferences("havetime", Context.MODE_PRIVATE);
                        Editor havetimeEditor2 = haveTimePrefs.edit();
                        havetimeEditor2.putInt("havetime", 1);
                        havetimeEditor2.commit();
                        filterModel.setPartner_filter_time(beginTime);
                        filterModel.setPartner_filter_backtime(backTime);
                    }
                }
                // The start place label and id are always sent, "不限" included; only the flag
                // depends on the label.
                startPlace = startPlaceDetailView.getText().toString();
                if ("不限".equals(startPlace)) {
                    filterPrefs.edit().putBoolean("parnter_filter_startplace", false).commit();
                } else {
                    filterPrefs.edit().putBoolean("parnter_filter_startplace", true).commit();
                }
                filterModel.setPartner_filter_spid(startPlaceId);
                filterModel.setPartner_filter_startplace(startPlace);
                // The destination row label only reads "不限" when no tags are shown, because
                // showing tags sets it to an empty string.
                if ("不限".equals(destinationDetailView.getText().toString())) {
                    filterPrefs.edit().putBoolean("parnter_filter_destination", false).commit();
                    destination = "";
                    destinationSeid = "";
                    filterModel.setPartner_filter_seid("");
                    filterModel.setPartner_filter_destination(destination);
                } else {
                    filterPrefs.edit().putBoolean("parnter_filter_destination", true).commit();
                    String savedDestNames;
                    String savedSeidNames;
                    // With sourceCode 1, the bound name plus a trailing "|" and the bound id are
                    // stored as the current selection. For example, name "A" with id "7" stores
                    // "A|" and "7", and a later "|" split of "A|" yields just "A".
                    if (sourceCode == 1) {
                        savedSeidNames = boundId;
                        savedDestNames = boundName;
                        filterPrefs.edit().putString("choosedPlace", savedDestNames + "|").commit();
                        filterPrefs.edit().putString("seid", savedSeidNames).commit();
                    } else {
                        savedDestNames = filterPrefs.getString("choosedPlace", "");
                        savedSeidNames = filterPrefs.getString("seid", "");
                    }
                    destination = savedDestNames;
                    destinationSeid = savedSeidNames;
                    filterModel.setPartner_filter_seid(destinationSeid);
                    filterModel.setPartner_filter_destination(destination);
                }
                pendingIntent.putExtra("info", filterModel);
                setResult(200, pendingIntent);
                finish();
                break;
            // Time row: sends code 1, the current label as httpDes, and the last result's
            // millisecond values as strings.
            case R.id.rl_filter_time:
                AnalyticsUtil.instance.trackEvent(R.string.coustom_yueban_filter_time_id, getString(R.string.coustom_yueban_filter_time));
                filterModel.setPartner_filter_type(getString(R.string.partner_shijian));
                filterModel.setCode(1);
                filterModel.setHttpDes(timeDetailView.getText().toString());
                pendingIntent.putExtra("info", filterModel);
                pendingIntent.putExtra("begintime", "" + beginTimeMillis);
                pendingIntent.putExtra("backtime", "" + backTimeMillis);
                startActivityForResult(pendingIntent, 300);
                break;
            // Destination row: sends code 2, plus the current label and the stored ids and names
            // as string arrays under "String[seid]" and "String[]".
            case R.id.rl_filter_destination:
                AnalyticsUtil.instance.trackEvent(R.string.coustom_yueban_filter_destination_id,
                        getString(R.string.coustom_yueban_filter_destination));
                filterModel.setPartner_filter_type(getString(R.string.partner_mudidi));
                filterModel.setPartner_filter_destination(selectedDestination);
                filterModel.setCode(2);
                pendingIntent.putExtra("info", filterModel);
                if (sourceCode == 1) {
                    filterModel.setGuideid(parentId);
                }
                pendingIntent.putExtra("tv_destation", destinationDetailView.getText().toString());
                filterPrefs = getSharedPreferences("filter", Context.MODE_PRIVATE);
                destinationSeid = filterPrefs.getString("seid", "");
                chosenPlace = filterPrefs.getString("choosedPlace", "");
                // When no seid is stored, both arrays are sent as null rather than empty.
                if (destinationSeid != null && !"".equals(destinationSeid)) {
                    destinationSeids = destinationSeid.split(",");
                    destinationTags = chosenPlace.split("\\|");
                } else {
                    destinationSeids = null;
                    destinationTags = null;
                }
                // With sourceCode 1, the picker gets one-element arrays holding the caller's bound
                // id and name instead of the stored selection.
                if (sourceCode == 1) {
                    String[] guideIdArray = {boundId};
                    String[] guideNameArray = {boundName};
                    pendingIntent.putExtra("String[seid]", guideIdArray);
                    pendingIntent.putExtra("String[]", guideNameArray);
                } else {
                    pendingIntent.putExtra("String[seid]", destinationSeids);
                    pendingIntent.putExtra("String[]", destinationTags);
                }
                startActivityForResult(pendingIntent, 300);
                break;
            // Start place row: sends code 3 with the current label, so the picker can show what is
            // selected.
            case R.id.rl_filter_startplace:
                AnalyticsUtil.instance.trackEvent(R.string.coustom_yueban_filter_departure_id,
                        getString(R.string.coustom_yueban_filter_departure));
                filterModel.setPartner_filter_type(getString(R.string.partner_start));
                filterModel.setPartner_filter_startplace(startPlaceDetailView.getText().toString());
                filterModel.setCode(3);
                pendingIntent.putExtra("info", filterModel);
                startActivityForResult(pendingIntent, 300);
                break;
            // Writes "0" for both times. Done ignores them while the label reads "不限", and a later
            // time result of "0" returns before touching the row.
            case R.id.filter_delete1:
                pendingBeginTime = "0";
                pendingBackTime = "0";
                filterPrefs = getSharedPreferences("filter", Context.MODE_PRIVATE);
                Editor editor1 = filterPrefs.edit();
                editor1.putString("begintime", pendingBeginTime);
                editor1.putString("backtime", pendingBackTime);
                editor1.commit();
                timeDetailView.setText("不限");
                timeDetailView.setTextColor(getResources().getColor(R.color.darker_gray));
                timeArrow.setVisibility(View.VISIBLE);
                timeDeleteView.setVisibility(View.GONE);
                break;
            // Putting null into a SharedPreferences editor removes the key, so later reads of
            // "seid" and "choosedPlace" get their "" defaults.
            case R.id.filter_delete2:
                destinationSeid = null;
                chosenPlace = null;
                filterPrefs = getSharedPreferences("filter", Context.MODE_PRIVATE);
                Editor editor3 = filterPrefs.edit();
                editor3.putString("choosedPlace", chosenPlace);
                editor3.putString("seid", destinationSeid);
                editor3.commit();
                destinationDetailView.setVisibility(View.VISIBLE);
                destinationDetailView.setText("不限");
                destinationDetailView.setTextColor(getResources().getColor(R.color.darker_gray));
                destinationArrow.setVisibility(View.VISIBLE);
                filterDescLayout.setVisibility(View.GONE);
                destinationDeleteView.setVisibility(View.GONE);
                break;
            // Only the id and the label are reset. Done reads the "不限" label and sends the start
            // place as unset with id 0.
            case R.id.filter_delete3:
                startPlaceId = 0;
                startPlaceDetailView.setText("不限");
                startPlaceDetailView.setTextColor(getResources().getColor(R.color.darker_gray));
                startPlaceArrow.setVisibility(View.VISIBLE);
                startPlaceDeleteView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle instance) {
        // requestWindowFeature has to be called before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(instance);
        setContentView(R.layout.partner_filter_layout);
        context = PartnerFilterActivity.this;
        dialogHelper = new HomeUtil(context);
        // The order matters: the extras must be read before any click, and the views must be bound
        // before applyPartnerModel writes into them.
        readIntentExtras();
        bindViews();
        applyPartnerModel();
    }
}
