/*
 * Downloads one file over HTTP into a local file, resuming from the bytes already on disk, and
 * shows progress on a row view. The constructor derives the local file and a database key from the
 * URL and finds the text, progress bar and icon in the view. start then either marks the row done
 * or launches MThread, which writes the body and records each new length. start also launches a
 * poller thread that posts a progress message every 500 ms. The shared isExist flag ends both
 * threads, and mHandler applies the progress and completion updates.
 */
package com.seldavio.cn.dowmload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.config.Config;
import unnamed.FanDBOperator;
import com.mvc.util.DetailCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载的线程
 */
public class MultiThreadManager implements Serializable {

    private Context context;
    private String downPath; // 下载的地址
    private long fileLen; // 文件长度
    private File saveDir; // 下载后保存的路径
    private long downedLen; // 已经下载的长度
    private String fileName;

    public MultiThreadManager(String downPath,
                              long fileLen, View view, final Context context) {
        this.view = view;
        this.downPath = downPath;
        this.fileLen = fileLen;
        this.context = context;
        // For example, a URL ending in /files/guide.pdf gives fileName guide.pdf and downKey
        // pdfguide. The name must contain a dot, or the substring call throws.
        fileName = this.downPath.substring(this.downPath.lastIndexOf("/") + 1);
        downKey = "pdf" + fileName.substring(0, fileName.lastIndexOf("."));
        saveDir = new DetailCache(context).getMapFile("", "", fileName);

        db = FanDBOperator.initializeDB(context);
        db.execSQL("create table if not exists tb_metro (_id integer primary key AUTOINCREMENT,tb_downpath text ,tb_downedlen long )");
        // downedLen has not been assigned yet at this point, so this branch always runs and the
        // stored row for downKey is reset to 0 on every construction.
        if (downedLen == 0) {
            try {
                FanDBOperator.deleteDownload(db, downKey);
            } catch (Exception e) {

            }
            FanDBOperator.insertDownload(db, downKey, 0L);
        }

        if (!saveDir.exists()) {
            try {
                saveDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The resume point is the number of bytes already in the local file, which is 0 for a file
        // just created.
        downedLen = saveDir.length();
        // The view must contain navbar_download, navbar_metro_prog and navbar_img.
        downloadText = (TextView) view.findViewById(R.id.navbar_download);

        progress = (ProgressBar) view.findViewById(R.id.navbar_metro_prog);

        img = (ImageView) view.findViewById(R.id.navbar_img);
    }

    SQLiteDatabase db;
    String downKey;
    /**
     * 下载结束或中断后置为true，停止下载和进度刷新
     */
    private boolean isExist = false;

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean isExist) {
        this.isExist = isExist;
    }

    ProgressBar progress;
    TextView downloadText;
    ImageView img;
    View view;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    int pg = (int) ((downedLen * 100) / fileLen);
                    downloadText.setText("正在下载" + pg + "%");
                    progress.setProgress(pg);
                    break;
                case 1:
                    downloadText.setText("已完成");
                    downloadText.setTextColor(context.getResources().getColor(
                            R.color.destination));
                    img.setImageResource(R.drawable.navbar_metro_done);
                    img.setClickable(false);
                    progress.setVisibility(View.GONE);
                     FanDBOperator.updateDownloadedLength(db, downKey, saveDir.length());
                    break;

                default:
                    break;
            }

        }
    };
    MThread mThread;

    public void start() {
        // A file already as long as fileLen is reported finished without a network request; with
        // fileLen 0 this is always the case.
        if (downedLen >= fileLen) {
            mHandler.sendEmptyMessage(1);
        } else {
            // The flag is cleared before both threads start, since each one stops as soon as it is
            // true.
            setExist(false);
            mThread = new MThread(downPath, fileLen, downedLen, saveDir,
                    context, this);
            mThread.start();
            new Thread() {
                @Override
                public void run() {
                    // Polls until isExist turns true, which MThread sets when it ends. An
                    // interrupt also sets the flag so the loop exits.
                    while (true) {
                        try {
                            if (!isExist()) {
                                mHandler.sendEmptyMessage(0);
                                sleep(500);
                            } else {
                                break;
                            }
                        } catch (InterruptedException e) {
                            setExist(true);
                            e.printStackTrace();
                        }
                    }

                }

            }.start();

        }

    }

    /**
     * Called by MThread after each write. The value shown on screen comes from the file's real
     * length, while the database stores the count passed in.
     */
    public void setLength(long length) {
        downedLen = saveDir.length();
        FanDBOperator.updateDownloadedLength(db, downKey, length);
    }

    /**
     * Worker that performs the ranged request. Its fileLen and downedLen are separate copies,
     * apart from the manager's fields of the same names.
     */
    public class MThread extends Thread {
        private String downPath;
        private long fileLen;
        private File saveDir;
        private long downedLen;
        private long startPos = 0;
        MultiThreadManager multiThreadManager;
        boolean isFinished = false;

        public MThread(String downPath, long fileLen, long downedLen,
                       File saveDir, Context context,
                       MultiThreadManager multiThreadManager) {
            this.downPath = downPath;
            this.fileLen = fileLen;
            this.saveDir = saveDir;
            this.downedLen = downedLen;
            // Starts at the current file length, so the request asks only for the bytes not yet
            // saved.
            startPos = saveDir.length();
            this.multiThreadManager = multiThreadManager;

        }

        @Override
        public void run() {
            super.run();
            HttpURLConnection http = null;
            InputStream inputStream = null;
            RandomAccessFile threadfile = null;
            try {
                URL url = new URL(downPath);
                http = (HttpURLConnection) url
                        .openConnection();
                long endPos =  fileLen;
                http.setConnectTimeout(5000);
                http.setRequestProperty("Charset", "UTF-8");
                // For example, with 2048 bytes saved and fileLen 10000, this sends
                // bytes=2048-10000.
                String sProperty = "bytes=" + startPos + "-" + endPos;
                http.setRequestProperty("Range", sProperty);

                inputStream = http.getInputStream();
                byte[] buffer = new byte[1024];
                int offset = 0;

                // The rwd mode writes each change to the file's content to storage synchronously.
                threadfile = new RandomAccessFile(saveDir,
                        "rwd");
                if (startPos > 0 && http.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    // The whole body is sent, so the file is rewritten from the start.
                    startPos = 0;
                    downedLen = 0;
                    threadfile.setLength(0);
                }
                threadfile.seek(startPos);
                // isExist() here reads the manager's flag, so setExist(true) from outside stops
                // the copy after the current buffer. Config.isStop is a global stop that also
                // skips the completion message below.
                while (!isExist() && (offset = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    if (Config.isStop) {
                        break;
                    }
                    threadfile.write(buffer, 0, offset);
                    downedLen = downedLen + offset;
                    setLength(downedLen);
                }
                threadfile.close();
                inputStream.close();

                // Completion is posted only when the stream ended with neither flag asking to
                // stop; the flag is then set so the poller exits.
                if (!multiThreadManager.isExist() && !Config.isStop) {
                    mHandler.sendEmptyMessage(1);
                    multiThreadManager.setExist(true);
                }
                isFinished = true;
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the thread's own length becomes -1; isExist is set so the
                // poller stops.
                downedLen = -1;
            } finally {
                if (threadfile != null) {
                    try {
                        threadfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (http != null) {
                    http.disconnect();
                }
                // Set on success, failure or stop, so the poller ends once it sees the flag.
                multiThreadManager.setExist(true);
            }
        }
    }
}
