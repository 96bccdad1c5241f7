/*
 * Shows recently visited regions as a strip of tags in a home-page list row, and opens a region's
 * home page when a tag is tapped. bind tags the row's views with the adapter position and renders
 * from an Info. That Info's id list must line up by index with its tag list, because the click
 * handler looks up the id by the tapped tag's position. The static recordHistoryClick keeps an
 * "id_name,order|" string with the latest record first, plus one sort-order int per id, which the
 * click handler reads back. The static loadHistoryInfo keeps a de-duplicated "id|" list and
 * returns up to ten earlier ids as tags.
 */
package com.dalnelin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.mvc.activity.HomepageActivity2;
import com.mvc.info.Info;
import com.mvc.parse.RegionParse;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView4;
import com.mvc.util.DetailCache;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionUtil;
import com.mvc.util.AnalyticsUtil;
import com.lorvinix.model.RegionModel;
import com.lorvinix.util.map.BlackAlphaController;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史职位
 */

public class HolderHistoryRecord extends BaseViewHolder {
    public RelativeLayout historyContainer;
    public ImageView maskImage,arrowImage;

    public TagView4 tagView;//历史职位标签区
    /**
     * Region ids that sit parallel to tagList. renderHistory replaces both with the lists held by
     * the bound Info, and the tag click handler indexes this list by tag position.
     */
    public List<String> historyList = new ArrayList<>();
    List<Tag> tagList = new ArrayList<>();//历史职位标签列表

    public HorizontalScrollView scrollView;
    public LinearLayout historyLayout;

    /**
     * Both are opened lazily on the first tag click and then reused.
     */
    private SharedPreferences historyPrefs = null,areaPrefs = null;

    private String channelId = null ;

    private final String countryKey = "country";
    private final String regionKey = "region";

    /**
     * Together with fieldSeparator and recordSeparator, this defines the stored record format. For
     * example, id "101", name "A" and order 2 are saved as "101_A,2|".
     */
    private static String nameSeparator = "_";//id与名称之间的分隔符
    private static String fieldSeparator = ",";//名称与排序字段之间的分隔符
    private static String recordSeparator = "|";//历史纪录之间的分隔符
    private HistoryInterface historyCallback = null;

