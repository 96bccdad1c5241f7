/*
 * Downloads one file from an Info's URL into a local file, resuming from the bytes already on disk
 * with an HTTP Range request. Progress is shown in a view's text, progress bar and image. The
 * constructor prepares the target file, a database entry and the view references. start() either
 * reports completion at once or launches a DownloadThread plus a polling thread that posts
 * progress messages to mHandler every 500 ms. The download thread writes chunks, refreshes
 * downedLen through setLength and posts completion. The shared isExist flag and
 * PrefKeys.downloadStopped end both loops.
 */
package com.mvc.dowmload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.MapStrategyViewModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

public class MultiThreadManager2 implements Serializable
{
    /**
     * Full size in bytes, used as the upper Range bound and as the divisor of the progress
     * percentage.
     */
    private long fileLen;

    /**
     * Bytes present in the target file: written by the download thread and read by the handler,
     * hence volatile.
     */
    private volatile long downedLen;

    private Context context;

    private String fileName;

    private String downPath;

    DownloadThread mThread;

    /**
     * Stop flag shared by the download and polling loops, set on completion or when the poller is
     * interrupted.
     */
    private volatile boolean isExist = false;

    private File saveDir;

    private Info info;

    View view;

    TextView downloadText;

    ProgressBar progress;

    ImageView img;

    SQLiteDatabase database;

    String downKey;

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean isExist) {
        this.isExist = isExist;
    }

    public MultiThreadManager2(Info info, long fileLen, View view, Context context) {
        this.view = view;
        this.info = info;
        this.downPath = info.getImageurl();
        this.fileLen = fileLen;
        this.context = context;
        // Joins the title with the URL's extension from its last dot: title "Map" and a URL ending
        // in "a.pdf" give "Map.pdf", and the key "pdfMap.pdf".
        fileName = this.info.getTitle() + info.getImageurl().substring(info.getImageurl().lastIndexOf("."));
        downKey = "pdf" + fileName;
        saveDir = new MapStrategyViewModel(context).getMapFile("", "", fileName);

        database = LocalDatabaseUtil.getDatabase(context);
        database.execSQL("create table if not exists tb_metro (_id integer primary key AUTOINCREMENT,tb_downpath text ,"
                + "tb_downedlen long )");
        // Here downedLen still holds its default zero, so the stored entry for downKey is deleted
        // and reinserted with 0 each time a manager is built. A failed delete is ignored so the
        // insert still runs.
        if (downedLen == 0) {
            try {
                LocalDatabaseUtil.deleteDownload(database, downKey);
            } catch (Exception e) {

            }
            LocalDatabaseUtil.insertDownload(database, downKey, 0);
        }

        if (!saveDir.exists()) {
            try {
                saveDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Whatever the file already holds counts as downloaded and becomes the resume point.
        downedLen = saveDir.length();

        downloadText = (TextView) view.findViewById(R.id.navbar_download);

        progress = (ProgressBar) view.findViewById(R.id.navbar_metro_prog);

        img = (ImageView) view.findViewById(R.id.navbar_img);

    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Integer percentage: 500 of 2000 bytes gives 50000 / 2000 = 25.
                    int progre = (int) (downedLen * 100 / fileLen);
                    downloadText.setText("正在下载" + progre + "%");
                    progress.setProgress(progre);

                    break;
                case 1:

                    downloadText.setText("已完成");
                    downloadText.setTextColor(context.getResources().getColor(R.color.destination));
                    img.setImageResource(R.drawable.navbar_metro_done);
                    img.setClickable(false);
                    progress.setVisibility(View.GONE);

                    // Stores the final on-disk size once completion is shown.
                    LocalDatabaseUtil.updateDownloadedLength(database, downKey, saveDir.length());
                    break;
            }
        };
    };

    /**
     * Called after every written chunk: downedLen is taken from the file size, while the stored
     * value is the count passed in.
     */
    public void setLength(long l) {
        downedLen = saveDir.length();
        LocalDatabaseUtil.updateDownloadedLength(database, downKey, l);
    }

    public class DownloadThread extends Thread
    {
        private long startOffset = 0L;

        boolean finished = false;

        private String url;

        private long endOffset;

        private File saveFile;

        private long downloadedBytes;

        MultiThreadManager2 manager;

        private Info info;

        public DownloadThread(Info info, long endOffset, long downloadLength, File saveFile, Context context,
                              MultiThreadManager2 manager) {
            this.info = info;
            this.url = info.getImageurl();
            this.endOffset = endOffset;
            this.saveFile = saveFile;
            this.downloadedBytes = downloadLength;
            // Resumes after the bytes already in the file, so a 300-byte file requests bytes=300
            // up to fileLen.
            this.startOffset = saveFile.length();
            this.manager = manager;
        }

        @Override
        public void run() {
            super.run();
            try {
                URL urlInfo = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urlInfo.openConnection();
                long endOffset = this.endOffset;
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Range", "bytes=" + startOffset + "-" + endOffset);
                InputStream inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int offset = 0;
                RandomAccessFile threadfile = null;
                try {
                    // Mode "rwd" writes each chunk's content synchronously to storage.
                    threadfile = new RandomAccessFile(this.saveFile, "rwd");
                    if (startOffset > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        // The whole body is sent, so the file is rewritten from the start.
                        startOffset = 0;
                        downloadedBytes = 0;
                        threadfile.setLength(0);
                    }
                    threadfile.seek(startOffset);
                    // Ends at end of stream, when isExist is set, or when the global
                    // downloadStopped flag is raised.
                    while (!isExist && (offset = inputStream.read(buffer, 0, 1024)) > 0) {
                        if (PrefKeys.downloadStopped) {
                            break;
                        }
                        threadfile.write(buffer, 0, offset);
                        downloadedBytes += offset;
                        setLength(downloadedBytes);
                    }
                } finally {
                    if (threadfile != null) {
                        threadfile.close();
                    }
                    inputStream.close();
                    conn.disconnect();
                }
                // Completion is posted at most once and only when no stop was requested; setting
                // isExist also ends the polling thread.
                if (!manager.isExist() && !PrefKeys.downloadStopped) {

                    mHandler.sendEmptyMessage(1);

                    manager.setExist(true);
                }
                finished = true;
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the count becomes -1, finished stays false and no completion
                // message is sent.
                this.downloadedBytes = -1;
            }
        }
    }

    public void start() {
        // A file already at full length is reported done without any network request.
        if (downedLen >= fileLen) {
            mHandler.sendEmptyMessage(1);
            return;
        } else {
            mThread = new DownloadThread(info, fileLen, downedLen, saveDir, context, this);
            mThread.start();
            // This thread posts progress every 500 ms until isExist is set or the download thread
            // ends. An interrupt also sets isExist and ends it.
            new Thread() {
                @Override
                public void run() {
                    while (!isExist && mThread.isAlive()) {
                        try {

                            mHandler.sendEmptyMessage(0);
                            sleep(500);

                        } catch (InterruptedException e) {
                            setExist(true);
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }
}
