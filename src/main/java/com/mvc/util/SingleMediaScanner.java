/*
 * Asks the media scanner to index one file: the constructor connects at once, the connection
 * callback starts the scan, and completion disconnects and calls the optional listener.
 */
package com.mvc.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {  
    
    private MediaScannerConnection connection;
    private String filePath;  
    /**
     * May be null; onScanCompleted checks it before calling.
     */
    private ScanListener scanListener; // optional  
    
    
    public SingleMediaScanner(Context c, String filePath, ScanListener listener) {  
        this.filePath = filePath;  
        this.scanListener = listener;  
          
        connection = new MediaScannerConnection(c, this);  
        connection.connect(); 
         
    }  
    
    @Override  
    public void onMediaScannerConnected() {  
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(filePath, null);  
    }  
      
    @Override  
    public void onScanCompleted(String path, Uri uri) {  
    	
        // Disconnects first, since each instance scans only its one file, then tells the listener
        // if one was given.
        connection.disconnect();  
        String message = " - - - onScanCompleted ,uri=" + uri + " , path:" + path;
        if (scanListener != null) {  
            scanListener.onFinished();  
        } 
    }  
  
    public interface ScanListener { 
        void onFinished();  
    } 
}
