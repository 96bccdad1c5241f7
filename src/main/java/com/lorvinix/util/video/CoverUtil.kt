/*
 * Extracts preview frames from a local video, writes them as JPEGs into a temporary cache folder
 * and writes the first one again as a shared cover file, then reports them through
 * VideoCoverInterface. cutCovers collects every frame and reports once with onCoverCut.
 * cutCoversAsync reports each frame through onCoverFrame as it is written and never calls
 * onCoverCut. Both run inside a TaskRunner task and sample from second 1 up to the whole-second
 * duration, using a stride from getFrameInterval. They write to the same fixed paths, so later
 * runs overwrite earlier output. Set coverInterface before starting, because it is read from
 * inside the task.
 */
package com.lorvinix.util.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.mvc.application.FanApplication
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AppUtils
import java.io.File
import java.io.FileOutputStream
import unnamed.TaskRunner

class CoverUtil(videoUrl: String) {

    /**
     * Path handed to MediaMetadataRetriever.setDataSource; assigned from the constructor argument
     * in init.
     */
    var videoUrl: String = ""

    var coverInterface: VideoCoverInterface? = null

    companion object {

        //封面地址
        private val COVER_PATH = FanApplication.getInstance().applicationContext.cacheDir.toString() + "/1Covers/cover.jpeg"

        //视频封面临时文件夹
        private val TEMP_DIR_PATH = FanApplication.getInstance().applicationContext.cacheDir.toString() + "/1Covers/tem/"

        /**
         * 获取封面保存路径
         */
        fun getCoverPath(): String {
            return COVER_PATH
        }

        fun getTempDirPath(): String {
            return TEMP_DIR_PATH
        }

        /**
         * Writes the bitmap at JPEG quality 100 to COVER_PATH; any exception while writing is
         * swallowed.
         */
        fun saveCover(bitmap: Bitmap) {
            val f = File(getCoverPath())
            if (!f.parentFile.exists()) {
                f.parentFile.mkdirs()
            } else {
                f.parentFile.delete()
                f.parentFile.mkdirs()
            }
            try {
                val fos = FileOutputStream(f.path)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
            } catch (e: Exception) {
            }

        }
    }

    init {
        this.videoUrl = videoUrl
    }

    //截取封面
    fun cutCovers() {
        TaskRunner.execute {
            var coverWidth = 0
            var coverHeight = 0

            //准备缓存目录
            AppUtils.getInstance().prepareDir(File(getTempDirPath()))

            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoUrl)

            // Duration comes in milliseconds as text, and integer division truncates, so 15999 ms
            // gives 15 seconds.
            val vermillionBit = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val secondSum = Integer.parseInt(vermillionBit) / 1000

            val covers = mutableListOf<Base0>()

            val step = getFrameInterval(secondSum)

            // Sampling starts at second 1, so a clip shorter than one second produces no frames,
            // and onCoverCut receives an empty list and size 0×0.
            var second = 1
            while (second <= secondSum) {
                // The time argument is in microseconds, hence seconds × 1,000,000.
                // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can differ from the
                // exact second. A null frame makes compress throw inside the try, so that second
                // is skipped.
                val bitmap = retriever.getFrameAtTime(second * 1000L * 1000L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                // Temp files are named by their second, for example tem/5.jpg.
                val f = File(getTempDirPath() + second + ".jpg")
                if (!f.parentFile.exists()) {
                    f.parentFile.mkdirs()
                } else {
                    f.parentFile.delete()
                    f.parentFile.mkdirs()
                }
                try {
                    FileOutputStream(f.path).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }

                    // Base0 carries the frame's file path in params1 and its second in paramsInt1.
                    val base = Base0()
                    base.params1 = f.path
                    base.paramsInt1 = second
                    covers.add(base)

                    // Second 1 is always the first sample. Only that frame is also saved as the
                    // cover and sets the reported size; if it fails, width and height stay 0.
                    if (1 == second) {
                        //保存第一个图片作为缓存封面
                        val f1 = File(getCoverPath())
                        if (!f1.parentFile.exists()) {
                            f1.parentFile.mkdirs()
                        } else {
                            f1.parentFile.delete()
                            f1.parentFile.mkdirs()
                        }
                        val fos1 = FileOutputStream(f1.path)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos1)
                        fos1.close()

                        coverWidth = bitmap.width
                        coverHeight = bitmap.height
                    }
                } catch (e: Exception) {
                }
                // Example: a 45-second clip gets stride 4 and frames at 1, 5, 9 … 45, which is 12
                // frames.
                second += step
            }

            // The retriever is released before the callback, so the listener gets only file paths.
            retriever.release()

            coverInterface?.onCoverCut(covers, coverWidth, coverHeight)
        }
    }

    //异步滑动截取
    fun cutCoversAsync() {
        TaskRunner.execute {
            var coverWidth = 0
            var coverHeight = 0

            //准备缓存目录
            AppUtils.getInstance().prepareDir(File(getTempDirPath()))

            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoUrl)

            val vermillionBit = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val secondSum = Integer.parseInt(vermillionBit) / 1000

            val covers = mutableListOf<Base0>()

            val step = getFrameInterval(secondSum)

            var second = 1
            while (second <= secondSum) {
                val bitmap = retriever.getFrameAtTime(second * 1000L * 1000L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                val f = File(getTempDirPath() + second + ".jpg")
                if (!f.parentFile.exists()) {
                    f.parentFile.mkdirs()
                } else {
                    f.parentFile.delete()
                    f.parentFile.mkdirs()
                }
                try {
                    FileOutputStream(f.path).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }

                    val base = Base0()
                    base.params1 = f.path
                    base.paramsInt1 = second
                    // Dimensions are passed as recorded so far: 0×0 for second 1, and the first
                    // frame's size for every later frame.
                    coverInterface?.onCoverFrame(second, base, coverWidth, coverHeight)

                    if (1 == second) {
                        //保存第一个图片作为缓存封面
                        val f1 = File(getCoverPath())
                        if (!f1.parentFile.exists()) {
                            f1.parentFile.mkdirs()
                        } else {
                            f1.parentFile.delete()
                            f1.parentFile.mkdirs()
                        }
                        val fos1 = FileOutputStream(f1.path)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos1)
                        fos1.close()

                        coverWidth = bitmap.width
                        coverHeight = bitmap.height
                    }
                } catch (e: Exception) {
                }
                second += step
            }
            // No completion callback follows the last frame; the caller sees only per-frame calls.
            retriever.release()
        }
    }

    /**
     * Maps whole-second duration to a sampling stride; the ranges are contiguous, and anything at
     * most 15, including 0 or negative, gives 1. Example: 100 seconds gives stride 6 and frames 1,
     * 7 … 97, which is 17 frames. Past 150 seconds the stride stays 10, so the frame count keeps
     * growing with length.
     */
    fun getFrameInterval(secondSum: Int): Int {
        if (secondSum <= 15) {
            return 1
        } else if (secondSum in 16..30) {
            return 2
        } else if (secondSum in 31..60) {
            return 4
        } else if (secondSum in 61..90) {
            return 5
        } else if (secondSum in 91..120) {
            return 6
        } else if (secondSum in 121..150) {
            return 7
        } else {
            return 10
        }
    }

    /**
     * onCoverFrame is called only by cutCoversAsync, once per saved frame; onCoverCut is called
     * only by cutCovers, once after the loop.
     */
    interface VideoCoverInterface {
        fun onCoverFrame(second: Int, base: Base0, width: Int, height: Int)
        fun onCoverCut(covers: List<Base0>, coverWidth: Int, coverHeight: Int)
    }
}
