/*
 * Toggles a reversible XOR over the first bytes of a file and keeps a one-line record file naming
 * the file currently left in its toggled state. recordDecryptedFile checks the record first. If
 * the name is already recorded, it does nothing. If the name is new, it toggles the previously
 * recorded file back, deletes the record, then records and toggles the new file. clearLastFile
 * undoes the recorded file on its own, and processFileHeader toggles a file without touching the
 * record.
 */
package com.mvc.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import com.mvc.application.FanApplication;

/*
 * 对文件头的前56个字节, 每个字节异或下标, 不够56的就取整个文件异或, 可反复调用, 记录下上次的文件名
 * 首次保存记录的文件名, 再次来判断是否和保存的一样, 如果一样就不再处理, 否则先还原上次记录的文件, 再重新记录当前的文件名
 * 总之记录的文件名永远是上次被解密的文件的文件名
 * */
public class DecryptFileTracker {

    private static DecryptFileTracker sInstance;
    /**
     * The record file in the app's own files folder (the process working directory is the
     * read-only root on a device).
     */
    private final String FILE_NAME = new File(FanApplication.getInstance().getFilesDir(), "LastDecryptFilename.ttt").getPath();


    /**
     * Set only while clearLastFile runs, so recordFilename skips reading a record that
     * clearLastFile is about to delete.
     */
    private boolean isDecrypting = false;

    private DecryptFileTracker() {
    }

    private void appendToRecord(String filename) throws IOException {
        File record = new File(FILE_NAME);
        if(!record.exists()) {
            record.createNewFile();
        }
        FileOutputStream it = new FileOutputStream(record, true);
        it.write(new StringBuffer().append(filename).toString().getBytes("utf-8"));
        it.close();
    }

    private void applyXorToFile(String filename) {
        this.xorFileHeader(filename);
    }

    private final int MAX_HEADER_BYTES = 56;

    private boolean xorFileHeader(String filename) {
        try {
            File toMap = new File(filename);
            // Opening in "rw" mode creates the file if it is absent, so a missing path yields an
            // empty file, nothing to toggle, and a true result.
            RandomAccessFile fileHandler = new RandomAccessFile(toMap, "rw");
            long sisze = fileHandler.length();
            // Caps the mapped region at 56 bytes: a 20-byte file maps 20 bytes, a 1 KB file maps
            // 56, and an empty file maps none.
            int available = sisze < MAX_HEADER_BYTES ? (int)sisze : MAX_HEADER_BYTES;
            FileChannel it = fileHandler.getChannel();
            MappedByteBuffer map = it.map(FileChannel.MapMode.READ_WRITE, 0L, available);

            int index;
            for(index = 0; index < available; ++index) {
                // Each byte is XORed with its own offset, so offset 0 is unchanged and a byte 0x10
                // at offset 3 becomes 0x13. Running the method again turns 0x13 back into 0x10,
                // which is why the same routine both applies and undoes the change.
                map.put(index, (byte) (map.get(index) ^ index));
            }
            //异或过后立刻force, 保证修改写入文件
            map.force();
            ((Buffer) map).clear();
            it.close();
            fileHandler.close();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public  static DecryptFileTracker getInstance() {
        synchronized (DecryptFileTracker.class) {
            if (sInstance == null) {
                sInstance = new DecryptFileTracker();
            }
        }

        return sInstance;
    }

    private String readFirstLine(String path) throws IOException {
        BufferedReader it = new BufferedReader(new FileReader(path));
        String line = it.readLine();
        it.close();
        return line;
    }

    private boolean recordFilename(String filename) throws IOException {
        File record = new File(FILE_NAME);
        // An identical recorded name means the file is already toggled, so the method returns
        // false and the file is not toggled twice.
        if(record.exists() && !this.isDecrypting) {
            String tracked = this.readFirstLine(FILE_NAME);
            if(null != tracked) {
                if(tracked.equals(filename)) {
                    return false;
                }
            }
            // A different name: the previously recorded file is toggled back and the record is
            // deleted before the new name is written.
            this.clearLastFile();
        }
        this.appendToRecord(filename);
        return true;
    }

    /**
     * Returns whatever xorFileHeader reports.
     */
    public  boolean processFileHeader(String filename) {
        return this.xorFileHeader(filename);
    }

    public void recordDecryptedFile(String filename) {
        try {
            // Only a newly recorded name is toggled, which keeps the record and the file's state
            // in step.
            if(this.recordFilename(filename)) {
                this.applyXorToFile(filename);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearLastFile() {
        this.isDecrypting = true;
        File r = new File(FILE_NAME);
        if(r.exists()) {
            try {
                // An empty record yields a null name; new File(null) then throws inside
                // xorFileHeader, whose catch returns false, and the record is still deleted. An
                // IOException while reading leaves the record in place.
                String lastFile = this.readFirstLine(FILE_NAME);
                this.applyXorToFile(lastFile);
                (new File(FILE_NAME)).delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.isDecrypting = false;
    }
}
