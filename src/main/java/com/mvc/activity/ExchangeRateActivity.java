/*
 * Converts amounts between two currencies from rate data that is read from a cached file or
 * fetched over the network, and shows it in two linked inputs. onCreate must run initHelpers
 * before initViews and getIntentData, since both use context and messageHandler; loadData then
 * reads the cache or the network on a worker thread. Worker threads and input callbacks send
 * numeric codes to messageHandler, and handleMessage turns them into UI changes. Code 1 leads to
 * setDataForRefresh, which picks the two currency entries, then setIconAndName copies their rate
 * strings and updateConversion computes the shown values. Typing, focus changes and picks returned
 * from the currency chooser all re-run that same chain.
 */
package com.mvc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ActivityExchangeRateBinding;
import com.google.gson.Gson;
import com.mvc.application.AppContextHolder;
import com.mvc.bean.ExchangeRateBean;
import com.mvc.gson.GsonUtils;
import com.mvc.info.Info;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.Logger;
import com.mvc.util.NodeCallback;
import com.mvc.util.ThreadPool;
import com.mvc.util.log.UserLogUtil;
import com.mvc.widget.EditTextTools;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class ExchangeRateActivity extends BaseAppCompatActivity implements Handler.Callback, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * These three keys are always passed together, in this order, to getFreshFile when reading and
     * to writeWithTimestamp when writing, so they name one cache entry.
     */
    private static final String CACHE_GROUP = "EX";
    private static final String CACHE_CHANGE = "CHANGE";
    private static final String CACHE_RATE = "RATE";
    private Context context;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Receives the numeric status codes that the worker threads and input callbacks in this class
     * send; the codes are handled in handleMessage.
     */
    private NodeCallback.WeakCallbackHandler messageHandler;
    /**
     * Holds the last parsed rate data. The worker threads in loadFromCache and loadFromNetwork
     * replace it, and every currency lookup reads its ratelist.
     */
    private ExchangeRateBean rateBean;
    private HomeUtil fileHelper;

    private ArticleHtmlUtil dateFormatter;
    private EditTextTools upperInputTools;
    private EditTextTools lowerInputTools;
    private EditTextTools.OnTextChangedListener upperTextListener;
    private EditTextTools.OnTextChangedListener lowerTextListener;
    private Gson gson = GsonUtils.Companion.get().getGson();
    private DetailCache rateCache = null;
    public GuideApi rateApi = null;

    private File cacheFile = null;

    private HashMap<String, String> extraParams = new HashMap<>();

    /**
     * These are the ratelist entries now being converted, from and to. They stay null until data
     * has loaded, and the text and focus listeners only recompute once both are set.
     */
    private ExchangeRateBean.RateBean.RatelistBean fromRate = null;
    private ExchangeRateBean.RateBean.RatelistBean toRate = null;

    /**
     * These are the entries picked in the chooser screen. Once either one is non-null,
     * setDataForRefresh hands off to setDataForChoose instead of the default picks.
     */
    private ExchangeRateBean.RateBean.ShowlistBean fromChoice = null;
    private ExchangeRateBean.RateBean.ShowlistBean toChoice = null;

    /**
     * This id is compared with each entry's cid to pick the default target currency. It comes from
     * the deep link, the intent's Info or a saved preference.
     */
    private String infoId = "";
    private String rateTid = "";
    /**
     * These are copies of fromRate's and toRate's rate and wxrate strings, taken in
     * setIconAndName, which updateConversion parses to compute results.
     */
    private String fromRateValue = "";
    private String fromWxRate = "";
    private String toRateValue = "";
    private String toWxRate = "";
    /**
     * True while the upper input drives the conversion, false while the lower one does. Only
     * onFocusChange changes it.
     */
    private boolean upperFocused = true;
    /**
     * Becomes true only after a network load succeeds. While it is false, a failure shows the
     * reload view.
     */
    private boolean hasRemoteData = false;

    private ActivityExchangeRateBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh layout taken from the binding here is replaced in setupRefresh by the view
        // found through its id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exchange_rate);
        swipeRefreshLayout = binding.refreshLayout;
        initHelpers();
        initViews();
        getIntentData();
        loadData();
    }

    /**
     * Sets infoId from the launch intent. A VIEW intent reads the info_id query parameter, sets
     * codeService to the web value and logs an analytics event with the URI host. Any other intent
     * uses the belongid of the serialized Info extra. If that is empty, it falls back to the saved
     * KEY_DESTINATION_ID preference.
     */
    private void getIntentData() {
        Intent iIntent = getIntent();
        if(Intent.ACTION_VIEW.equals(iIntent.getAction())) {
            Uri uri = iIntent.getData();
            if(uri != null) {
                infoId = uri.getQueryParameter("info_id");
                codeService = PrefKeys.CODE_SERVICE_WEB;
                String url = uri.getHost();
                AnalyticsUtil.INSTANCE.trackEvent(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id), "汇率"+url);
            }
        } else {
            Info info = (Info) iIntent.getSerializableExtra("info");
            if (info != null) {
                infoId = info.getBelongid();
            }

            // Only the non-VIEW branch falls back to the preference, so a deep link without
            // info_id leaves infoId as the query parameter returned it.
            if ("".equals(infoId) || infoId == null) {
                infoId = sp.getString(PrefKeys.KEY_DESTINATION_ID, "");
            }
        }

    }

    /**
     * Reads the first line of the cache file on a pool thread and parses it as JSON. It sends 2 to
     * start the refresh spinner, then 1 on success. It sends 0 when the line is empty, the parse
     * gives null, the dateline is empty, or any exception is thrown, for example when getRate()
     * returns null.
     */
    private void loadFromCache() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(2);
                result = rateCache.readFirstLine(cacheFile);
                if (isNull(result)) {
                    messageHandler.sendEmptyMessage(0);
                    return;
                }

                try {
                    // rateBean is replaced here before the dateline is checked, unlike in the
                    // network path. hasRemoteData stays false, so a later failed refresh still
                    // offers the reload view.
                    rateBean = gson.fromJson(result, ExchangeRateBean.class);
                    if (rateBean == null) {
                        messageHandler.sendEmptyMessage(0);
                        return;
                    }

                    if (!isNull(rateBean.getRate().getDateline())) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    messageHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Without a network this shows a toast and posts 0 (failure).
     */
    private void loadFromNetwork() {
        if (!checkNetwork()) {
            ToastUtil.getInstance().showNoNetworkToast();
            messageHandler.sendEmptyMessage(0);
        } else {
            // The request and the parsing run on a pool thread. Results reach the UI only as codes
            // sent to messageHandler.
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    messageHandler.sendEmptyMessage(2);
                    result = "";
                    result = rateApi.getRate();
                    if (isNull(result)) {
                        messageHandler.sendEmptyMessage(0);
                        return;
                    }

                    try {
                        ExchangeRateBean bean = gson.fromJson(result, ExchangeRateBean.class);
                        if (bean == null) {
                            messageHandler.sendEmptyMessage(0);
                            return;
                        }

                        // Only data with a non-empty dateline is accepted. The field is set and
                        // code 1 is sent before the cache is rewritten, so the UI update does not
                        // wait on file I/O.
                        if (!isNull(bean.getRate().getDateline())) {
                            rateBean = bean;
                            hasRemoteData = true;
                            messageHandler.sendEmptyMessage(1);
                            String json = result;
                            // The old cache file is deleted, then the raw JSON is stored again
                            // under the same three keys, so the next launch can read it in
                            // loadFromCache.
                            ArticleHtmlUtil.deleteRecursive(cacheFile);
                            rateCache.writeWithTimestamp(json, 12, CACHE_GROUP, CACHE_CHANGE, CACHE_RATE);
                        } else {
                            messageHandler.sendEmptyMessage(0);
                        }

                    } catch (Exception e) {
                        messageHandler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    /**
     * Uses the cache when the helper returns a file that exists. A null or missing file falls
     * through to the network.
     */
    private void loadData() {
        cacheFile = rateCache.getFreshFile(CACHE_GROUP, CACHE_CHANGE, CACHE_RATE);
        if (cacheFile != null && cacheFile.exists()) {
            loadFromCache();
        } else {
            loadFromNetwork();
        }
    }

    /**
     * Sets up pull-to-refresh. Each pull queues loadFromNetwork on the layout's message queue
     * through postDelayed with no delay, so the network load never reads the cache.
     */
    private void setupRefresh() {
        AppUtil appUtil = new AppUtil(context);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_toolExchangeActivity);
        swipeRefreshLayout.setColorScheme(appUtil.getBlueColors());
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFromNetwork();
                    }
                }, 0L);
            }
        });
    }

    /**
     * Must run first in onCreate, because initViews and getIntentData use context and
     * messageHandler.
     */
    private void initHelpers() {
        messageHandler = new NodeCallback.WeakCallbackHandler(this);
        context = this;
        rateApi = new GuideApi(context);
        fileHelper = new HomeUtil(context);
        rateCache = new DetailCache(context);

        dateFormatter = new ArticleHtmlUtil(context);
    }

    /**
     * Shows the loading animation, wires clicks and focus listeners, and opens the keyboard on the
     * upper input. It then attaches an EditTextTools to each input. Empty or non-empty changes are
     * turned into codes 40/41 for the upper input and 50/51 for the lower one.
     */
    private void initViews() {
        showLoadingAnimation(context);
        setupRefresh();
        binding.backButton.setOnClickListener(this);
        binding.exchangeLayout.setOnClickListener(this);
        binding.fromIconImage.setOnClickListener(this);
        binding.toIconImage.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.refreshButton.setOnClickListener(this);
        binding.errorLayout.setOnClickListener(this);
        binding.toCurrencyText.setOnClickListener(this);
        binding.dateText.setOnClickListener(this);
        binding.fromCurrencyText.setOnClickListener(this);
        binding.rateText.setOnClickListener(this);
        binding.rateInput.setOnFocusChangeListener(this);
        binding.amountInput.setOnFocusChangeListener(this);
        KeyboardUtils.showKeyboard(context, binding.rateInput);

        upperInputTools = new EditTextTools(binding.rateInput, 8, 2);
        upperInputTools.setOnEmptyListener(new EditTextTools.OnEmptyListener() {
            @Override
            public void onNotEmpty() {
                messageHandler.sendEmptyMessage(41);
            }

            @Override
            public void onEmpty() {
                messageHandler.sendEmptyMessage(40);
            }
        });
        upperTextListener = new EditTextTools.OnTextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // The listener is paused while the text is rewritten, so the setText calls below
                // do not call this listener again. For example "05" becomes "5" and "." becomes
                // "0.", while "0.5" is kept.
                upperInputTools.pauseTextListener();
                // drop a leading zero unless it starts a decimal fraction
                if (binding.rateInput.getText().length() >= 2 && binding.rateInput.getText().toString().startsWith("0") && !binding.rateInput.getText().toString().startsWith("0.")) {
                    binding.rateInput.setText(binding.rateInput.getText().subSequence(1, binding.rateInput.getText().length()));
                }
                if (binding.rateInput.getText().toString().equals(".")) {
                    binding.rateInput.setText("0.");
                }
                upperInputTools.resumeTextListener();

                // Before the data loads, both currencies are null, so typing only tidies the text.
                // Afterwards every change re-runs the whole selection and conversion chain.
                if (fromRate != null && toRate != null) {
                    setDataForRefresh();
                }
            }
        };
        upperInputTools.setOnTextChangedListener(upperTextListener);

        lowerInputTools = new EditTextTools(binding.amountInput, 8, 2);
        lowerInputTools.setOnEmptyListener(new EditTextTools.OnEmptyListener() {
            @Override
            public void onNotEmpty() {
                messageHandler.sendEmptyMessage(51);
            }

            @Override
            public void onEmpty() {
                messageHandler.sendEmptyMessage(50);
            }
        });
        lowerTextListener = new EditTextTools.OnTextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // This is the same tidying as for the upper input, applied to the lower one, with
                // its own listener paused.
                lowerInputTools.pauseTextListener();
                // drop a leading zero unless it starts a decimal fraction
                if (binding.amountInput.getText().length() >= 2 && binding.amountInput.getText().toString().startsWith("0") && !binding.amountInput.getText().toString().startsWith("0.")) {
                    binding.amountInput.setText(binding.amountInput.getText().subSequence(1, binding.amountInput.getText().length()));
                }
                if (binding.amountInput.getText().toString().equals(".")) {
                    binding.amountInput.setText("0.");
                }
                lowerInputTools.resumeTextListener();

                if (fromRate != null && toRate != null) {
                    setDataForRefresh();
                }
            }
        };
        lowerInputTools.setOnTextChangedListener(lowerTextListener);
    }

    /**
     * Returns an empty string for zero, so a zero result shows as blank. Other values are grouped
     * by thousands with at most two decimals, using DecimalFormat's default rounding. For example
     * 1234.5678 becomes "1,234.57" and 2.0 becomes "2".
     */
    private static String formatNumber(double d) {
        if (isNull(d + "") || d == 0) {
            return "";
        } else {
            BigDecimal bigDecimal = new BigDecimal(d);
            DecimalFormat df = new DecimalFormat("###,##0.##");
            return df.format(bigDecimal);
        }
    }

    /**
     * Swaps which group of views is shown and moves focus. Codes 21 and 22 both show the lower
     * side and focus amountInput, while 11 and 12 both show the upper side and focus rateInput.
     */
    private void switchFocus(int type) {
        switch (type) {
            case 22:
                binding.rateContainer.setVisibility(View.GONE);
                binding.toContainer.setVisibility(View.VISIBLE);
                binding.toolbarLayout.setVisibility(View.VISIBLE);
                binding.listLayout.setVisibility(View.GONE);

                binding.rateInput.clearFocus();
                binding.amountInput.requestFocus();
                binding.amountInput.setFocusableInTouchMode(true);
                binding.amountInput.requestFocus();
                binding.amountInput.requestFocusFromTouch();
                break;
            case 21:
                binding.rateContainer.setVisibility(View.GONE);
                binding.toContainer.setVisibility(View.VISIBLE);
                binding.toolbarLayout.setVisibility(View.VISIBLE);
                binding.listLayout.setVisibility(View.GONE);

                binding.rateInput.clearFocus();
                binding.amountInput.requestFocus();
                binding.amountInput.setFocusableInTouchMode(true);
                binding.amountInput.requestFocus();
                binding.amountInput.requestFocusFromTouch();
                break;
            case 12:
                binding.toContainer.setVisibility(View.GONE);
                binding.rateContainer.setVisibility(View.VISIBLE);
                binding.listLayout.setVisibility(View.VISIBLE);
                binding.toolbarLayout.setVisibility(View.GONE);

                binding.amountInput.clearFocus();
                binding.rateInput.setFocusableInTouchMode(true);
                binding.rateInput.requestFocus();
                binding.rateInput.requestFocusFromTouch();
                break;
            case 11:
                binding.toContainer.setVisibility(View.GONE);
                binding.rateContainer.setVisibility(View.VISIBLE);
                binding.listLayout.setVisibility(View.VISIBLE);
                binding.toolbarLayout.setVisibility(View.GONE);

                binding.amountInput.clearFocus();
                binding.rateInput.setFocusableInTouchMode(true);
                binding.rateInput.requestFocus();
                binding.rateInput.requestFocusFromTouch();
                break;
        }
    }

    /**
     * Expects fromRate and toRate to be set, plus the rate strings copied by setIconAndName. It
     * fills the inputs and result texts for whichever input has focus. Values that come from a
     * hint, not typed input, are drawn in gray.
     */
    private void updateConversion() {
        Logger.debug(TAG, "exchangeRate");
        // When both codes are the same currency, the amount is copied 1:1 from the focused input
        // to the other. If the focused input is empty, both show the hint "1".
        if (fromRate.getCode().equalsIgnoreCase(toRate.getCode())) {
            Logger.debug(TAG, "同一种货币");
            binding.toContainer.setVisibility(View.GONE);
            binding.rateContainer.setVisibility(View.GONE);
            binding.listLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            if (upperFocused) {
                if (isNull(binding.rateInput.getText().toString())) {
                    binding.rateInput.setHint("1");
                    binding.amountInput.setText("");
                    binding.amountInput.setHint("1");
                } else {
                    binding.amountInput.setText(binding.rateInput.getText());
                }
            } else {
                if (isNull(binding.amountInput.getText().toString())) {
                    binding.amountInput.setHint("1");
                    binding.rateInput.setText("");
                    binding.rateInput.setHint("1");
                } else {
                    binding.rateInput.setText(binding.amountInput.getText());
                }
            }
        } else {
            // true while the values are computed from a hint rather than from typed input
            boolean isCalculate = false;
            double base = 1.0;
            if (upperFocused) {
                Logger.debug(TAG, "不同货币，光标在上面");
                if (isNull(binding.rateInput.getText().toString())) {
                    Logger.debug(TAG, "上面的输入框为空");
                    isCalculate = true;
                    base = 1;
                    binding.rateInput.setHint("1");
                } else {
                    Logger.debug(TAG, "上面的输入框不为空");
                    base = parseDouble(binding.rateInput.getText().toString());
                }

                binding.toCurrencyText.setText("");
                binding.dateText.setText("");
                // This is the upper-side result: toRateValue divided by fromRateValue, times base.
                // For example, with from "1", to "6.5" and typed "2", it gives 13 and shows "13".
                // With an empty input, base 1 gives "6.5".
                binding.fromCurrencyText.setText(formatNumber(parseDouble(toRateValue)/parseDouble(fromRateValue)*base));
                if (isCalculate) {
                    binding.fromCurrencyText.setTextColor(getResources().getColor(R.color.gray_c6cacc));
                } else {
                    binding.fromCurrencyText.setTextColor(getResources().getColor(R.color.black_474747));
                }

                // The wxrate row is shown only when one side is cny and the other side's wxrate
                // exists. Going from cny it multiplies: base 100 times toWxRate "0.15" gives "15".
                // Going to cny it divides by fromWxRate.
                if (fromRate.getCode().equalsIgnoreCase("cny") && !isNull(toWxRate)) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.rateText.setText(formatNumber(base*parseDouble(toWxRate)));
                    if (isCalculate) {
                        binding.rateText.setTextColor(getResources().getColor(R.color.gray_c6cacc));
                    } else {
                        binding.rateText.setTextColor(getResources().getColor(R.color.black_474747));
                    }
                } else if (toRate.getCode().equalsIgnoreCase("cny") && !isNull(fromWxRate)) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.rateText.setText(formatNumber(base/parseDouble(fromWxRate)));
                    if (isCalculate) {
                        binding.rateText.setTextColor(getResources().getColor(R.color.gray_c6cacc));
                    } else {
                        binding.rateText.setTextColor(getResources().getColor(R.color.black_474747));
                    }
                } else {
                    binding.bottomLayout.setVisibility(View.GONE);
                }

                // When the input is empty, both inputs are cleared with both listeners paused, so
                // this does not call updateConversion again. Only the upper listener is resumed,
                // and the lower one stays paused.
                if (isNull(binding.rateInput.getText().toString())) {
                    upperInputTools.pauseTextListener();
                    lowerInputTools.pauseTextListener();
                    binding.rateInput.setText("");
                    binding.amountInput.setText("");
                    upperInputTools.resumeTextListener();
                }
            } else {
                Logger.debug(TAG, "不同货币，光标在下面");
                if (isNull(binding.amountInput.getText().toString())) {
                    Logger.debug(TAG, "下面的输入框为空，写入hint");
                    isCalculate = true;
                    binding.toCurrencyText.setText("1");
                    // When the lower input is empty, its hint becomes to.rate divided by
                    // from.rate. Parsing that hint back gives base, and parseDouble strips the
                    // grouping commas, so a hint of "1,234.5" gives 1234.5.
                    binding.amountInput.setHint(formatNumber(parseDouble(toRate.getRate())/parseDouble(fromRate.getRate())));
                    base = parseDouble(binding.amountInput.getHint().toString());
                } else {
                    Logger.debug(TAG, "下面的输入框不为空，不进行text操作");
                    binding.amountInput.setHint("");
                    base = parseDouble(binding.amountInput.getText().toString());
                    // This is the lower-side result: fromRateValue divided by toRateValue, times
                    // the typed amount. For example, with from "1", to "6.5" and typed "13", it
                    // gives 2.
                    binding.toCurrencyText.setText(formatNumber(parseDouble(fromRateValue)/parseDouble(toRateValue)*base));
                }

                if (isCalculate) {
                    binding.toCurrencyText.setTextColor(getResources().getColor(R.color.gray_c6cacc));
                } else {
                    binding.toCurrencyText.setTextColor(getResources().getColor(R.color.black_474747));
                }

                // This mirrors the upper wxrate row with the operations swapped. Going to cny
                // multiplies by fromWxRate, and going from cny divides by toWxRate.
                if (toRate.getCode().equalsIgnoreCase("cny") && !isNull(fromWxRate)) {
                    binding.containerLayout.setVisibility(View.VISIBLE);
                    binding.dateText.setText(formatNumber(base*parseDouble(fromWxRate)));
                    if (isCalculate) {
                        binding.dateText.setTextColor(getResources().getColor(R.color.gray_c6cacc));
                    } else {
                        binding.dateText.setTextColor(getResources().getColor(R.color.black_474747));
                    }
                } else if (fromRate.getCode().equalsIgnoreCase("cny") && !isNull(toWxRate)) {
                    binding.containerLayout.setVisibility(View.VISIBLE);
                    binding.dateText.setText(formatNumber(base/parseDouble(toWxRate)));
                    if (isCalculate) {
                        binding.dateText.setTextColor(getResources().getColor(R.color.gray_c6cacc));
                    } else {
                        binding.dateText.setTextColor(getResources().getColor(R.color.black_474747));
                    }
                } else {
                    binding.containerLayout.setVisibility(View.GONE);
                }

                if (isNull(binding.amountInput.getText().toString())) {
                    upperInputTools.pauseTextListener();
                    lowerInputTools.pauseTextListener();
                    binding.rateInput.setText("");
                    binding.amountInput.setText("");
                    lowerInputTools.resumeTextListener();
                }
            }
        }
    }

    /**
     * For each non-null pick, finds the first ratelist entry whose code matches, ignoring case. A
     * null pick or a code with no match leaves the current entry unchanged. It then refreshes the
     * labels and recomputes, so rateBean must already be loaded.
     */
    private void setDataForChoose(ExchangeRateBean.RateBean.ShowlistBean fromInfo, ExchangeRateBean.RateBean.ShowlistBean toInfo) {
        Logger.debug(TAG, "setDataForChoose");
        if (fromInfo != null) {
            for (ExchangeRateBean.RateBean.RatelistBean rateBean : rateBean.getRate().getRatelist()) {
                if (fromInfo.getCode().equalsIgnoreCase(rateBean.getCode())) {
                    fromRate = rateBean;
                    break;
                }
            }
        }

        if (toInfo != null) {
            for (ExchangeRateBean.RateBean.RatelistBean rateBean : rateBean.getRate().getRatelist()) {
                if (toInfo.getCode().equalsIgnoreCase(rateBean.getCode())) {
                    toRate = rateBean;
                    break;
                }
            }
        }

        setIconAndName();

        updateConversion();
    }

    /**
     * Picks the default currencies unless the chooser has set one. From is the cny entry. To is
     * the entry whose cid equals infoId, or the usd entry when infoId is empty or nothing matches.
     * If no target is found at all, a toast is shown and the screen closes. On success it shows
     * the formatted dateline, updates the labels and recomputes.
     */
    private void setDataForRefresh() {
        if (fromChoice != null || toChoice != null) {
            setDataForChoose(fromChoice, toChoice);
        } else {
            Logger.debug(TAG, "setDataForRefresh");
            for (ExchangeRateBean.RateBean.RatelistBean rateBean : rateBean.getRate().getRatelist()) {
                if ("cny".equalsIgnoreCase(rateBean.getCode())) {
                    fromRate = rateBean;
                    break;
                }
            }

            if (isNull(infoId)) {
                for (ExchangeRateBean.RateBean.RatelistBean rateBean : rateBean.getRate().getRatelist()) {
                    if ("usd".equalsIgnoreCase(rateBean.getCode())) {
                        toRate = rateBean;
                        break;
                    }
                }
            } else {
                for (ExchangeRateBean.RateBean.RatelistBean rateBean : rateBean.getRate().getRatelist()) {
                    if (infoId.equals(rateBean.getCid())) {
                        toRate = rateBean;
                        break;
                    }
                }
            }

            // toRate is not cleared first, so on later calls a target found earlier is kept when
            // nothing matches. This usd lookup only runs while no target has ever been found.
            if (toRate == null) {
                for (ExchangeRateBean.RateBean.RatelistBean rateBean : rateBean.getRate().getRatelist()) {
                    if ("usd".equalsIgnoreCase(rateBean.getCode())) {
                        toRate = rateBean;
                        break;
                    }
                }
            }

            if (toRate == null) {
                ToastUtil.getInstance().showShortToastBottom("数据错误，请重试");
                onBackPressed();
                return;
            }

            String dateline = dateFormatter.formatTimestamp(rateBean.getRate().getDateline());
            binding.hintText.setText(String.format("更新于：%s", dateline));

            setIconAndName();

            updateConversion();
        }
    }

    /**
     * Copies the rate strings that updateConversion reads, so it must run before it. It also sets
     * the visibility of each side's rows for the current focus and fills the icons and names.
     */
    private void setIconAndName() {
        Logger.debug(TAG, "setIconAndName");
        fromWxRate = fromRate.getWxrate();
        fromRateValue = fromRate.getRate();
        toWxRate = toRate.getWxrate();
        toRateValue = toRate.getRate();

        rateTid = toRate.getRatetid();
        // The view behind ll_exchange opens an article for rateTid, so it is hidden when toRate
        // has no ratetid.
        if (isNull(rateTid)) {
            binding.exchangeLayout.setVisibility(View.GONE);
        } else {
            binding.exchangeLayout.setVisibility(View.VISIBLE);
        }

        if (upperFocused) {
            binding.toContainer.setVisibility(View.GONE);
            binding.rateContainer.setVisibility(View.VISIBLE);
            binding.listLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.GONE);
            if (isNull(toWxRate)) {
                binding.bottomLayout.setVisibility(View.GONE);
            } else {
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.rateContainer.setVisibility(View.GONE);
            binding.toContainer.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.listLayout.setVisibility(View.GONE);
            if (isNull(fromWxRate)) {
                binding.containerLayout.setVisibility(View.GONE);
            } else {
                binding.containerLayout.setVisibility(View.VISIBLE);
            }
        }

        // the drawable for "try" is named "try1"
        String fromName = fromRate.getCode().toLowerCase();
        if ("try".equalsIgnoreCase(fromName)) {
            fromName = fromName + "1";
        }
        // The icon is looked up by resource name from the lowercased code, so "USD" looks for a
        // drawable named "usd". The label shows the codename, two spaces, then the code in upper
        // case.
        int fromIconId = this.getResources().getIdentifier(fromName, "drawable", this.getPackageName());
        binding.fromIconImage.setImageResource(fromIconId);
        binding.subtitleText.setText(String.format("%s  %s", fromRate.getCodename(), fromRate.getCode().toUpperCase()));

        String toName = toRate.getCode().toLowerCase();
        if ("try".equalsIgnoreCase(toName)) {
            toName = toName + "1";
        }
        int toIconId = this.getResources().getIdentifier(toName, "drawable", this.getPackageName());
        binding.toIconImage.setImageResource(toIconId);
        binding.titleText.setText(String.format("%s  %s", toRate.getCodename(), toRate.getCode().toUpperCase()));
    }

    /**
     * Turns display text back into a number. Commas are removed first, so text formatted by
     * formatNumber can be parsed again. Null, empty or unparseable text gives 0.
     */
    private static Double parseDouble(String text) {
        Double value = 0d;
        if (!isNull(text)) {
            text = text.replaceAll(",", "");
            try {
                value = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles the codes sent within this class: 0 means a load failed, 1 means data loaded, 2
        // and 3 start and stop the refresh spinner, and 40/41 and 50/51 report the upper and lower
        // inputs becoming empty or non-empty. It returns true for every message, which tells
        // Handler that the message was handled.
        switch (msg.what) {
            // loading failed
            case 0:
                stopLoadingAnimation();
                messageHandler.sendEmptyMessage(3);
                ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
                // The reload view is offered only until a network load has succeeded. After that,
                // a failure only shows the toast and the current data stays on screen.
                if (!hasRemoteData) {
                    showReload(context, new onClickReload() {
                        @Override
                        public void onReload() {
                            loadFromNetwork();
                            dismissReload();
                            showLoadingAnimation(context);
                        }
                    });
                }
                break;
            // data loaded
            case 1:
                stopLoadingAnimation();
                // The refresh spinner is stopped through code 3, not directly, so it goes through
                // the same path as the loading threads use.
                messageHandler.sendEmptyMessage(3);
                setDataForRefresh();
                break;
            case 2:
                swipeRefreshLayout.setRefreshing(true);
                break;
            case 3:
                swipeRefreshLayout.setRefreshing(false);
                break;
            case 40:
                binding.refreshButton.setVisibility(View.GONE);
                break;
            case 41:
                binding.rateInput.setTextColor(getResources().getColor(R.color.black_474747));
                binding.refreshButton.setVisibility(View.VISIBLE);
                break;
            case 50:
                binding.errorLayout.setVisibility(View.GONE);
                break;
            case 51:
                binding.amountInput.setTextColor(getResources().getColor(R.color.black_474747));
                binding.errorLayout.setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    /**
     * Request code 1 stores the pick for the upper currency and 2 for the lower one, matching the
     * chooser calls in onClick. The other side's earlier pick is passed along too, so it is kept.
     * Results other than RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                fromChoice = (ExchangeRateBean.RateBean.ShowlistBean) data.getSerializableExtra("info");
            } else if (requestCode == 2) {
                toChoice = (ExchangeRateBean.RateBean.ShowlistBean) data.getSerializableExtra("info");
            }

            setDataForChoose(fromChoice, toChoice);
        }
    }

    /**
     * Clears focus and hides the keyboard after the base handling. When AppContextHolder reports
     * no other activities, it calls toHomeFromPush before finishing. setDataForRefresh also calls
     * this when it cannot find a target currency.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        binding.rateInput.clearFocus();
        binding.amountInput.clearFocus();
        KeyboardUtils.hideKeyboard(context);
        if (AppContextHolder.getInstance().hasActivities()) {
            finish();
        } else {
            this.toHomeFromPush();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            // Both clear buttons empty both inputs and recompute. With empty inputs this shows the
            // hint-based values for a base of 1.
            case R.id.iv_in_delete_up:
            case R.id.iv_in_delete_down:
                binding.rateInput.setText("");
                binding.amountInput.setText("");
                updateConversion();
                break;
            case R.id.iv_country_up:
            case R.id.tv_country_name_up:
                startActivityForResult(new Intent(context, ExchangeRateChooseCurrencyActivity.class), 1);
                break;
            case R.id.iv_country_down:
            case R.id.tv_country_name_down:
                startActivityForResult(new Intent(context, ExchangeRateChooseCurrencyActivity.class), 2);
                break;
            // Opens an ArticleActivity for rateTid, passed as an Info with codeActivity 3. Nothing
            // happens when there is no rateTid.
            case R.id.ll_exchange:
                if (isNull(rateTid)) {
                    return;
                }
                Info info = new Info();
                info.setIdString(rateTid);
                info.setCodeActivity(3);
                Intent intent = new Intent(context, ArticleActivity.class);
                intent.putExtra("info", info);
                startActivity(intent);
                break;
            case R.id.tv_input_center_bank_up:
                switchFocus(11);
                break;
            case R.id.tv_input_center_bank_down:
                switchFocus(21);
                break;
            case R.id.tv_input_wx_up:
                switchFocus(12);
                break;
            case R.id.tv_input_wx_down:
                switchFocus(22);
                break;
        }
    }

    /**
     * Only gaining focus matters. The side that gains focus becomes the driver, and only its text
     * listener is left active, so writes to the other input do not call its listener. If the other
     * input held a value, its converted result is carried into the newly focused input before
     * everything is recomputed.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_input_up:
                    Logger.debug(TAG, "光标切换到上面");
                    upperFocused = true;
                    upperInputTools.pauseTextListener();
                    lowerInputTools.pauseTextListener();
                    upperInputTools.resumeTextListener();

                    if (!isNull(binding.amountInput.getText().toString())) {
                        // setText here goes through the upper listener resumed just above, so it
                        // already recomputes. The explicit setDataForRefresh below covers the case
                        // where no text was copied.
                        binding.rateInput.setText(binding.toCurrencyText.getText());
                    }

                    binding.errorLayout.setVisibility(View.GONE);

                    if (!isNull(binding.rateInput.getText().toString())) {
                        binding.refreshButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.refreshButton.setVisibility(View.GONE);
                    }

                    if (fromRate != null && toRate != null) {
                        setDataForRefresh();
                    }

                    break;
                case R.id.et_input_down:
                    Logger.debug(TAG, "光标切换到下面");
                    upperFocused = false;
                    upperInputTools.pauseTextListener();
                    lowerInputTools.pauseTextListener();
                    lowerInputTools.resumeTextListener();

                    if (!isNull(binding.rateInput.getText().toString())) {
                        // The lower side gets the upper side's converted result, fromCurrencyText,
                        // when the upper input was not empty.
                        binding.amountInput.setText(binding.fromCurrencyText.getText());
                    }

                    binding.refreshButton.setVisibility(View.GONE);

                    if (!isNull(binding.amountInput.getText().toString())) {
                        binding.errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.errorLayout.setVisibility(View.GONE);
                    }

                    if (fromRate != null && toRate != null) {
                        setDataForRefresh();
                    }

                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes a usage log entry for this screen each time it comes to the foreground.
        UserLogUtil.getInstance().writeData("汇率", "", false, "", "");
    }
}