    public HolderHistoryRecord(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderHistoryRecord(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderHistoryRecord(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderHistoryRecord(View itemView, Context context, Info info,
                               View.OnClickListener listener) {
        super(itemView, context, info, listener);
        initViews();
    }

    /**
     * Listeners are attached only when a click listener was passed to the constructor. All six
     * views share that listener and tell rows apart by the position tag that bind sets.
     */
    private void initViews() {
        maskImage = (ImageView) itemView.findViewById(R.id.img_lookhistory_mask);
        arrowImage = (ImageView) itemView.findViewById(R.id.img_lookhistory_right_arrow);

        tagView = (TagView4) itemView.findViewById(R.id.tag4_homepage_lookhistory);
        historyContainer = (RelativeLayout) itemView.findViewById(R.id.ll_homepage_lookhistory);
        scrollView = (HorizontalScrollView) itemView.findViewById(R.id.horizontalScrollView_history);
        historyLayout = (LinearLayout) itemView.findViewById(R.id.ll_history);
        tagView.setTagMargin(6.0F);
        tagView.setWith(100000);
        if (clickListener != null) {

            maskImage.setOnClickListener(clickListener);
            arrowImage.setOnClickListener(clickListener);

            historyContainer.setOnClickListener(clickListener);
            tagView.setOnClickListener(clickListener);

            scrollView.setOnClickListener(clickListener);
            historyLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * maskImage's tag is the only one checked. All five position tags are rewritten together, on
     * the first bind (tag still null) or when the position changes.
     */
    public void bind(Info info, int positon) {
        if(maskImage.getTag() == null || ((int)maskImage.getTag() != positon)){
            maskImage.setTag(positon);

            arrowImage.setTag(positon);
            historyContainer.setTag(positon);

            scrollView.setTag(positon);
            historyLayout.setTag(positon);
        }
        renderHistory(info,positon);
        tagView.setOnTagClickListener(tagClickListener);
    }

    /**
     * The tapped position indexes historyList, so that list must hold at least as many entries as
     * tags are drawn. The sort order defaults to 3 when no int is stored for the id.
     */
    OnTagClickListener tagClickListener = new OnTagClickListener() {
        @Override
        public void onTagClick(Tag tag, int position) {
            AnalyticsUtil.logPropertyWithId(context,channelId,context.getString(R.string.Home_part1_click),"浏览历史");

            String colidTemp = historyList.get(position).toString();
            if(areaPrefs == null){
                areaPrefs = context.getSharedPreferences("SharedPreferences_area_name", Context.MODE_PRIVATE);
            }
            String cityName;

            cityName = areaPrefs.getString(colidTemp,"");
            if(historyPrefs == null){
                historyPrefs = context.getSharedPreferences("sharedpreferences_history_", Context.MODE_PRIVATE);
            }

            int theorder = historyPrefs.getInt(colidTemp, 3);
            String s = " tag clickclickclickclick="+theorder;

            trackEventWithValue(context.getString(R.string.home_history), context.getString(R.string.home_history_id), cityName + "_" + colidTemp);

            AnalyticsUtil.switchRelation(colidTemp);//更新切换信息

            String s4 = " history click name=" + cityName + "  id=" + colidTemp;

            String tempAddressName = "";
            // Any exception during the lookup leaves tempAddressName empty. The name from the area
            // preferences is then used instead.
            try {
                RegionUtil regionUtil = RegionUtil.getInstance();
                tempAddressName = regionUtil.findRegionById(colidTemp).getAddressName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isEmptyOrNull(tempAddressName)) {
                cityName = tempAddressName;//获得区域名称
            }

            // The address name from RegionUtil wins over the stored area name when it is not
            // empty.
            IntentUtil.startRegionHomepage(context, colidTemp, cityName, theorder);
        }
    };

    /**
     * Returning false leaves the event unconsumed, so it still reaches the view's normal touch
     * handling.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            event.getAction();
            return false;
        }
    };

    public void setHistoryCallback(HistoryInterface callback) {
        historyCallback = callback;
    }

    public interface HistoryInterface {

        void onHistorySelected(String colid);
    }

    public void setChannelId(String channelId){
        this.channelId = channelId;
    }


    /**
     * Nothing is drawn unless the Info reports data. In that case the host activity, when it is a
     * HomepageActivity2, is notified first; otherwise the whole container is hidden.
     */
    public void renderHistory(Info info,int position) {
        if (info.getWithBanner()) {//数据中有才显示

            if (context != null && context instanceof HomepageActivity2){
                ((HomepageActivity2)context).submitLazyMapInfo("HolderHistoryRecord");
            }

            this.historyList = info.getListStr();
            this.tagList = info.getListTag3();
            //有多少数据就显示多少，全展示
            tagView.setWith(100000);
            historyContainer.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.VISIBLE);

            tagView.setTagList(tagList);
            tagView.drawTagAgain();//不允许省略显示 全显示
        } else {
            historyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 点击列表中的数据后，更新保存历史记录
     *
     * @param clickType 点击类型，1按id查找区域名称，2直接使用传入的名称
     * @param currId    点击的id
     * @param tempName  点击的区域名称
     * @param theorder  排序字段
     * @return 其余历史记录组成的标签信息，没有时返回null
     */
    public static Info recordHistoryClick(Context context, SharedPreferences sp,
                                          SharedPreferences areaSp, int clickType, String currId,
                                          String tempName, int theorder) {
        // A null or empty id returns null without touching storage. Any clickType other than 1 or
        // 2 leaves the name as "".
        if (currId == null || "".equals(currId)) {
            return null;
        }
        String name = "";
        // When no region matches the id, the method returns null before anything is written.
        if (clickType == 1) {
            RegionModel model = findRegionById(context, currId);//加载地址名称，用于互通历史显示
            String s = "getHistoryData：colid_=" + currId;
            if(model == null){
                return null;
            }
            name = model.getTagTitle();
            String sNAME = "getHistoryData ：cityName_=" + name;
        } else if (clickType == 2) {
            name = tempName;
        }
        // Reads and writes the "sharedpreferences_history_" file taken from the context.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences_history_", Context.MODE_PRIVATE);
        String currHistoryStr = sharedPreferences.getString("history_click_all", "");//历史记录字符串，id_名称,排序|
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Empty, null or the literal text "null" counts as no history. Only the current record is
        // stored, and null is returned because there are no other records to show.
        if ("".equals(currHistoryStr) || currHistoryStr == null || "null".equalsIgnoreCase(currHistoryStr)) {//如果等于空
            editor.putString("history_click_all", currId + nameSeparator + name + fieldSeparator + theorder + recordSeparator);
            editor.putInt(currId,theorder);// 保存排序字段
            editor.commit();
            return null;
        } else {//查找id，然后删除
            String historyLog = "  history===" + currHistoryStr;
            try {
                // Removes the first earlier record with the same id and name, whatever its order.
                // For example, "7_B,1|101_A,2|" with id 101 and name A becomes "7_B,1|". A pattern
                // that fails to compile is caught, and the string stays unchanged.
                currHistoryStr = currHistoryStr.replaceFirst((currId + "\\_" + name + "\\," + "(.*?)"
                        + "\\" + recordSeparator), "");
            } catch (Exception e) {
                new Throwable();
            }
        }

        // If the clicked record was the only one, nothing is left after removal, so the case is
        // handled like an empty history.
        if ("".equals(currHistoryStr) || currHistoryStr == null || "null".equalsIgnoreCase(currHistoryStr)) {//如果等于空
            editor.putString("history_click_all", currId + nameSeparator + name + fieldSeparator + theorder + recordSeparator);
            editor.putInt(currId,theorder);// 保存排序字段
            editor.commit();
            return null;
        }

        // Drops the trailing "|" and splits on the escaped separator. For example, "7_B,1|9_C,4|"
        // becomes ["7_B,1", "9_C,4"].
        String[] strArr = currHistoryStr.substring(0, currHistoryStr.length() - 1).split("\\" + recordSeparator);

        if (strArr != null && strArr.length != 0) {
            List<Tag> tagList = new ArrayList<>();
            SharedPreferences.Editor orderEditor = sharedPreferences.edit();
            String restHistoryStr = "";

            for (int i = 0; i < strArr.length; i++) {
                String strTem = strArr[i];

                String text = " i=" + i + " strTem=" + strTem;

                // Any record whose id equals currId is left out here. The current record is
                // put back at the head below.
                if (!strTem.startsWith(currId + nameSeparator)) {//去掉已经点击的一个
                    // Appending keeps the remaining records in order. For example, "a|b|c" becomes
                    // "a|b|c|".
                    restHistoryStr = restHistoryStr + strTem + recordSeparator;
                    // A record such as "7_B,1" gives id "7" (before the first "_"), order 1 (after
                    // the first ",") and name "B" (between the two).
                    String colidTemp = strTem.substring(0, strTem.indexOf(nameSeparator));
                    int theorder1 = Integer.valueOf(strTem.substring(strTem.indexOf(fieldSeparator) + 1));
                    orderEditor.putInt(colidTemp, theorder1);// 保存各自的排序字段

                    String cityName1 = strTem.substring(strTem.indexOf(nameSeparator) + 1, strTem.indexOf(fieldSeparator));
                    String s1 = " cityName1====" + cityName1 + "  colid=" + colidTemp + " theorder=" + theorder1;

                    // The tag index is the record's array index, so skipped records leave gaps in
                    // the numbering.
                    tagList.add(new Tag(i, colidTemp, cityName1, "#f0f0f0", false, true, theorder1));
                }
            }

            //当前点击的记录放在头部
            orderEditor.putString("history_click_all", currId + nameSeparator + name + fieldSeparator + theorder + recordSeparator + restHistoryStr);
            // The returned Info carries only tags, not an id list.
            orderEditor.putInt(currId, theorder);
            orderEditor.commit();

            Info info = new Info();
            info.setListTag3(tagList);
            return info;
        }

        // Reached only when the split yields no records. The current record is then saved alone.
        editor.putString("history_click_all", currId + nameSeparator + name + fieldSeparator + theorder + recordSeparator);
        editor.putInt(currId, theorder);
        editor.commit();
        return null;
    }

    /**
     * 从SharedPreferences读取数据
     * 点击的时候，被调用，更新历史职位列表
     * @param historyCode  1区域，按id取名称；2直接使用传入的名称
     * @param currId       历史记录ID
     * @param currName     历史记录ID对应的名称
     * @return 将保存的字符串解析后，重新组装
     */
    public static Info loadHistoryInfo(Context context, SharedPreferences
            historyPrefs, int historyCode, String currId, String currName, int theorder) {
        // A failed visibility check counts as allowed. Only an explicit false stops the update.
        boolean allowed;
        try {
            allowed = new BlackAlphaController(context).shouldShowTopNav("history", currId);
        } catch (Exception e) {
            allowed = true;
        }
        if (!allowed) {
            return null;
        }

        if (currId == null || "".equals(currId)) {
            return null;
        }
        SharedPreferences areaPrefs = context.getSharedPreferences("SharedPreferences_area_name", Context.MODE_PRIVATE);
        String name = "";
        // Type 1 prefers the stored area name and falls back to the region lookup's tag title. It
        // returns null when neither exists.
        if (historyCode == 1) {//区域的时候用这个，并拿到名称
            name = areaPrefs.getString(currId, "");
            if (name == null || "".equals(name)) {
                RegionModel model = findRegionById(context, currId);
                if(model != null){
                    name = model.getTagTitle();
                }else{
                    return null;
                }
            }
        } else if (historyCode == 2) {
            name = currName;//如果是历史职位列表，职位直接拼装
        }
        String currHistoryStr = historyPrefs.getString("history_colid", "");

        String idTemp = currId.trim();
        name.trim();
        // A whitespace-only id trims to empty and goes to the null branch without saving.
        boolean isEmpty = idTemp == null || "".equals(idTemp);

        if (!isEmpty) {//id不为空才进行保存
            // Prepends the new id. For example, stored "5|101|7|" with id 101 becomes
            // "101|5|101|7|".
            String currIds = idTemp + recordSeparator + currHistoryStr;
            historyPrefs.edit().putString("history_colid", currIds).commit();

            currHistoryStr = historyPrefs.getString("history_colid", "");
            currHistoryStr = currHistoryStr.substring(0, currHistoryStr.length() - 1);
            String[] currHistoryArr = currHistoryStr.split("\\" + recordSeparator);

            List<String> listColid = new ArrayList<>();

            // Keeping only the first occurrence leaves the new id at index 0 and drops its older
            // duplicate. For example, [101, 5, 101, 7] becomes [101, 5, 7].
            for (int i = 0; i < currHistoryArr.length; i++) {
                String colidTemp = currHistoryArr[i];
                if (!listColid.contains(colidTemp)) {
                    listColid.add(colidTemp);
                }
            }

            int size = listColid.size();
            currIds = "";
            // Rebuilds the string from the back so the order is kept, for example "101|5|7|". The
            // stored list is not trimmed to any length.
            for (int i = size - 1; i >= 0; i--) {
                String strTemp = listColid.get(i);
                currIds = strTemp + recordSeparator + currIds;
            }
            historyPrefs.edit().putString("history_colid", currIds).commit();
            List<String> listStr = new ArrayList<String>();

            // Index 0 is the id just added and is skipped. Twelve ids yield entries 1 to 10, four
            // ids yield entries 1 to 3, and a single id (a first visit) returns null.
            if (size >= 11) {
                for (int i = 1; i < 11; i++) {//第0个是当前新增的，取第1到第10个，其余丢弃
                    listStr.add(listColid.get(i).toString());
                }

            } else if (size <= 10 && size > 1) {
                for (int i = 1; i < listColid.size(); i++) {
                    listStr.add(listColid.get(i).toString());
                }
            } else {
                return null;
            }

            if (listStr.size() == 0) {
                return null;
            }

            Info info = new Info();
            List<Tag> tagList = new ArrayList<>();
            if (listStr.size() >= 1) {
                for (int i = 0; i < listStr.size(); i++) {
                    // A missing area name produces a tag with empty text. The ids go out
                    // separately in listStr, which the tag click handler indexes.
                    String cityName = areaPrefs.getString(listStr.get(i).toString(), "");//获得全名称

                    tagList.add(new Tag(i, cityName, "#f0f0f0", false, true));
                }
                info.setListStr(listStr);
                info.setListTag3(tagList);
                return info;
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Reads the first line of the cached region file and returns null when it is empty. Only the
     * children of top-level items from index 1 on are searched, matching the id
     * case-insensitively. An exception or no match returns null.
     */
    private static RegionModel findRegionById(Context mcontext, String colidRegion) {
        RegionModel resultRegionModel = new RegionModel();
        DetailCache detailCache = new DetailCache(mcontext);
        String regionStr = detailCache.readFirstLine(detailCache.getRegionFile("_region_", "list_", "data_"));

        List<RegionModel> allRegionList = new ArrayList<>();
        List<RegionModel> childList;
        if (TextUtils.isEmpty(regionStr)) {
            return null;
        }
        RegionParse regionParse = new RegionParse();
        allRegionList = regionParse.parseRegionList(regionStr);
        //从第1项开始逐个比对子列表，查找区县级别
        if(allRegionList != null && allRegionList.size() != 0){
            try {
                for (int i = 1; i < allRegionList.size(); i++) {
                    childList = allRegionList.get(i).getList();
                    if(childList != null && childList.size() > 0){
                        for (int k = 0; k < childList.size(); k++) {
                            if (colidRegion.equalsIgnoreCase(childList.get(k).getRegionId())) {
                                return childList.get(k);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
