/*
 * Decides whether a loader should serve cached data or go to the network, and leaves fetching,
 * parsing and saving to subclasses. load reads the cache lifetime and the whisper flag from the
 * model, checks permission and whether the files exist, and judges the cache age from the list
 * file. It then calls getDataFromCache or getDataFromNet, or reports status 4 followed by onFinish
 * when offline. The public fields hold the request inputs and the callback that both load and the
 * subclass threads report through, so setCallback must be called before load for any result to
 * reach a listener. handleMsgWhat turns a request code and a parsed model into a message code.
 */
package com.mvc.data;

import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.NetworkChecker;
import com.lorvinix.model.Base;
import com.lorvinix.util.PermissionHelper;
import com.lorvinix.util.UserSession;

import java.io.File;

/**
 * M1 and M2 are cast to File inside load, so any non-null cache or list file of another type
 * throws ClassCastException there. R is the content that saveCache persists.
 */
public abstract class BaseData<T, M1, M2, N, R> {

    // <editor-fold defaultstate="collapsed" desc="Fields">
    public T data = null;
    public M1 cacheFile = null;
    public M2 listFile = null;
    public N model = null;
    public String prefix = "";
    public String billboardKey = "billboard";
    public String cacheName = "";
    public String cacheSuffix = "";
    public String timeKey = "billboardtime";
    public File cacheDir = null;
    public File tempFile = null;
    /**
     * Raw type, so onStatus accepts any model object; every callback use in the shown code checks
     * this field for null first.
     */
    public BaseData.CallbackData callback = null;
    // </editor-fold>

    public BaseData() {
    }

    public BaseData(final T data, final M1 cacheFile, final M2 listFile, final N model) {
        this.data = data;
        this.cacheFile = cacheFile;
        this.listFile = listFile;
        this.model = model;
    }

    /**
     * Only the offline branches call onFinish; every other branch hands off to getDataFromCache or
     * getDataFromNet, and those report through onStatus.
     */
    public void load(final T data, final M1 cacheFile, final M2 listFile, final N model) {
        int cacheTime = 0;
        int cacheTimeType = 0;
        boolean whisper = false;

        // Only Info and Base models supply these values. Any other model, or an exception from a
        // getter, leaves them at 0, 0 and false, and a cacheTime of 0 turns off the range check
        // below.
        try {
            if (model instanceof Info) {
                cacheTime = ((Info) model).getCacheTime();
            } else if(model instanceof Base) {
                cacheTime = ((Base) model).getCacheTime();
            }
            if (model instanceof Info) {
                cacheTimeType = ((Info) model).getCacheTimeType();
            } else if(model instanceof Base) {
                cacheTimeType = ((Base) model).getCacheTimeType();
            }
            if (model instanceof Info) {
                whisper = ((Info) model).isWhisper_();
            } else if(model instanceof Base) {
                whisper = ((Base) model).getWhisper();
            }
        }catch (Exception e){
        }


        // A denied permission forces the network path even when a cache file exists.
        boolean permission_denied = PermissionHelper.INSTANCE.isDenied(" BaseData judge");

        // With no usable cache file, the only sources are the network or a status-4 report.
        if (permission_denied || cacheFile == null || !((File) cacheFile).exists()) {

            this.setLoading(true);

            if (checkNetwork()) {
                this.getDataFromNet(data, cacheFile, listFile, model);
            } else {
                if (this.callback != null) {
                    this.callback.onStatus(4, model);
                    this.callback.onFinish();
                }
            }
            return;
        }

        // without a list file the cached data is read directly
        if (listFile == null || !((File) listFile).exists()) {
            this.setLoading(true);

            this.getDataFromCache(data, cacheFile, listFile, model);
            return;
        }

        // The list file is read only when data is a UserSession. Otherwise, or when the file is
        // empty, cacheContent stays empty and the cache is treated as valid, with judgeCache 0.
        String cacheContent = "";
        int judgeCache = 0;
        if (data instanceof UserSession){
            cacheContent = ((UserSession) data).getDetailCache().readFile((File) listFile);
        }

        if (cacheContent == null || "".equals(cacheContent)) {
            judgeCache = 0;
        } else {
            // The list-file content is turned into a time difference. isOverOneDay gives the first
            // verdict, and isWithinRange replaces it only when that verdict is 0 and the model set
            // a nonzero cacheTime, interpreted by cacheTimeType.
            Info diff = DateTimeHelper.getTimeDiff(cacheContent);

            judgeCache = DateTimeHelper.isOverOneDay(diff);
            if(judgeCache == 0 && cacheTime != 0) {
                judgeCache = DateTimeHelper.isWithinRange(diff, cacheTime, cacheTimeType);
                String msg = " 11 judgeCache =" + judgeCache;
            }
        }
        String msg = " 22 judgeCache =" + judgeCache;

        // 0: the cache is still valid
        if (judgeCache == 0) {
            // Whisper is cleared so the model is not left marked from an earlier stale read.
            if (model instanceof Info) {
                ((Info) model).setWhisper_(false);
            } else if(model instanceof Base){
                ((Base) model).setWhisper(false);
            }
            this.getDataFromCache(data, cacheFile, listFile, model);
            return ;
        }

        // A stale cache with whisper set is still served from disk, marked expired, and no network
        // request or loading flag follows.
        if(whisper) {
            if (model instanceof Info) {
                ((Info) model).setWhisper_(true);
                ((Info) model).setExpired(true);
            } else if(model instanceof Base){
                ((Base) model).setWhisper(true);
                ((Base) model).setExpired(true);
            }

            this.getDataFromCache(data, cacheFile, listFile, model);
            return ;
        }


        // A stale cache without whisper is marked expired and refetched. If the device is offline,
        // status 4 and onFinish are sent instead.
        this.setLoading(true);
        if (model instanceof Info) {
            ((Info) model).setWhisper_(false);
            ((Info) model).setExpired(true);
        } else if(model instanceof Base){
            ((Base) model).setWhisper(false);
            ((Base) model).setExpired(true);
        }

        if (this.checkNetwork()) {
            this.getDataFromNet(data, cacheFile, listFile, model);
        } else {
            if (this.callback != null) {
                this.callback.onStatus(4, model);
                this.callback.onFinish();
            }
        }
    }

