/*
 * Builds a screen for sending one hand-entered API request and showing its raw result. onCreate
 * fills requestContainer with a type row and ten numbered key/value rows, giving each field a
 * fixed resource id that sendRequest later reads back through findViewById. sendRequest first
 * tries the single text field etAdlZanTie, which holds a whole request as "type;key*value;..."
 * and, when filled, overrides the rows. The chosen type and pairs are copied and sent on a
 * background thread through GuideApi.getParamsApi. The result returns through resultHandler, which
 * shows it in resultWebView.
 */
package com.mvc.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ApiDebugLayoutBinding;
import com.mvc.info.Info;
import com.lorvinix.model.base.Base0;
import com.lorvinix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;

public class ApiDebugActivity extends BaseAppCompatActivity{

    /**
     * Assigned in onCreate; every later view access through it assumes onCreate has run.
     */
    ApiDebugLayoutBinding binding = null;

    /**
     * Shared between parseInputParams and sendRequest; each send clears and rebuilds it, so it
     * holds only the pairs of the current request.
     */
    List<Base0> paramList = new ArrayList<Base0>();

    /**
     * Set by parseInputParams: true only when the text field was parsed, which tells sendRequest
     * to skip the row fields.
     */
    public boolean parsedFromInput = false;

    /**
     * Request type for the current send, taken from the first ';' segment of the text field or
     * from the type row.
     */
    public String apiType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.api_debug_layout);

        // Tapping the result text closes the screen as if back were pressed.
        binding.resultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //添加api名称输入框
        addApiNameRow();

        //添加参数输入框组
        addKeyValueRow("1", R.id.id0702key1, R.id.id0702value1);
        addKeyValueRow("2", R.id.id0702key2, R.id.id0702value2);
        addKeyValueRow("3", R.id.id0702key3, R.id.id0702value3);
        addKeyValueRow("4", R.id.id0702key4, R.id.id0702value4);
        addKeyValueRow("5", R.id.id0702key5, R.id.id0702value5);
        addKeyValueRow("6", R.id.id0702key6, R.id.id0702value6);
        addKeyValueRow("7", R.id.id0702key7, R.id.id0702value7);
        addKeyValueRow("8", R.id.id0702key8, R.id.id0702value8);
        addKeyValueRow("9", R.id.id0702key9, R.id.id0702value9);
        addKeyValueRow("10", R.id.id0702key10, R.id.id0702value10);

        // The rows above are added in order (type row, then groups 1 to 10), and submit works only
        // because each field got its id in addKeyValueRow or addApiNameRow.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               sendRequest();
            }
        });
    }


    /**
     * 添加key-value输入框
     */
    private void addKeyValueRow(String groupNumberStr, int keyId, int valueId) {
        //添加key-value输入框组
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // One horizontal row holds a "group N" label, a key field and a value field.
        LinearLayout llSingleRow = new LinearLayout(this);
        llSingleRow.setLayoutParams(lp);
        llSingleRow.setOrientation(LinearLayout.HORIZONTAL);


        //number
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int)getResources().getDimension(R.dimen.dp80));
        // LayoutParams take raw pixels, so these margins and the 400 width below do not scale with
        // screen density, unlike the dp80 height.
        lp1.rightMargin = 10;

        TextView tv = new TextView(this);
        tv.setText("第"+groupNumberStr+"组：");
        tv.setTextColor(getResources().getColor(R.color.blue_41b5dc));
        tv.setLayoutParams(lp1);
        tv.setGravity(Gravity.CENTER_VERTICAL);

        //key
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(400,
                (int)getResources().getDimension(R.dimen.dp80));
        lp2.rightMargin  = 40;

        // The id is what lets readParamPair find this field; one lp2 object serves both fields of
        // the row.
        EditText key1 = new EditText(this);
        key1.setHint("key"+groupNumberStr);
        key1.setLayoutParams(lp2);
        // Both fields are tagged with the group number string; nothing in this class reads the
        // tag.
        key1.setTag(groupNumberStr);
        key1.setId(keyId);

        //value
        EditText value1 = new EditText(this);
        value1.setHint("value"+groupNumberStr);
        value1.setLayoutParams(lp2);
        value1.setTag(groupNumberStr);
        value1.setId(valueId);
        llSingleRow.addView(tv);

        llSingleRow.addView(key1);
        llSingleRow.addView(value1);

        // Rows stack in call order under the type row.
        binding.requestContainer.addView(llSingleRow);
    }

    /**
     * Builds the type row; its field gets id0702apiType, which sendRequest reads and requires when
     * the text field is empty.
     */
    private void addApiNameRow() {
        //添加api名称输入框
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout llSingleRow = new LinearLayout(this);
        llSingleRow.setLayoutParams(lp);
        llSingleRow.setOrientation(LinearLayout.HORIZONTAL);

        //label
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int)getResources().getDimension(R.dimen.dp80));
        lp1.rightMargin = 10;

        TextView tv = new TextView(this);
        tv.setText("api名称：");
        tv.setTextColor(getResources().getColor(R.color.blue_41b5dc));
        tv.setLayoutParams(lp1);
        tv.setGravity(Gravity.CENTER_VERTICAL);

        //type
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(400,
                (int)getResources().getDimension(R.dimen.dp80));
        lp2.rightMargin  = 40;

        EditText apiName= new EditText(this);
        apiName.setHint("type");
        apiName.setLayoutParams(lp2);
        apiName.setId(R.id.id0702apiType);

        llSingleRow.addView(tv);
        llSingleRow.addView(apiName);

        binding.requestContainer.addView(llSingleRow);
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates it, here the main
     * thread that constructs the activity, so handleMessage may touch views.
     */
    Handler resultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String result = data.getString("s");
            // The result string travels under key "s", the same key the worker thread uses.
            binding.resultWebView.setHtmlCoord(result);

        }
    };

    /**
     * Clears the previous request, gathers the type and pairs from the text field or the rows,
     * rejects input with no pairs, and starts the network call.
     */
    private void sendRequest() {

        paramList.clear();
        // Reset so a type from an earlier send cannot leak into this one.
        apiType = null;

        // Must run after the clear: it appends straight into paramList and may set apiType.
        parseInputParams();

        // The row fields are read only when the text field gave nothing.
        if (!parsedFromInput) {
            String apiTypeStr = readEditText(R.id.id0702apiType);
            // An empty or absent type stops the send with a toast before any row is read.
            if (apiTypeStr == null|| ("").equalsIgnoreCase(apiTypeStr)) {
                ToastUtil.getInstance().showShortToastBottom("type必填");
                return;
            }
            apiType = apiTypeStr;

            // A row counts only when both its key and value are non-empty; rows left blank are
            // skipped, so gaps between groups are allowed.
            paramList.clear();

            //key1 value1
            Base0 kvPair1 = readParamPair(R.id.id0702key1, R.id.id0702value1);
            if (kvPair1 != null) {
                paramList.add(kvPair1);
            }

            //key2 value2
            Base0 kvPair2 = readParamPair(R.id.id0702key2, R.id.id0702value2);
            if (kvPair2 != null) {
                paramList.add(kvPair2);
            }

            //key3 value3
            Base0 kvPair3 = readParamPair(R.id.id0702key3, R.id.id0702value3);
            if (kvPair3 != null) {
                paramList.add(kvPair3);
            }

            //key4 value4
            Base0 kvPair4 = readParamPair(R.id.id0702key4, R.id.id0702value4);
            if (kvPair4 != null) {
                paramList.add(kvPair4);
            }

            //key5 value5
            Base0 kvPair5 = readParamPair(R.id.id0702key5, R.id.id0702value5);
            if (kvPair5 != null) {
                paramList.add(kvPair5);
            }

            //key6 value6
            Base0 kvPair6 = readParamPair(R.id.id0702key6, R.id.id0702value6);
            if (kvPair6 != null) {
                paramList.add(kvPair6);
            }

            //key7 value7
            Base0 kvPair7 = readParamPair(R.id.id0702key7, R.id.id0702value7);
            if (kvPair7 != null) {
                paramList.add(kvPair7);
            }

            //key8 value8
            Base0 kvPair8 = readParamPair(R.id.id0702key8, R.id.id0702value8);
            if (kvPair8 != null) {
                paramList.add(kvPair8);
            }

            //key9 value9
            Base0 kvPair9 = readParamPair(R.id.id0702key9, R.id.id0702value9);
            if (kvPair9 != null) {
                paramList.add(kvPair9);
            }

            //key10 value10
            Base0 kvPair10 = readParamPair(R.id.id0702key10, R.id.id0702value10);
            if (kvPair10 != null) {
                paramList.add(kvPair10);
            }
        }

        // Both paths end here; a request needs at least one pair. Text input "user.info" alone
        // gives a type but no pairs and is refused.
        if (paramList.size() == 0) {
            ToastUtil.getInstance().showShortToastBottom("？");
            return;
        }


        // The network call runs off the main thread. It uses copies of paramList and apiType
        // taken when the request is sent.
        final List<Base0> requestParams = new ArrayList<Base0>(paramList);
        final String requestType = apiType;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so getParamsApi may block without freezing the
                // screen.
                GuideApi guideApi = new GuideApi(ApiDebugActivity.this);
                String s = guideApi.getParamsApi(requestParams, requestType);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("s", s);
                msg.setData(data);

                // Hands the result to the main thread; the thread ends after this.
                resultHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Returns a Base0 with params1 = key and params2 = value, or null when either field is empty,
     * which sendRequest treats as "skip this row".
     */
    private Base0 readParamPair(int keyId, int valueId) {

        String key = null;
        EditText etKey = (EditText)findViewById(keyId);
        Editable etKeyText = etKey.getText();
        if (etKeyText != null) {
            key = etKeyText.toString();
        } else {
            key = null;
        }

        // equalsIgnoreCase against "" matches only the empty string, so a key of spaces still
        // counts.
        if (key == null || ("").equalsIgnoreCase(key)) {

            return null;
        }

        String value = null;
        EditText etValue = (EditText)findViewById(valueId);
        Editable etVal = etValue.getText();
        if (etVal != null) {
            value = etVal.toString();
        } else {
            value = null;
        }

        // Unlike the text-field path, an empty value here drops the whole pair.
        if (value == null || ("").equalsIgnoreCase(value)) {

            return null;
        }

        Base0 base = new Base0();
        base.setParams1(key);
        base.setParams2(value);

        return base;
    }

    /**
     * Returns the field's text, or null when it has no Editable.
     */
    private String readEditText(int id) {

        String res = null;
        EditText et = (EditText)findViewById(id);
        Editable etKeyText = et.getText();
        if (etKeyText != null) {
            res = etKeyText.toString();
        } else {
            res = null;
        }

        return res;
    }

    /**
     * 从输入框中填充内容
     * API;groupId*32;paramN*valueN
     */
    private Info parseInputParams() {
        // Cleared first so a failed parse leaves sendRequest on the row path.
        parsedFromInput = false;

        //填充赞贴数据
        Info info = null;
        Editable etZanTieEditable = ((EditText)findViewById(R.id.etAdlZanTie)).getText();
        String inputParamsStr = null;
        if (etZanTieEditable != null) {
            inputParamsStr = etZanTieEditable.toString();
        }

        // An empty field returns early with parsedFromInput still false.
        if(inputParamsStr==null|| ("").equalsIgnoreCase(inputParamsStr)) {

            return null;
        }

        // String.split drops trailing empty parts; "u.x;a*1;" gives ["u.x", "a*1"], and ";" alone
        // gives an empty array.
        String[] inputParamsArr = inputParamsStr.split(";");
        if (inputParamsArr == null || inputParamsArr.length==0) {

            return null;
        }

        // The first segment is always the type, even when it is empty, as in ";a*1".
        apiType = inputParamsArr[0];
        for (int i= 1; i< inputParamsArr.length; i++) {
            String pairStr = inputParamsArr[i];

            // A segment with no '*' is skipped and adds no pair.
            int index = pairStr.indexOf("*");
            if (index < 0) {
                continue;
            }
            String key = pairStr.substring(0, index);

            // Splits at the first '*' only: "a*b*c" gives key "a", value "b*c", and "a*" gives
            // value "", which is kept here.
            int afterAsteriskIndex = index + 1;
            String value = "";
            if (afterAsteriskIndex < pairStr.length()) {
                value = pairStr.substring(afterAsteriskIndex);
            }

            Base0 base = new Base0();
            base.setParams1(key);
            base.setParams2(value);

            paramList.add(base);
        }

        // Set after the loop even when no pairs were added; sendRequest then refuses the empty
        // list.
        parsedFromInput = true;

        return info;
    }

}