    public abstract void loadDefault(final T data, final M1 cacheFile, final M2 listFile, final N model);

    public void setCallback(BaseData.CallbackData callback) {
        this.callback = callback;
    }

    public void setTag(String tag, String key) {
    }

    /**
     * A new NetworkChecker is built on the application instance on every call, so the result
     * reflects the current connection state.
     */
    public boolean checkNetwork() {
        NetworkChecker checker = new NetworkChecker(FanApplication.getInstance());
        return checker.isNetworkAvailable();
    }

    public abstract void setLoading(boolean b);

    public abstract void saveCache(T data, M1 cacheFile, M2 listFile, N model, R con);

    public abstract void getDataFromCache(T data, M1 cacheFile, M2 listFile, N model);

    public abstract void getDataFromNet(T data, M1 cacheFile, M2 listFile, N model);

    public abstract void release();

    /** The steps above under the names the view models call. */
    public void loadFromNet(T data, M1 cacheFile, M2 listFile, N model) {
        getDataFromNet(data, cacheFile, listFile, model);
    }

    public void fetchFromNet(T data, M1 cacheFile, M2 listFile, N model) {
        getDataFromNet(data, cacheFile, listFile, model);
    }

    public void loadFromCache(T data, M1 cacheFile, M2 listFile, N model) {
        getDataFromCache(data, cacheFile, listFile, model);
    }

    public void prepareCacheFiles(T data, M1 cacheFile, M2 listFile, N model) {
        loadDefault(data, cacheFile, listFile, model);
    }

    public void prepareCache(T data, M1 cacheFile, M2 listFile, N model) {
        loadDefault(data, cacheFile, listFile, model);
    }

    public void prepare(T data, M1 cacheFile, M2 listFile, N model) {
        loadDefault(data, cacheFile, listFile, model);
    }

    public void loadData(T data, M1 cacheFile, M2 listFile, N model) {
        loadDefault(data, cacheFile, listFile, model);
    }

    public void saveToCache(T data, M1 cacheFile, M2 listFile, N model, R con) {
        saveCache(data, cacheFile, listFile, model, con);
    }

    /**
     * Example: code 23 with a Base whose status is "1" gives 5. The same code with status "0"
     * gives 6. Code 22 or 24 gives 1 on success and 0 otherwise. Any other code gives -1.
     */
    public int handleMsgWhat(final int code, final Object model) {

        final int FINISH = 0;
        final int REFRESH = 1;
        final int NEXT_PAGE = 5;
        final int NEXT_PAGE_ERROR = 6;

        final int NOT_MATTER = -1;

        int msgWhat = -1;

        // A null model is handled like a failed status.
        if (model == null) {
            switch (code) {
                case 22:
                case 24:
                    msgWhat = FINISH;
                    break;
                case 23:
                    msgWhat = NEXT_PAGE_ERROR;
                    break;
                default:
                    msgWhat = NOT_MATTER;
                    break;

            }
            return msgWhat;
        }

        // The status is compared to "1" ignoring case. A null status fails that test and takes the
        // failure mapping.
        if (model instanceof Base) {
            String status = ((Base) model).getStatus();

            String msg = " handleMsgWhat base " + status;

            if (!"1".equalsIgnoreCase(status)) {
                switch (code) {
                    case 22:
                    case 24:
                        msgWhat = FINISH;
                        break;
                    case 23:
                        msgWhat = NEXT_PAGE_ERROR;
                        break;
                    default:
                        msgWhat = NOT_MATTER;
                        break;

                }
                return msgWhat;
            }

            switch (code) {
                case 22:
                case 24:
                    msgWhat = REFRESH;
                    break;
                case 23:
                    msgWhat = NEXT_PAGE;
                    break;
                default:
                    msgWhat = NOT_MATTER;
                    break;
            }
            return msgWhat;
        } else if (model instanceof Info) {
            String status = ((Info) model).getStatus();

            String msg = " handleMsgWhat Info " + status;

            if (!"1".equalsIgnoreCase(status)) {
                switch (code) {
                    case 22:
                    case 24:
                        msgWhat = FINISH;
                        break;
                    case 23:
                        msgWhat = NEXT_PAGE_ERROR;
                        break;
                    default:
                        msgWhat = NOT_MATTER;
                        break;

                }
                return msgWhat;
            }

            switch (code) {
                case 22:
                case 24:
                    msgWhat = REFRESH;
                    break;
                case 23:
                    msgWhat = NEXT_PAGE;
                    break;
                default:
                    msgWhat = NOT_MATTER;
                    break;
            }
        }
        return msgWhat;
    }

    /**
     * Redeclares the NetHandler methods with the same type parameter, so any CallbackData can be
     * stored where a NetHandler is expected.
     */
    public interface CallbackData<T> extends NetHandler<T> {
        @Override
        void onStatus(int status, T model);

        @Override
        void onResult(int status, T model, String key);

        @Override
        void onFinish();
    }
}
