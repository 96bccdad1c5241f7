/*
 * Turns the site's pipe- and bracket-delimited post markup into HTML for a WebView article page.
 * It also holds the article screen's helpers: the share sheet and WeChat page sharing, gesture
 * handling that hides or shows a bottom bar, DES encryption to and from hex, bitmap saving,
 * recursive deletion, date formatting and Spannable styling for TextViews. Most replacer methods
 * share one loop: a caller-supplied Pattern's find() drives the iterations over the input, while a
 * hard-coded regex passed to replaceFirst rewrites the leftmost tag still left in a working copy,
 * and a length test ends the loop early. The generated in-app links are built from linkPrefix and
 * linkSeparator, and parseImageLinkInfo splits such links back into a type and a target. The image
 * replacers record URLs in imageUrls, which resetImageUrls must create first and takeImageUrls
 * hands out and clears; setupGestureDetector must run before gestureListener gets any event.
 */
package com.mvc.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.lorvinix.util.ToastUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import unnamed.PrefKeys;

/**
 * Instance methods share the link prefix and separator fields, the imageUrls list and the gesture
 * targets, so calls on one instance see each other's state; the static methods use none of it.
 */
@SuppressLint({ "NewApi", "InflateParams", "TrulyRandom" })
public class ArticleHtmlUtil {
    
    private Bitmap cachedBitmap = null;
    
    // Each in-app link has the form linkPrefix + type + linkSeparator + target, for example
    // linkPrefix + "guide" + linkSeparator + a name. parseImageLinkInfo replaces the first
    // occurrence of each part with "(" and "*" so the type and the target can be split again.
    private String linkPrefix = PrefKeys.LINK_PREFIX;
    private String linkSeparator = PrefKeys.LINK_SEPARATOR;
    // Null until resetImageUrls creates it. While it is null, replaceImageTags and
    // replaceSiteImages record nothing, so takeImageUrls only returns URLs collected between a
    // reset and the take.
    private List<String> imageUrls = null;
    
    // The four fields below are assigned only in setupGestureDetector. gestureListener
    // dereferences them without null checks, so an event that arrives before setup throws
    // NullPointerException.
    private WebView webView;
    private LinearLayout bottomBar;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    
    /**
     * hide bottom bar on scroll down so that user
     * would have larger screen for an article;
     * show bottom bar when scroll up of screen 
     */
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        /**
         * when user performs a screen down swipe,
         * triggers slide in animation
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, 
                float velocityX, float velocityY) {
            // Vertical fling speed is in pixels per second. Anything under 10 is treated as no
            // vertical intent and leaves the bar as it is.
            if (Math.abs(velocityY) < 10) return false;
            
            // Distance from the bottom edge of the viewport to the end of the scaled content. For
            // example, content height 1000 at scale 2 is 2000 pixels; with scrollY 1180 and a view
            // height of 800 this gives |2000 - 1180 - 800| = 20, which counts as the end.
            int currentPos = Math.abs((int) (webView.getContentHeight() * webView.getScale()) 
                    - webView.getScrollY() - webView.getHeight());
            // Within 40 pixels of the end the bar is brought back whichever way the fling went,
            // and the method returns before the direction checks. A fling at the bottom therefore
            // never hides the bar.
            if(currentPos <= 40) {
                if(bottomBar.getVisibility() == View.GONE) {
                    // The bar switches to VISIBLE only in onAnimationEnd, after the slide-in
                    // finishes. The listener stays attached to the shared slideInAnim, so later
                    // starts from onSingleTapUp run it as well.
                    slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomBar.setVisibility(View.VISIBLE);
                        }
                    });
                    bottomBar.startAnimation(slideInAnim);
                }
                // The early return skips both direction branches below, including the one that
                // would hide a visible bar.
                return false;
            }
            // top down
            if(e2.getRawY() - e1.getRawY() > 5){
                if(bottomBar.getVisibility() == View.GONE) {
                    slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomBar.setVisibility(View.VISIBLE);
                        }
                    });
                    bottomBar.startAnimation(slideInAnim);
                    // PrefKeys.LIVE_FLAG is a static shared with other code. It is set to 1 only
                    // on this path, a downward drag of more than 5 pixels away from the end that
                    // reveals a hidden bar; the tap path and the near-end path leave it untouched.
                    PrefKeys.LIVE_FLAG = 1;
                } 
            } else if (e1.getRawY() - e2.getRawY() > 5) {
                // A drag upward by more than 5 pixels hides a visible bar. The bar is set GONE
                // right after the slide-out starts, the reverse of the show path, which waits for
                // the animation to end.
                if(bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.startAnimation(slideOutAnim);
                    bottomBar.setVisibility(View.GONE);
                }
            }
            return false;
        }
 
        @Override
        public void onLongPress(MotionEvent e) {}

        @Override
        public void onShowPress(MotionEvent e) {}

        @Override
        public boolean onDown(MotionEvent e) { return false; }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            return false;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap toggles the bar without any distance or velocity test. Unlike the fling
            // path, visibility is changed before the animation starts, in both directions.
            if(bottomBar.getVisibility() == View.GONE) {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.startAnimation(slideInAnim);
            } else {
                bottomBar.setVisibility(View.GONE);
                bottomBar.startAnimation(slideOutAnim);
            }
            return false;
        }        
    };
    
    private static ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int arg0) {}

        @Override
        public void onPageScrollStateChanged(int arg0) {}

    };
    
    // Used by both desEncrypt and desDecrypt. With CBC mode and PKCS5 padding every ciphertext is
    // a whole number of 8-byte blocks: 5 clear bytes give 8 cipher bytes, and 8 clear bytes give
    // 16, because a full block of padding is added.
    private static final String CIPHER_TRANSFORM = "DES/CBC/PKCS5Padding";
    // Both are taken from the application singleton when the object is built.
    // buildSubjectShareText reads prefs, and copyToClipboard and shareToWeChat use appContext for
    // system services and strings.
    private Context appContext = FanApplication.getInstance();
    private SharedPreferences prefs = appContext.getSharedPreferences(
            PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    
    public ArticleHtmlUtil(Context context) {
    }
    
    /**
     * [创建分享弹窗]
     * @param context [上下文，需实现ShareWidget.DetailShare]
     * @param showDrawCover [是否显示生成封面]
     * @param showDrawLongPic [是否显示生成长图]
     * @param listener [点击监听]
     * @return Dialog
     */
    public static Dialog createShareDialog(Context context, boolean showDrawCover,
            boolean showDrawLongPic, View.OnClickListener listener) {
        // The share sheet is inflated with no parent view and then handed whole to the bottom
        // dialog helper at the end of the method.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popupwindow_layout, null);
        Button btnShareCancel = (Button) layout.findViewById(R.id.btnShareCancel);
        ShareWidget shareWx = (ShareWidget) layout.findViewById(R.id.share_wx);
        ShareWidget shareWxFriend = (ShareWidget) layout.findViewById(R.id.share_wx_friend);
        ShareWidget shareWeibo = (ShareWidget) layout.findViewById(R.id.share_weibo);
        ShareWidget shareQq = (ShareWidget) layout.findViewById(R.id.share_qq);
        ShareWidget shareQqSpace = (ShareWidget) layout.findViewById(R.id.share_qq_space);
        ShareWidget shareDrawCover = (ShareWidget) layout.findViewById(R.id.share_draw_cover);
        ShareWidget shareDrawLongPic = (ShareWidget) layout.findViewById(R.id.share_draw_long_pic);
        ShareWidget shareCopy = (ShareWidget) layout.findViewById(R.id.share_copy);
        ShareWidget shareReport = (ShareWidget) layout.findViewById(R.id.share_report);
        ShareWidget shareEdit = (ShareWidget) layout.findViewById(R.id.share_edit);
        ShareWidget shareDelete = (ShareWidget) layout.findViewById(R.id.share_delete);
        // Each item gets an icon, a label and its own index, 1 to 11 in the order the widgets are
        // looked up. The index is passed to ShareWidget together with the icon and the label.
        shareWx.setPicAndText(R.drawable.share_wx, "微信好友", 1);
        shareWxFriend.setPicAndText(R.drawable.share_wx_friend, "朋友圈", 2);
        shareWeibo.setPicAndText(R.drawable.share_weibo, "微博", 3);
        shareQq.setPicAndText(R.drawable.share_qq, "QQ好友", 4);
        shareQqSpace.setPicAndText(R.drawable.share_qq_space, "QQ空间", 5);
        shareDrawCover.setPicAndText(R.drawable.circle_draw_cover, "生成封面", 6);
        shareDrawLongPic.setPicAndText(R.drawable.circle_draw_long_pic, "生成长图", 7);
        shareCopy.setPicAndText(R.drawable.circle_copy_link, "复制链接", 8);
        shareReport.setPicAndText(R.drawable.circle_report, "举报", 9);
        shareEdit.setPicAndText(R.drawable.circle_edit, "编辑", 10);
        shareDelete.setPicAndText(R.drawable.circle_delete, "删除", 11);
        // Report, edit and delete are always hidden here. Only the cover item and the long-picture
        // item follow the two boolean flags.
        shareReport.setVisibility(View.GONE);
        shareEdit.setVisibility(View.GONE);
        shareDelete.setVisibility(View.GONE);
        if (showDrawCover) {
            shareDrawCover.setVisibility(View.VISIBLE);
        } else {
            shareDrawCover.setVisibility(View.GONE);
        }
        if (showDrawLongPic) {
            shareDrawLongPic.setVisibility(View.VISIBLE);
        } else {
            shareDrawLongPic.setVisibility(View.GONE);
        }
        // The context is cast to ShareWidget.DetailShare, so a context that does not implement it
        // throws ClassCastException before the dialog is built. Every item, hidden ones included,
        // is wired to the same callback target.
        ShareWidget.DetailShare detailShare = (ShareWidget.DetailShare) context;
        shareWx.doShareBack(detailShare);
        shareWxFriend.doShareBack(detailShare);
        shareWeibo.doShareBack(detailShare);
        shareQq.doShareBack(detailShare);
        shareQqSpace.doShareBack(detailShare);
        shareDrawCover.doShareBack(detailShare);
        shareDrawLongPic.doShareBack(detailShare);
        shareCopy.doShareBack(detailShare);
        shareReport.doShareBack(detailShare);
        shareEdit.doShareBack(detailShare);
        shareDelete.doShareBack(detailShare);
        // FanBottomDialogUtil builds, shows and returns the dialog, with btnShareCancel as its
        // button.
        return new FanBottomDialogUtil().showDialogWithButton(context, layout, btnShareCancel);
    }
    
    /** 
     * animates a view's height to another 
     * @param view view to animate
     * @param prevHeight height before expansion/ shrink   
     * @param newHeight height after expansion/ shrink
     */
    private void animateHeight(final View view, int prevHeight,
            int newHeight, Animator.AnimatorListener animListener) {
        
        // skip the animation if the view already has the target height
        if (newHeight == view.getMeasuredHeight())
            return;
        
        // Integer heights run linearly from prevHeight to newHeight over 300 ms, and each frame is
        // written through setViewHeight. Going from 100 to 400, the height is about 250 halfway
        // through. The early return above compares the target with the measured height, not with
        // prevHeight.
        ValueAnimator animator = ValueAnimator.ofInt(prevHeight, newHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The cast to Integer holds because the animator was made with ofInt; the null
                // check just skips a frame with no value.
                Integer value = (Integer) animator.getAnimatedValue();
                if (value == null)
                    return;
                setViewHeight(view, value);
            }});
        // A null listener is allowed; no end or cancel callbacks are attached then.
        if (animListener != null) {
            animator.addListener(animListener);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300).start();
    }
    
    // Uses find, not a full match, so the pattern may occur anywhere in the text. Null, empty and
    // the literal text "null" in any case all give false; the equals test on "" is null-safe, so
    // the order of the checks does not matter.
    private boolean matchesPattern(String html, Pattern pattern) {
        boolean matchesPattern;
        if ("".equals(html) || html == null
                || "null".equalsIgnoreCase(html)) {
            matchesPattern = false;
        } else {
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                matchesPattern = true;
            } else {
                matchesPattern = false;
            }
        }
        return matchesPattern;
    }
    
    /**
     * cuts the link off at its first "imgurl" marker, if there is one
     * @param link link to check for potential image url
     * @return the link up to the marker, or the unchanged link
     */
    public String stripImgUrl(String link) {
        // The pattern is compiled on every call and ignores case, so "ImgUrl" also cuts the link.
        // For example "abc|imgurl=x" becomes "abc|". A null link throws, because Pattern.matcher
        // does not accept null.
        Matcher replaceImageMatcher = Pattern.compile("imgurl",
                Pattern.CASE_INSENSITIVE).matcher(link);
        if (replaceImageMatcher.find()) {
            // Only the first marker matters, because everything from it onward is dropped.
            link = link.substring(0, replaceImageMatcher.start());
        }
        return link;
    }
    
    /**
     * converts full-width into half-width characters
     * @param QJStr full-width characters
     * @return converted half-width chars
     */
    public static String toHalfWidth(String QJStr) {
        char[] c = QJStr.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space, becomes an ASCII space; all other characters outside
            // the range below stay as they are.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // Characters strictly between U+FF00 and U+FF5F, that is U+FF01 to U+FF5E, move
                // down by 65248 (0xFEE0) onto ASCII 0x21 to 0x7E. For example full-width A,
                // U+FF21, becomes U+0041.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
    
    /**
     * converts bytes to an upper-case hex string
     * @param b bytes
     * @return hexadecimal characters
     */
    private static String bytesToHex(byte[] b) { 
        StringBuilder buf = new StringBuilder(); 
        // The null test is part of the loop condition, so a null array yields an empty string
        // instead of throwing.
        for (int i = 0; b!= null && i < b.length; i++) { 
            // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" rather
            // than a negative number.
            int bt = b[i]&0xff; 
            String hexa = Integer.toHexString(bt); 
            // Values below 16 get a leading zero so every byte takes exactly two characters; 10
            // gives "0a", not "a".
            if (hexa.length()==1) buf.append('0');
            buf.append(hexa); 
        } 
        // The result is upper case, so bytes 10 and -1 give "0AFF". hexToBytes accepts either
        // case.
        return buf.toString().toUpperCase(Locale.CHINA); 
    }
    
    // Takes the hex text as bytes from String.getBytes and reads each pair of characters as one
    // byte, so "0AFF" becomes the two bytes 10 and -1.
    private static byte[] hexToBytes(byte[] b) {
        // An odd length cannot form whole pairs and throws IllegalArgumentException. desDecrypt
        // catches it and returns its input unchanged.
        if ((b.length % 2) != 0) {
            throw new IllegalArgumentException();
        }
        byte[] temp = new byte[b.length / 2];
        for (int i = 0; i < b.length; i += 2) {
            // The hex digits are ASCII, so two bytes always decode to two characters in the
            // default charset.
            String twoBytes = new String(b, i, 2);
            // parseInt with radix 16 accepts both letter cases; a pair such as "ZZ" throws
            // NumberFormatException. Values from 128 to 255 wrap on the byte cast, so "FF" becomes
            // -1.
            int byteValue = Integer.parseInt(twoBytes, 16);
            temp[i / 2] = (byte) byteValue;
        }
        return temp;
    }
    
    /**
     * set the height of the given view
     * @param view to affect
     * @param height to set the view to
     */
    private void setViewHeight(View view, int height) {
        // The view must already have layout params, for example because it is attached to a
        // parent; getLayoutParams returns null otherwise and the next line throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        // Setting the params again, even when they are the same object, is what requests a new
        // layout with the new height.
        view.setLayoutParams(params);
    }
    
    /**
     * DES decrypt
     * @param privateKey cryptographic key for DES decrypt
     * @param cipherData cipher text in hexadecimal characters
     * @return clear text, or the input if decryption fails
     */
    public static String desDecrypt(String privateKey, String cipherData) {
        // Null gives null. Any other failure, such as a key under 8 bytes, odd or non-hex text, or
        // a padding error, is printed, and the cipher text is returned unchanged, so the return
        // value alone does not tell success from failure.
        if (cipherData == null) {
            return null;
        }
        try {
            byte[] clearData;
            // DESKeySpec uses the first 8 bytes of the key's default-charset bytes and ignores the
            // rest. Fewer than 8 bytes throws InvalidKeyException, which lands in the catch below.
            DESKeySpec dks = new DESKeySpec(privateKey.getBytes());
            
            SecretKeyFactory keyFactory = 
                    SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);
            // The IV must equal the one in desEncrypt byte for byte; with CBC a different IV would
            // garble the first 8 decrypted bytes.
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // The hex text is turned into bytes by hexToBytes, mirroring bytesToHex in desEncrypt,
            // and the clear bytes are decoded with the platform default charset.
            clearData = cipher.doFinal(hexToBytes(cipherData.getBytes()));
            return new String(clearData);
        } catch (Exception e) {
            e.printStackTrace();
            return cipherData;
        }
    }
    
    /**
     * Delete a file completely recursively
     */
    public static void deleteRecursive(File deleteTarget) {
        // Null and a path that does not exist both return at once, so calling this on something
        // already deleted does nothing.
        if(deleteTarget == null){
            return;
        }
        if (!deleteTarget.exists())
            return;

        // Files are deleted directly. Directories are emptied depth first and then removed,
        // because File.delete does not remove a directory that still has entries.
        if (deleteTarget.isFile()) {    
            deleteTarget.delete();  
        } else if (deleteTarget.isDirectory()) { 
            File files[] = deleteTarget.listFiles();    
            // listFiles gives null on an I/O error; an empty array means an empty directory. In
            // both cases only the directory itself is deleted.
            if(files==null){
                deleteTarget.delete();
                return;
            }else if(files.length == 0){
                deleteTarget.delete();
                return;
            }
            // Children are deleted before the parent. Results of delete are not checked, so
            // nothing reports a file that stays on disk.
            for (int i = 0; i < files.length; i++) {    
                ArticleHtmlUtil.deleteRecursive(files[i]);  
            }    
            deleteTarget.delete();
        }
    }
    
    /**
     * 保存图片到指定的路径中
     * @param bitmap
     * @param path
     * @param fileName
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path, String fileName) {
        // Writes the bitmap to path + fileName, joined with no separator, so path must end with
        // one: "/dir/" with "a.png" gives /dir/a.png, but "/dir" would give /dira.png.
        BufferedOutputStream bos = null;
        try {
            File mediaStorageDir = new File(path);
            // mkdir creates only the last level of the path; if a parent is missing it fails, and
            // opening the stream below then throws and ends in the catch.
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdir();
            }
            
            File file = new File(path + fileName);
            // An existing file is never overwritten; the method returns before opening any stream.
            if (file.exists()) {
                return;
            }
            bos = new BufferedOutputStream(new FileOutputStream(
                    file));
            // A name containing ".png" anywhere selects PNG, which is lossless and ignores the
            // quality value. Everything else, including a null name, is written as JPEG at quality
            // 80.
            if (fileName != null && fileName.contains(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            }
            bos.flush();
            bos.close();
            
        } catch (Exception e) {
            String content = " - - -  saveToFile0328 " + e.toString();
        } finally {
            // finally closes the stream again so it is released when compress or flush throws; an
            // IOException from this close is dropped, and so is any earlier exception, so callers
            // get no signal of failure.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * 以JPEG格式保存图片到指定的路径中
     * @param bitmap
     * @param path
     * @param fileName
     */
    public static void saveJpegToFile(Bitmap bitmap, String path, String fileName) {
        // Same steps as saveBitmapToFile: directory creation, no overwrite and silent failure. The
        // only difference is that the output is always JPEG at quality 80, whatever the extension
        // of fileName.
        BufferedOutputStream bos1 = null;
        try {
            File mediaStorageDir = new File(path);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdir();
            }
            File jpegFile = new File(path + fileName);
            if (jpegFile.exists()) {
                return;
            }
            bos1 = new BufferedOutputStream(new FileOutputStream(
                    jpegFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos1);
            bos1.flush();
            bos1.close();
            
        } catch (Exception e) {
            String content1 = " - - -  saveToFile1207 " + e.toString();
        } finally {
            if (bos1 != null) {
                try {
                    bos1.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * DES encrypt
     * @param privateKey cryptographic key for DES encrypt
     * @param clearData clear text data for DES encrypt
     * @return cipher text in hexadecimal chararacters
     */
    @SuppressLint("TrulyRandom")
    public static String desEncrypt(String privateKey, String clearData) {
        // Null clear text gives null. On any exception the clear text itself is returned, so the
        // result is not always hex.
        if (clearData == null) {
            return null;
        }
        try {
            byte[] cipherData;
            DESKeySpec dks = new DESKeySpec(privateKey.getBytes());
            
            SecretKeyFactory keyFactory = 
                    SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // The clear text is encoded with the platform default charset. With PKCS5 padding, 10
            // clear bytes become 16 cipher bytes and so 32 upper-case hex characters from
            // bytesToHex.
            cipherData = cipher.doFinal(clearData.getBytes());
            return bytesToHex(cipherData);
        } catch (Exception e) {
            e.printStackTrace();
            return clearData;
        }
    }
    
    /**
     * [排行榜推荐的html，最多显示前两条]
     * @param billboardHtmlContent [原始html文本]
     * @param billboardPrevSize [未使用]
     * @param billboardInfo [Billboard数据类]
     * @param chineseSize [榜单总数]
     * @param getMoreBillboard [是否只返回排行榜部分]
     * @param htmlon [页面类型]
     * @return html
     */
    public static String buildBillboardHtml(String billboardHtmlContent,
            int billboardPrevSize, List<Info> billboardInfo, String chineseSize,
            boolean getMoreBillboard, int htmlon) {
        
        String billboardContent = "";
        
        // The block is built only when the base HTML holds a real value (not null, empty or
        // "null") or when only the billboard part is requested. Otherwise the method returns ""
        // and the base HTML is not passed through.
        if (   (billboardHtmlContent != null && !"".equalsIgnoreCase(billboardHtmlContent) 
                    && !"null".equalsIgnoreCase(billboardHtmlContent) )
                || getMoreBillboard ) {
            
            // A null list counts as zero entries and is never dereferenced.
            int billboardSize = 0;
            if (billboardInfo == null) {
                billboardSize = 0;
            } else {
                billboardSize = billboardInfo.size();
            }
            
            // Footer that links to the full list. chineseSize is spliced into the label as text,
            // for example "12" between the two fixed parts. The footer is used only when there are
            // more than two entries.
            String billboardMore = "<div id='billboardMore' style='padding:15px 0px;"
                    + "text-align:center;color:#999999;font-size:14px;' "
                    + "onclick='relevantItem(99,billboardMore,123)'>"
                    + "<span>查看全部" + chineseSize + "个榜单</span></div>";
            
            String billboard = "";
            String li="" ,imgurl="",subjectStr="",zan="",fave_count="",des="";
            
            for (int billboardRow = 0; billboardRow < billboardSize; billboardRow++) {
                // At most two rows are rendered: a list of 5 yields rows bill0 and bill1, and the
                // remaining entries are reachable only through the footer.
                if (billboardRow == 2) {
                    break;
                }
                // billboard row
                String billboardRowIdx = "bill" + billboardRow;
                String billboardRowVal = "'" + billboardRowIdx + "'";
                
                Info item = billboardInfo.get(billboardRow);
                
                subjectStr=item.getSubject();
                zan=item.getZan();
                fave_count=item.getFave_count();
                imgurl=item.getFaceImg();
                
                // Each row's element id and the arguments of its onclick carry the row index, so
                // the first row calls relevantItem(bill0,billboard,0) in the page script.
                li = "<div id=" + billboardRowVal + "  " 
                        + "onclick='relevantItem(" + "bill" + billboardRow 
                        + ",billboard," + billboardRow + ")'>" 
                        + "<div style='padding:7px 20px 4px;min-height:63px;'>";
                
                String imgLi = "<div class='televantImg' style='position:relative;'>" 
                        + "<img id='faceImg" + billboardRow + "' src='" 
                        + imgurl + "' "
                        + "style='width:93px;height:63px;margin:0px;'/> "
                        + "<img src='pic3x/billboard_relevant.png' "
                        + " style='position:absolute;left:5px;top:0px;width:14px;"
                        + "height:19px;margin:0px;'/></div>";
                
                String subjectLi = "<span id='subject" + billboardRow
                        + "' class='relevantSubject'>"+ subjectStr +"</span>";
                
                // The like text appears only for a real value other than "0". equalsIgnoreCase
                // returns false for null, so checking "null" before the null test does not throw.
                if ( !"null".equalsIgnoreCase(zan) 
                        && zan != null && !"".equals(zan) && !"0".equals(zan)) {
                    des = "<span>"+zan+" 赞</span>";
                } else {
                    des = "";
                }
                // The favourite text stands alone when there is no like text, and otherwise joins
                // it with " · ". Likes 3 and favourites 5 give the two spans separated by the dot;
                // both "0" give an empty description.
                if ( !"null".equalsIgnoreCase(fave_count) 
                        && fave_count != null && !"".equals(fave_count) && !"0".equals(fave_count)){
                    String df = "<span>"+fave_count+" 收藏</span>";
                    if ("".equals(des)) {
                        des = df;
                    } else {
                        des = des + " · " +df;
                    }
                }
                
                li = li + imgLi+subjectLi+"<div class='relevantDes' "
                        + "id='billboardDes"+billboardRow+"'>"+des+"</div>" 
                        + "</div><div class='relevantItemDivider'></div></div>";
                // end row
                billboard = billboard + li;
            }
            
            String billboardTitle = "";
            
            // Page type 28 gets a plain subtitle line; every other type gets the divider-and-title
            // header with its own element ids.
            if (htmlon == 28) {
                billboardTitle = "<div class='sonTitleForBillboard'>以下榜单推荐</div>";
            } else {
                billboardTitle = "<div id='billboardTop'>"
                                                +"<div class='televantTopDivider'></div>"
                                                +"<div class='televantTopAll'>"
                                                    +"<div class='televantTopAllBlueLeft'></div>"
                                                    +"<span id='youjiwenzhang' "
                                                    + "class='televantTopAllName'>"
                                                            +"以下榜单推荐"
                                                    +"</span>"
                                                +"</div>"
                                          +"</div>";
            }
            
            // In billboard-only mode, 0 entries give "", 1 or 2 give title and rows, and more than
            // 2 add the footer. Otherwise the base HTML always comes first, and the block sits in
            // billboardAll, shown inline unless the list is empty.
            if (getMoreBillboard) {
                if (billboardSize > 2) {
                    billboardContent = billboardTitle + billboard + billboardMore;
                } else if (billboardSize == 1 || billboardSize == 2) {
                    billboardContent = billboardTitle + billboard;
                } else {
                    billboardContent = "";
                }
            } else {
                if (billboardSize > 2) {
                    billboardContent =  billboardHtmlContent 
                            + "<div id='billboardAll' style='display:inline'>"
                            + billboardTitle +billboard + billboardMore + "</div>";
                } else if (billboardSize == 1 || billboardSize == 2) {
                    billboardContent = billboardHtmlContent 
                            + "<div id='billboardAll' style='display:inline'>" 
                            + billboardTitle + billboard + "</div>";
                } else {
                    // With no entries the title is still emitted but hidden with display:none, so
                    // the page always contains a billboardAll element in this mode.
                    billboardContent = 
                            billboardHtmlContent + "<div id='billboardAll' "
                            + "style='display:none'>" 
                            + billboardTitle + billboard + "</div>";
                }
            }
        }
        return billboardContent;

    }

    /**
     * Get the travel diary share text
     * @param author author of article
     * @param indexdes content to share
     * @return share text
     */
    public String buildDiaryShareText(String author, String indexdes) {
        String share = "";
        String users = "行者汇游记： ";
        // An empty or null author becomes "...". The description follows the author with no
        // separator, and a null description is added as the text "null".
        if (!"".equals(author) && author != null ) {
            users = users + author;
        } else {
            users = users+"...";
        }
        // The result is the fixed diary prefix, the author, the description and a fixed
        // attribution suffix, in that order.
        share = users +indexdes+" (分享自@行者汇)";
        return share;
    }

    /**
     * share article content by either pure text or picture
     * @param from context to pass as parameter 
     * @param indexdes content of article to share
     * @param author author of the article
     * @param webViewSite page type
     * @param imagestr image data
     */
    public void shareArticle(Context from, String indexdes, String author,
            int webViewSite, String imagestr) {
        
        // The author is the default text. Page type 1 uses the subject text from preferences, 2
        // the diary text and 87 the Q&A text; any other type with no author gets a fixed
        // invitation prefix instead.
        String shareText = author;
        if (webViewSite == 1) {
            shareText = buildSubjectShareText(indexdes);
        } else if (webViewSite == 2) {
            shareText = buildDiaryShareText(author, indexdes);
        } else if (webViewSite == 87) {
            shareText = buildQaShareText(author, indexdes);
        } else if ("".equals(author) || author == null) {
            shareText = "..行者汇约伴:..";
        }
        // ShareUtil gets the chosen text and imagestr unchanged, together with the caller's
        // context.
        ShareUtil share = new ShareUtil(from);
        share.shareImageOrText(from, shareText, imagestr);
    }

    /**
     * [从详情页内容的引申标题生成相应的内容]
     * 
     * @param result
     *            [页面内容]
     * @param title
     *            [文章标题]
     * @param lOuhtml
     *            [未使用]
     * @param isEssence
     *            [是否是帖子精华]
     * @return info
     */
    public String buildDetailTitleHtml(String result, String title,
            String lOuhtml, String isEssence) {
        String info = "";
        String JingHua = "";
        String lContent = "";
        String topTitle = "";
        // notice title
        topTitle = title;
        // |space| becomes a space and |enter| is dropped; null or empty titles skip this and the
        // bold wrapping below.
        if (  !"".equals(topTitle) && topTitle != null) {
            topTitle = topTitle.replaceAll("\\|space\\|", " ");
            topTitle = topTitle.replaceAll("\\|enter\\|", "");
        }
        // essence
        if ("1".equals(isEssence)) {
            if (  !"".equals(topTitle) && topTitle != null) {
                topTitle = "<b style='margin-left:12px;color:#333333;'>"
                        + topTitle + "</b>";
            }
            JingHua = "<img src='pic/essence_in_detail.png' "
                    + "style='width:18px;height:18px;margin:0px;'></>";
        } else {
            if (  !"".equals(topTitle) && topTitle != null) {
                topTitle = "<b style='color:#333333;'>"+topTitle+"</b>";
            }
        }
        // The title block has a fixed 128-pixel top margin and is placed before result, which
        // follows unchanged. An empty title still produces the wrapper divs, and the icon as well
        // for essence posts.
        info = "<div class='detailTitle' "
                + "style='margin-top:128px;margin-bottom:15px;margin-left:20px;"
                + "margin-right:20px;'>"
                + "<div class='subjectArticle' style='line-height:1.4;margin:0;"
                + "padding:0;font-size:20px;color:#333333;'>"
                + JingHua
                + topTitle + "</div></div>"+result;
        return info;
    }
    
    /**
     * [URL标签替换器，生成文章链接]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return 风格
     */
    public String replaceUrlTags(String HtmlContent, Pattern pattern) {
        // Null, empty or "null" in any case gives "" instead of the input.
        if (   (HtmlContent == null) || 
                (HtmlContent != null && 
                ("".equalsIgnoreCase(HtmlContent) || 
                        "null".equalsIgnoreCase(HtmlContent)))) {
            return "";
        }
        // The caller's pattern decides how many replacements are made and supplies the five
        // groups, while the literal regex in replaceFirst decides what text is rewritten; both
        // must match the same tags, or links get mixed up.
        Matcher urlMatcher = pattern.matcher(HtmlContent);
        while (true) {
            if(urlMatcher.find()){
                String gua4 = urlMatcher.group(1);
                String gua3 = urlMatcher.group(2);
                String gua2 = urlMatcher.group(3);
                String gua5 = urlMatcher.group(4);
                String gua6 = urlMatcher.group(5);
                // len is a constant 24 plus all captured lengths; once it exceeds the current
                // content length the loop stops, leaving any remaining tags as they are.
                int len = 24+urlMatcher.group(1).length()+urlMatcher.group(2).length()
                        +urlMatcher.group(3).length()+urlMatcher.group(4).length()
                        +urlMatcher.group(5).length();
                if (len > HtmlContent.length()) {
                    break;
                } else {
                    // The four parts are packed into one target as t_<1>s_<2>i_<3>u_<4>end. For
                    // example [url=a_b_c|d]text[/url] gives t_as_bi_cu_dend, linked through the
                    // articleurl type with "text" as the label.
                    String gua = "t_"+gua4+"s_"+gua3+"i_"+gua2+"u_"+gua5+"end";
                    // quoteReplacement keeps a $ or a backslash in the captured text from being
                    // read as a group reference by replaceFirst.
                    HtmlContent = HtmlContent.replaceFirst(
                            "\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]", 
                            Matcher.quoteReplacement("<a href=\'"+linkPrefix+"articleurl"
                            +linkSeparator+gua+"\'>"+gua6+"</a>"));
                }
            } else {
                break;
            }
        }
        return HtmlContent;
    }
    
    /**
     * [URL标签替换为原始链接]
     * @param HtmlContent
     *            [html文本]
     * @param urlPattern 
     *            [url Pattern]
     * @return url
     */
    public String replaceUrlLinks(String HtmlContent, Pattern urlPattern) {
        // Null, empty or "null" gives "". The equals test on "" is null-safe, so the null check
        // may come second.
        if ("".equals(HtmlContent) || HtmlContent == null 
                || "null".equalsIgnoreCase(HtmlContent)) {
            return "";
        }
        // Same tag grammar and loop as replaceUrlTags, including the limit of 24 plus the captured
        // lengths.
        Matcher urlMatcher = urlPattern.matcher(HtmlContent);
        while (true) {
            if(urlMatcher.find()){
                String gua4 = urlMatcher.group(1);
                String gua3 = urlMatcher.group(2);
                String gua2 = urlMatcher.group(3);
                String gua5 = urlMatcher.group(4);
                String gua6 = urlMatcher.group(5);
                
                int len = 24+urlMatcher.group(1).length()+urlMatcher.group(2).length()
                        +urlMatcher.group(3).length()+urlMatcher.group(4).length()
                        +urlMatcher.group(5).length();
                if (len > HtmlContent.length()) {
                    break;
                } else {
                    // The fourth group becomes the href directly, with no in-app prefix:
                    // [url=a_b_c|target]go[/url] becomes a plain anchor to "target" labelled "go";
                    // the first three parts are dropped.
                    HtmlContent = HtmlContent.replaceFirst(
                            "\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]", 
                            Matcher.quoteReplacement("<a href=\'"+gua5+"\'>"+gua6+"</a>"));
                }
                
            } else {
                break;
            }
        }
        return HtmlContent;
    }
    
    /*
     * 回复替换器：把|strong|、|space|、|enter|等标记替换为html
     */
    public String convertMarkupToHtml(String HtmlContent) {
        // A null input throws inside the try; the exception is swallowed and null is returned. The
        // same applies to any failure partway through, which returns whatever has been replaced so
        // far.
        try {
            // The bold markers become a span with class bold and its closing tag; unmatched
            // markers are still replaced one by one.
            HtmlContent = HtmlContent.replaceAll("\\|strong\\|",
                    "<span class='bold'>");
            HtmlContent = HtmlContent.replaceAll("\\|\\/strong\\|",
                    "</span>");
            HtmlContent = HtmlContent.replaceAll("\\|space\\|", " ");
            // The carriage-return form is replaced before the bare |enter| so that the \r goes
            // away with it. In the other order a stray \r would stay in front of each <br/>.
            HtmlContent = HtmlContent.replaceAll("\\\r\\|enter\\|", "<br/>");
            HtmlContent = HtmlContent.replaceAll("\\|enter\\|", "<br/>");
            // &#92; is the HTML entity for a backslash, so a backslash-n written as an entity in
            // the text becomes a <br> line break.
            HtmlContent = HtmlContent.replaceAll("&#92;n", "<br>");
        } catch (Exception e) {

        }
        return HtmlContent;
    }
    
    /**
     * Replace HTML breaks and |enter| markers with new line characters
     * @param markup markup text with break markers
     * @return text with new line characters
     */
    public String convertHtmlBreaksToMarkup(String markup) {
        try {
            // Only the exact spelling "<br />" with one space is converted; <br> and <br/> pass
            // through unchanged.
            markup = markup.replaceAll("<br />", "\\|enter\\|");
            markup = markup.replaceAll("\\|enter\\|", "\\|enter\\|");
            // Every |enter|, whether original or produced above, becomes a newline, so "a<br
            // />b|enter|c" becomes a, b and c on three lines. A null input is caught and returned
            // as null.
            markup = markup.replaceAll("\\|enter\\|", "\n");
        } catch (Exception e) {

        }
        return markup;
    }
    
    /**
     * [替换器辅助函数]
     * @param Matcher
     *            [解析器]
     * @param pattern
     *            [风格]
     * @param imgurl 
     *            [url参数]
     * @param width 
     *            [宽度参数]
     * @param height 
     *            [高度参数]
     * @param LinkStuff 
     *            [Link参数]
     * @return infoBean
     */
    public Info parseImageInfo(Matcher Matcher,
            Pattern pattern, String imgurl, String width,
            String height, String LinkStuff) {

        Info infoBean = null;
        // Returns null unless imgurl is a real value and the pattern occurs in it. A null result
        // tells replaceImageTags to treat the URL as plain.
        if ( !"".equals(imgurl) && imgurl != null 
                && !"null".equalsIgnoreCase(imgurl)) {
            Matcher replaceImageMatcher = pattern.matcher(imgurl);
            if (replaceImageMatcher.find()) {
                // The "|imgurl=" marker is put in front so the URL can be found again after
                // replaceSiteImages has rewritten any site-image tags inside it.
                String dcp = "|imgurl=" + imgurl;
                infoBean = new Info();
                dcp = replaceSiteImages(dcp, width, LinkStuff);
                // "|imgurl=" is 8 characters: the text before it becomes the start part, and the
                // text after it the back part. For example "<a..>|imgurl=X" gives "<a..>" and "X".
                int a = dcp.indexOf("|imgurl=");
                String starttime = dcp.substring(0, a);
                String backtime = dcp.substring(a + 8);
                // replaceImageTags puts the start part ahead of the image link and uses the back
                // part as the image URL and the recorded address.
                infoBean.setStartTime(starttime);
                infoBean.setBackTime(backtime);
            }
        }
        return infoBean;
    }
    
    /**
     * [定位、攻略的替换器Tags]
     * @param HtmlContent
     *            [html文本]
     * @param guidePattern 
     *            [风格]
     * @param webViewSite 
     *            [填充类型参数]
     * @return result
     */
    public String replaceCoordGuideTags(String HtmlContent,
            Pattern guidePattern, int webViewSite) {
        // The matcher scans the original text while replacements go into the working copy, so each
        // find decides only whether another replaceFirst runs.
        Matcher guideMatcher = guidePattern.matcher(HtmlContent);
        // The working copy is the input plus a fixed filler string, so the length tests below
        // compare against input length plus the filler; the filler is removed again at the end.
        String errorToutcome = HtmlContent + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        while (true) {
            if (guideMatcher.find()) {
                String gua4 = guideMatcher.group(1);
                // Groups 2 and 3 are read crosswise: gua3 holds group 3 and gua2 holds group 2.
                // For |guide=Name|12.3-45.6|Label|/guide| the coord target is therefore
                // "45.6m12.3".
                String gua3 = guideMatcher.group(3);
                String gua2 = guideMatcher.group(2);
                String gua = guideMatcher.group(4);
                // len is a constant 18 plus the four captured lengths and is used only for the two
                // stop tests.
                int len = 18 + guideMatcher.group(1).length() 
                        + guideMatcher.group(2).length()
                        + guideMatcher.group(3).length() 
                        + guideMatcher.group(4).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // Page 1 builds a coord link from the two numbers, labelled with group 4.
                    // Pages 2 and 3 build a guide link whose target and label are both group 1.
                    // Other page types replace nothing.
                    if (webViewSite == 1) {
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                        "\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|",
                                        Matcher.quoteReplacement("<a href=\'" + linkPrefix
                                                + "coord"
                                                + linkSeparator + gua3 
                                                + "m" + gua2 + "\'>" 
                                                + gua + "</a>"));
                    } else if (webViewSite == 2 || webViewSite == 3) {
                        errorToutcome = errorToutcome.replaceFirst(
                                        "\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|",
                                        Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide" 
                                        + linkSeparator + gua4 + "\'>" + gua4
                                        + "</a>"));
                    }
                    // Stops once the working copy is no longer longer than len. Because of the
                    // appended filler this rarely happens before the matches run out.
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        String endHtml = errorToutcome.replaceAll(
                "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
        return endHtml;
    }

    /**
     * [攻略Tags]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @param webViewSite 
     *            [填充类型参数]
     * @return result
     */
    public String replaceGuideLinks(String HtmlContent,
            Pattern pattern, int webViewSite) {
        // Tag grammar |guide=A-B|C|/guide|. The same filler and length tests as
        // replaceCoordGuideTags apply, with a constant of 17.
        Matcher guideMatcher = pattern.matcher(HtmlContent);
        String errorToutcome = HtmlContent + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        while (true) {
            if (guideMatcher.find()) {
                String gua4 = guideMatcher.group(1);
                String gua3 = guideMatcher.group(2);
                String gua = guideMatcher.group(3);
                int len = 17 + guideMatcher.group(1).length() 
                        + guideMatcher.group(2).length()
                        + guideMatcher.group(3).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // Page 1 links C through the guide type and also uses C as the label; A and B
                    // are dropped.
                    if (webViewSite == 1) {
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                "\\|guide\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|",
                                Matcher.quoteReplacement("<a href=\'" + linkPrefix 
                                        + "guide" + linkSeparator 
                                        + gua + "\'>" + gua + "</a>"));
                    } else if (webViewSite == 2 || webViewSite == 3) {
                        // Pages 2 and 3 build a coord target from B, the fixed text "http:m" and
                        // A, labelled C. For |guide=1-2|X|/guide| the target is "2http:m1".
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                "\\|guide\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|",
                                Matcher.quoteReplacement("<a href=\'" + linkPrefix + "coord"
                                        + linkSeparator + gua3 
                                        + "http:m" + gua4 + "\'>" 
                                        + gua + "</a>"));
                    }
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
            
        }
        String endHtml = errorToutcome.replaceAll(
                "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
        return endHtml;
    }
    
    /**
     * ptid替换器
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replacePtidTags(String HtmlContent, Pattern pattern) {
        // Unlike the filler-based replacers, the matcher and the working copy start from the same
        // text with nothing appended.
        String errorToutcome = HtmlContent;
        Matcher PtidMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (PtidMatcher.find()) {
                String ptidnumber = PtidMatcher.group(1);
                String ptidnumbertwo = PtidMatcher.group(2);
                String ptidency = PtidMatcher.group(3);
                // The constant 15 plus the three captured lengths is compared with the shrinking
                // working copy before and after each replacement.
                int len = 15 + ptidnumbertwo.length() + ptidnumber.length()
                        + ptidency.length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // |ptid=P&Q|Text|/ptid| becomes an anchor whose href is "(pid*" + P + ")" + Q,
                    // with no link prefix. With P=5 and Q=7 the href is "(pid*5)7", which
                    // parseImageLinkInfo reads as type "pid" and target "5)7".
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|",
                                    Matcher.quoteReplacement("<a href=\'" + "(pid*" 
                                    + ptidnumber + ")" + ptidnumbertwo 
                                    + "\'>" + ptidency + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
            
        }
        return errorToutcome;
    }

    /**
     * uid替换器
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceUidTags(String HtmlContent, Pattern pattern) {
        // The matcher and the working copy start from the same text; there is no filler.
        String errorToutcome = HtmlContent;
        Matcher uidMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (uidMatcher.find()) {
                String uinumber = uidMatcher.group(1);
                String uiency = uidMatcher.group(2);
                // The 12 fixed characters are "|uid=" (5), the middle "|" (1) and "|/uid|" (6), so
                // len equals the whole tag length: |uid=42|abc|/uid| gives 12 + 2 + 3 = 17.
                int len = 6 + uidMatcher.group(1).length() + 6
                        + uidMatcher.group(2).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|",
                                    Matcher.quoteReplacement("<a href=\'" + linkPrefix 
                                    + "headImg"
                                    + linkSeparator + uinumber 
                                    + "\'>" + uiency + "</a>"));
                    // After a replacement, the loop ends when the text has shrunk to one tag's
                    // length or less, so a text made only of that tag is done after one pass.
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
                
            } else {
                break;
            }
        }
        return errorToutcome;
    }
    
    /**
     * [表情Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceSmileyTags(String HtmlContent, Pattern pattern) {
        // The matcher scans the original text while gua1 collects the replacements; the caller's
        // pattern must capture the folder name and the file name.
        String gua1 = HtmlContent;
        Matcher smileyMatcher = pattern.matcher(gua1);
        while (true) {
            if (smileyMatcher.find()) {
                String smileyName = smileyMatcher.group(1);
                String smileyText = smileyMatcher.group(2);
                String smileyPath = "pic/";
                // FACE names that start with f are cleaned: %20 is removed, "(" becomes "_" and
                // ")" is dropped, so f(1) becomes pic/f_1.gif. Other FACE names get an f2_ prefix,
                // so 12 becomes pic/f2_12.gif.
                if ("FACE".equals(smileyName)) {
                    if ("f".equals(smileyText.substring(0, 1))) {
                        smileyText = smileyText.replaceAll(
                                "\\%20", "");
                        smileyText = smileyText.replaceAll("\\(", "_");
                        smileyText = smileyText.replaceAll("\\)", "");
                        smileyPath = "pic/" 
                                + smileyText + ".gif";
                    } else {
                        smileyPath = "pic/" + "f2_"
                                + smileyText + ".gif";
                    }
                } else if ("xiaolang".equals(smileyName)) {
                    smileyPath = "pic/" + "x_"
                            + smileyText + ".gif";
                } else {
                    smileyPath = "pic/";
                }
                // The constant 34 plus the name and the text length; the text length is taken
                // after the cleaning above, so it can be shorter than the raw capture.
                int len = 34 + smileyName.length() + smileyText.length();
                if (len > gua1.length()) {
                    break;
                } else {
                    // The literal regex ignores case through (?i) and accepts only the FACE and
                    // xiaolang folders; other folder names the caller's pattern finds are left in
                    // the text, while the loop still runs for them.
                    gua1 = gua1.replaceFirst(
                            "(?i)"
                                    + "\\|icourl\\="
                                    + "static\\/image\\/smiley\\/"
                                    + "(FACE|xiaolang)\\/(.+?).gif\\|",
                            "<span><img src=\"" + smileyPath 
                            + "\"/></span>");
                    if (len >= gua1.length()) {
                        break;
                    }
                }

            } else {
                break;
            }
        }
        return gua1;
    }

    /**
     * [Emoji Tags替换器]
     * 
     * @param HtmlContent
     *            [html文本]
     * @param pattern
     *            [风格]
     * @return result
     */
    public String replaceEmojiTags(String HtmlContent, Pattern pattern) {
        // The caller's pattern must capture the emoji name in group 1, the same text the literal
        // regex below consumes between the parentheses.
        String gua1 = HtmlContent;
        Matcher smileyMatcher = pattern.matcher(gua1);
        while (true) {
            if (smileyMatcher.find()) {
                String smileyText = smileyMatcher.group(1);
                // :c|space|(7): becomes an image of c_7.gif from the app's bundled asset pic
                // folder, as an absolute asset URL rather than the relative pic/ path the other
                // smiley replacer uses.
                String smileyPath = "file:///android_asset/pic/c_"
                        + smileyText + ".gif";
                int len = 12 + smileyText.length();
                if (len > gua1.length()) {
                    break;
                } else {
                    // The constant 12 plus the name length is the tag length: ":c|space|(" is 10
                    // characters and "):" is 2.
                    gua1 = gua1.replaceFirst("\\:c\\|space\\|\\((.+?)\\)\\:",
                            "<span><img src=\"" + smileyPath 
                            + "\"/></span>");
                    if (len >= gua1.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        return gua1;
    }
    
    /**
     * [锚Tags替换器,进入webview页面]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceAnchorTags(String HtmlContent, Pattern pattern) {
        // The matcher and the working copy start from the same text; both groups may be empty,
        // because the literal regex uses (.*?).
        String errorToutcome = HtmlContent;
        Matcher aMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (aMatcher.find()) {
                String aText = aMatcher.group(1);
                String aContent = aMatcher.group(2);
                // Eight fixed characters, "|a=" plus "|" before the text and "|/a|" after it, plus
                // the two captured lengths give the tag length.
                int len = 4 + aMatcher.group(1).length() + 4
                        + aMatcher.group(2).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // |a=x|y|/a| becomes an in-app link of type "a" with target x and label y.
                    errorToutcome = errorToutcome.replaceFirst(
                            "\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|",
                            Matcher.quoteReplacement("<a href=\'" + linkPrefix 
                            + "a"
                            + linkSeparator + aText + "\'>"
                                    + aContent + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }

            } else {
                break;
            }
        }
        return errorToutcome;
    }

    /**
     * [Guide Text 内容Tags]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceGuideTextTags(String HtmlContent, Pattern pattern) {
        // The matcher and the working copy start from the same text; the caller's pattern must
        // supply three groups, like the literal regex.
        String errorToutcome = HtmlContent;
        Matcher ieMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (ieMatcher.find()) {
                String ieUrl = ieMatcher.group(1);
                String ieName = ieMatcher.group(3);
                // The constant 17 plus the three captured lengths; the middle group affects only
                // this count and is not used in the link.
                int len = 17 + ieMatcher.group(1).length() 
                        + ieMatcher.group(2).length()
                        + ieMatcher.group(3).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // |guide=A|B|C|/guide| becomes a guide link to A labelled C.
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|",
                                    Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide"
                                            + linkSeparator + ieUrl 
                                            + "\'>" + ieName + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        return errorToutcome;
    }
    
    /**
     * [[ie]Tags替换器]
     * 
     * @param HtmlContent
     *            [html文本]
     * @param pattern
     *            [风格]
     * @return result
     */
    public String replaceIeTags(String HtmlContent, Pattern pattern) {
        // The matcher and the working copy start from the same text; empty URL and name groups are
        // allowed by the literal regex.
        String errorToutcome = HtmlContent;
        Matcher ieMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (ieMatcher.find()) {
                String ieUrl = ieMatcher.group(1);
                String ieName = ieMatcher.group(2);
                int len = 5 + ieMatcher.group(1).length() + 5 
                        + ieMatcher.group(2).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // [ie=U]N[/ie] becomes an in-app link of type "a" to U labelled N;
                    // replaceIeLinkTags turns the same tag into a plain anchor instead.
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]",
                                    Matcher.quoteReplacement("<a href=\'" + linkPrefix + "a"
                                            + linkSeparator + ieUrl 
                                            + "\'>" + ieName + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
                
            } else {
                break;
            }
        }
        return errorToutcome;
    }

    /**
     * [[ie]Tags替换为原始链接]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceIeLinkTags(String HtmlContent, Pattern pattern) {
        // Same tag, loop and length rule as replaceIeTags: 10 fixed characters plus the URL and
        // the text.
        String errorToutcome = HtmlContent;
        Matcher ieMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (ieMatcher.find()) {
                String ieUrl = ieMatcher.group(1);
                String content = ieMatcher.group(2);
                int len = 5 + ieMatcher.group(1).length() + 5 
                        + ieMatcher.group(2).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // U is used directly as the href, with no link prefix or type.
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]",
                                    Matcher.quoteReplacement("<a href=\'" + ieUrl + "\'>" + content + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
                
            } else {
                break;
            }
        }
        return errorToutcome;
    }
    
    /**
     * [文章链接Tags辅助函数]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceArticleLinkTags(String HtmlContent, Pattern pattern) {
        // The matcher and the working copy start from the same text; both groups may be empty.
        String errorToutcome = HtmlContent;
        Matcher articleurlMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (articleurlMatcher.find()) {
                String articleurl = articleurlMatcher.group(1);
                String articleurlcontent = articleurlMatcher.group(2);
                int len = 6 + articleurlMatcher.group(1).length() + 6
                        + articleurlMatcher.group(2).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // [url=X]Y[/url] becomes an articleurl link with X as the raw target, whereas
                    // replaceUrlTags splits X into four parts first.
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\[url\\=(.*?)\\](.*?)\\[\\/url\\]", Matcher.quoteReplacement("<a href=\'"
                                            + linkPrefix + "articleurl"
                                            + linkSeparator + articleurl
                                            + "\'>"
                                            + articleurlcontent
                                            + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    } else {
                        continue;
                    }
                }
            } else {
                break;
            }
        }
        return errorToutcome;
    }
    
    /**
     * [|url=Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replacePipeUrlTags(String HtmlContent, Pattern pattern) {
        // The matcher and the working copy start from the same text; both groups may be empty.
        String errorToutcome = HtmlContent;
        Matcher pipeUrlMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (pipeUrlMatcher.find()) {
                String pipeUrl = pipeUrlMatcher.group(1);
                String pipeUrlText = pipeUrlMatcher.group(2);
                int len = 6 + pipeUrlMatcher.group(1).length() + 6 
                        + pipeUrlMatcher.group(2).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // |url=U|T|/url| goes through the in-app prefix as type "a", while the bracket
                    // form in replaceBracketUrlTags becomes a plain anchor.
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|",
                                    Matcher.quoteReplacement("<a href=\'" + linkPrefix 
                                            + "a" + linkSeparator 
                                            + pipeUrl + "\'>" + pipeUrlText 
                                            + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
            
        }
        return errorToutcome;
    }
    
    /**
     * [[url=Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceBracketUrlTags(String HtmlContent, Pattern pattern) {
        // The matcher and the working copy start from the same text; the same 12-character rule as
        // the other url forms bounds the loop.
        String errorToutcome = HtmlContent;
        Matcher bracketUrlMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (bracketUrlMatcher.find()) {
                String bracketUrl = bracketUrlMatcher.group(1);
                String bracketUrlText = bracketUrlMatcher.group(2);
                int len = 6 + bracketUrlMatcher.group(1).length() + 6 
                        + bracketUrlMatcher.group(2).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // [url=U]T[/url] becomes a plain anchor with U as the href, with no in-app
                    // link prefix.
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\[url\\=(.*?)\\](.*?)\\[\\/url\\]",
                                    Matcher.quoteReplacement("<a href=\'" + bracketUrl + "\'>"
                                            + bracketUrlText + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        return errorToutcome;
    }
    
    /**
     * [take saved image urls from imageUrls]
     * @return image link ArrayList&lt;String&gt;
     */
    public List<String> takeImageUrls() {
        // An empty list is treated like no list: the field is set to null and null is returned, so
        // callers get null rather than an empty list.
        if (imageUrls == null || imageUrls.size() == 0) {
            imageUrls = null;
            return null;
        }
        // URLs are copied out in recording order before the field is cleared and nulled. A second
        // call without resetImageUrls returns null, and the replacers stop recording until the
        // next reset.
        List<String> details = new ArrayList<String>();
        for (int i = 0; i < imageUrls.size(); i++) {
            details.add(imageUrls.get(i));
        }
        imageUrls.clear();
        imageUrls = null;
        return details;
    }
    
    /**
     * [直播、动态Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @param webViewSite
     *            [填充类型参数]
     * @return result
     */
    public String replaceLiveTags(String HtmlContent, Pattern pattern,
            int webViewSite) {
        // The matcher scans the original text; the working copy carries the filler so the length
        // tests compare against a longer string, and the filler is removed at the end.
        Matcher liveMatcher = pattern.matcher(HtmlContent);
        String errorToutcome = HtmlContent + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        while (true) {
            if (liveMatcher.find()) {
                String live4 = liveMatcher.group(1);
                String live2 = liveMatcher.group(2);
                String live = liveMatcher.group(3);
                // |live=A-B|C|/live|: A only counts toward len. The constant 15 covers the rest of
                // the tag.
                int len = 15 + liveMatcher.group(1).length() 
                        + liveMatcher.group(2).length()
                        + liveMatcher.group(3).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // Page 1 links the live type to B labelled C; pages 2 and 3 make a guide link
                    // whose target and label are both C. Other page types replace nothing.
                    if (webViewSite == 1) {
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                        "\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|",
                                        Matcher.quoteReplacement("<a href=\'" + linkPrefix + "live"
                                                + linkSeparator + live2
                                                + "\'>" + live + "</a>"));
                    } else if (webViewSite == 2 || webViewSite == 3) {
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                        "\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|",
                                        Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide"
                                                + linkSeparator + live
                                                + "\'>" + live + "</a>"));
                    }
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        // Every occurrence of the filler is removed, restoring the rewritten text without the
        // padding.
        String endHtml = errorToutcome.replaceAll(
                "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
        return endHtml;
    }
    
    /**
     * [地图Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @param webViewSite
     *            [填充类型参数]
     * @return result
     */
    public String replaceMapTags(String HtmlContent, Pattern pattern,
            int webViewSite) {
        // Same filler-and-strip loop as the other page-type replacers, with a constant of 14 for
        // the map tag.
        Matcher mapMatcher = pattern.matcher(HtmlContent);
        String errorToutcome = HtmlContent + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        while (true) {
            if (mapMatcher.find()) {
                String map3 = mapMatcher.group(2);
                String map2 = mapMatcher.group(3);
                String map4 = mapMatcher.group(1);
                String map5 = mapMatcher.group(4);
                // |map=A|B-C|D|/map|: only A reaches the output; B, C and D count toward len only.
                int len = 14 + mapMatcher.group(1).length() 
                        + mapMatcher.group(2).length()
                        + mapMatcher.group(3).length() 
                        + mapMatcher.group(4).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // Pages 1, 2 and 3 all produce the same guide link to A labelled A. Any other
                    // page type leaves the tags in place.
                    if (webViewSite == 1) {
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                        "\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|",
                                        Matcher.quoteReplacement("<a href=\'" + linkPrefix
                                                + "guide"
                                                + linkSeparator + map4
                                                + "\'>" + map4 + "</a>"));
                    } else if (webViewSite == 2 || webViewSite == 3) {
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                        "\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|",
                                        Matcher.quoteReplacement("<a href=\'" + linkPrefix
                                                + "guide"
                                                + linkSeparator + map4
                                                + "\'>" + map4 + "</a>"));
                    }
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        String endHtml = errorToutcome.replaceAll(
                "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
        return endHtml;
    }
    
    /**
     * [yiqi Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @param webViewSite
     *            [填充类型参数]
     * @return result
     */
    public String replaceYiqiTags(String HtmlContent, Pattern pattern,
            int webViewSite) {
        // Same filler-and-strip loop as replaceLiveTags, with the same constant of 15.
        Matcher yiqiMatcher = pattern.matcher(HtmlContent);
        String errorToutcome = HtmlContent + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        while (true) {
            if (yiqiMatcher.find()) {
                String yiqi4 = yiqiMatcher.group(1);
                String yiqi2 = yiqiMatcher.group(2);
                String yiqi = yiqiMatcher.group(3);
                // |yiqi=A-B|C|/yiqi|: A only counts toward len.
                int len = 15 + yiqiMatcher.group(1).length() 
                        + yiqiMatcher.group(2).length()
                        + yiqiMatcher.group(3).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // Page 1 links the partner type to B labelled C; pages 2 and 3 make a guide
                    // link to C labelled C.
                    if (webViewSite == 1) {
                        errorToutcome = errorToutcome.replaceFirst(
                                "\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|",
                                Matcher.quoteReplacement("<a href=\'" + linkPrefix + "partner"
                                        + linkSeparator + yiqi2 + "\'>"
                                        + yiqi + "</a>"));
                    } else if (webViewSite == 2 || webViewSite == 3) {
                        errorToutcome = errorToutcome.replaceFirst(
                                "\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|",
                                Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide"
                                        + linkSeparator + yiqi + "\'>"
                                        + yiqi + "</a>"));
                    }
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        String endHtml = errorToutcome.replaceAll(
                "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
        return endHtml;
    }
    
    /**
     * 问答回复评论及时间
     * @param result
     * @param time
     * @return
     */
    public String appendQaaTime(String result,String time) {
        // Closes two divs and opens one, so result must already hold the open container it closes.
        // The += changes only the local copy that is returned.
        return result += "<div class='qaaBottomTime'><span class='qaaTime'>"
                    +time+"</span></div></div>";
    }
    
    /**
     * [分享网页到微信]
     * @param api
     *            [微信接口]
     * @param util
     *            [分享失败时的回调]
     * @param url
     *            [网页url]
     * @param imgUrl
     *            [缩略图url]
     * @param title
     *            [分享标题]
     * @param content
     *            [分享内容]
     * @param flag
     *            [分享场景]
     */
    public void shareToWeChat(final IWXAPI api, ArticleUtil.ArticleDetailUtil util, 
            final String url, final String imgUrl, String title, String content, final int flag) {
        // Runs only while a current Activity exists and is not finishing; otherwise it returns
        // with no toast and no callback.
        Activity activity = AppContextHolder.getInstance().currentActivity();
        if (activity != null && !activity.isFinishing()) {
            boolean shareTrue = true;
            // Without WeChat installed a short toast is shown and nothing is sent.
            if (!RomUtil.isWechatInstalled(activity)) {
                shareTrue = false;
                ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
            }
            if (shareTrue) {
                // An empty or null description falls back to the URL. From 22 characters on, it is
                // cut to 20 plus "...": 30 characters become 23, while 21 pass unchanged.
                if ("".equals(content) || content == null) {
                    content = url;
                } else if (content.length() >= (22)) {
                    content = content.substring(0,20) + "...";
                }
                // A missing title is reported through util.share with code 8 and a string
                // resource; with a null util nothing is reported at all.
                if (title == null || "".equals(title)) {
                    if (util != null) {
                        util.share(8, appContext.getString(R.string.share_without_title));
                    }
                } else {
                    // A missing URL is reported the same way, with code 8 and a different message.
                    if (url == null || "".equals(url)) {
                        if (util != null) {
                            util.share(8, appContext.getString(R.string.share_exception));
                        }
                    } else {
                        // |enter| markers are removed and |space| markers become spaces in the
                        // title and the description before they go into the message.
                        title = title.replaceAll("\\|enter\\|", "");
                        title = title.replaceAll("\\|space\\|", " ");
                        content = content.replaceAll("\\|enter\\|", "");
                        content = content.replaceAll("\\|space\\|", " ");
                        // The webpage object carries the URL; the message wraps it with the
                        // cleaned title and description.
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        final WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = content;
                        
                        // With a thumbnail URL, the image is fetched on a new thread, because
                        // Android does not allow network I/O on the main thread. The request is
                        // then sent from that thread whether or not the download worked.
                        if (!"".equals(imgUrl) && imgUrl != null) {
                            new Thread(
                                    new Runnable() {
                                        
                                        @Override
                                        public void run() {
                                            try {
                                                URL httpUrl = 
                                                        new URL(imgUrl);
                                        //返回一个InputStream对象
                                                InputStream is = 
                                                        httpUrl.openStream();
                                                Bitmap bmp;
                                                try {
                                                    // The stream is closed in finally even if decoding
                                                    // throws.
                                                    bmp = BitmapFactory.decodeStream(is);
                                                } finally {
                                                    is.close();
                                                }
                                                // A bitmap that did not decode leaves the message
                                                // without a thumbnail. Otherwise a 120 by 120 centre
                                                // crop is compressed to PNG bytes for thumbData.
                                                if (bmp != null) {
                                                    Bitmap thumbBmp = 
                                                            BitmapUtils.cropCenter(bmp, 120, 120);
                                                    msg.thumbData = 
                                                            BitmapUtils.toCompressedPngBytes(thumbBmp, true);
                                                }
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            SendMessageToWX.Req req =
                                                    new SendMessageToWX.Req();
                                            // The transaction id is "webpage" followed by the
                                            // current milliseconds, so requests made in different
                                            // milliseconds get different ids.
                                            req.transaction = appendTimestamp("webpage");
                                            req.message = msg;
                                            // 1:微信好友 0:朋友圈
                                            if (flag == 0) {
                                                // Flag 0 selects the timeline scene; any other flag
                                                // keeps the scene the request was created with.
                                                req.scene =
                                                        SendMessageToWX.Req.WXSceneTimeline;
                                            }
                                            api.sendReq(req);
                                        }
                                            }).start();
                        } else {
                            // Without a thumbnail URL the request is sent at once on the calling
                            // thread, built the same way as in the download path.
                            SendMessageToWX.Req req =
                                    new SendMessageToWX.Req();
                            req.transaction = appendTimestamp("webpage");
                            req.message = msg;
                            // 1:微信好友 0:朋友圈
                            if (flag == 0) {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            }
                            api.sendReq(req);
                        }
                    }
                }
            }
        }
    }

    /**
     * [问答Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @param webViewSite
     *            [填充类型参数]
     * @return result
     */
    public String replaceWendaTags(String HtmlContent, Pattern pattern,
            int webViewSite) {
        // Null or empty content gives "" before any matching; "null" is not special here.
        if (HtmlContent == null || "".equals(HtmlContent)) {
            return "";
        }
        // The working copy gets the filler, which is removed before returning; the matcher scans
        // the original text.
        Matcher wendaMatcher = pattern.matcher(HtmlContent);
        String errorToutcome = HtmlContent + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        while (true) {
            if (wendaMatcher.find()) {
                String wenda5 = wendaMatcher.group(1);
                String wenda4 = wendaMatcher.group(2);
                String wenda3 = wendaMatcher.group(3);
                // The caller's pattern supplies three groups: a kind (tags, question or answer),
                // an id and a label. len is the constant 17 plus all three lengths.
                int len = 17 + wendaMatcher.group(1).length() 
                        + wendaMatcher.group(2).length()
                        + wendaMatcher.group(3).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // On page 1 the kind becomes the link type and the id the target, for example
                    // |wenda=question|9|...| becomes a question link to 9. Unknown kinds replace
                    // nothing.
                    if (webViewSite == 1) {
                        if ("tags".equals(wenda5)) {
                            String url = "http://wenda.travelhub.example/tags/" + 
                                    wenda4 + ".html";
                            errorToutcome = errorToutcome
                                    .replaceFirst(
                                            "\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|",
                                            Matcher.quoteReplacement("<a href=\'" + linkPrefix + "tags"
                                                    + linkSeparator + wenda4
                                                    + "\'>" + wenda3 + "</a>"));
                        } else if ("question".equals(wenda5)) {
                            String url = "http://wenda.travelhub.example/question/"
                                    + wenda4 + ".html";
                            errorToutcome = errorToutcome
                                    .replaceFirst(
                                            "\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|",
                                            Matcher.quoteReplacement("<a href=\'" + linkPrefix
                                                    + "question"
                                                    + linkSeparator + wenda4
                                                    + "\'>" + wenda3 + "</a>"));
                        } else if ("answer".equals(wenda5)) {
                            errorToutcome = errorToutcome
                                    .replaceFirst(
                                            "\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|",
                                            Matcher.quoteReplacement("<a href=\'" + linkPrefix
                                                    + "answer"
                                                    + linkSeparator + wenda4
                                                    + "\'>" + wenda3 + "</a>"));
                        }
                    } else if (webViewSite == 2 || webViewSite == 3) {
                        // On pages 2 and 3, tags and question become guide links to a site page
                        // built from the id. answer becomes a guide link whose target and label
                        // are both the label group.
                        if ("tags".equals(wenda5)) {
                            String url = "http://wenda.travelhub.example/tags/" +
                                    wenda4 + ".html";
                            errorToutcome = errorToutcome
                                    .replaceFirst(
                                            "\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|",
                                            Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide"
                                                    + linkSeparator + url
                                                    + "\'>" + wenda3 + "</a>"));
                        } else if ("question".equals(wenda5)) {
                            String url = "http://wenda.travelhub.example/question/"
                                    + wenda4 + ".html";
                            errorToutcome = errorToutcome
                                    .replaceFirst(
                                            "\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|",
                                            Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide"
                                                    + linkSeparator + url
                                                    + "\'>" + wenda3 + "</a>"));
                        } else if ("answer".equals(wenda5)) {
                            errorToutcome = errorToutcome
                                    .replaceFirst(
                                            "\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|",
                                            Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide"
                                                    + linkSeparator + wenda3
                                                    + "\'>" + wenda3 + "</a>"));
                        }
                    }
                }
                if (len >= errorToutcome.length()) {
                    break;
                }
            } else {
                break;
            }
            
        }
        // Every occurrence of the filler is removed to restore the rewritten text.
        String endHtml = errorToutcome.replaceAll(
                "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
        return endHtml;
    }
    
    /**
     * Get Q&amp;A share text
     * @param author author of the post
     * @param indexdes content to share
     * @return content to share
     */
    public String buildQaShareText(String author, String indexdes) {
        // An empty or null author becomes "...". A null description is added as the text "null".
        String share = "";
        String users = "行者汇问答： ";
        if (!"".equals(author) && author != null ) {
            users = users + author;
        } else {
            users = users+"...";
        }
        // Fixed Q&A prefix, author, description and the same attribution suffix as the diary text.
        share = users + indexdes+" (分享自@行者汇)";
        return share;
    }

    /**
     * [quote Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceQuoteTags(String HtmlContent, Pattern pattern) {
        // The matcher and the working copy start from the same text; the caller's pattern must
        // capture the quoted text in group 1.
        String errorToutcome = HtmlContent;
        Matcher quoteTagsMatcher = pattern
                .matcher(errorToutcome);
        while (true) {
            if (quoteTagsMatcher.find()) {
                String quoteContent = quoteTagsMatcher.group(1);
                // The 15 fixed characters are "|quote|" (7) and "|/quote|" (8), so len is the full
                // tag length.
                int len = 15 + quoteTagsMatcher.group(1).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // The quote becomes a div with the text and a fixed "---" author line;
                    // replaceQuoteWithAuthor handles the form that names the author.
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\|quote\\|(.+?)\\|\\/quote\\|",
                                    Matcher.quoteReplacement("<div class='quote'><p class='quoteContent'>" 
                                            + quoteContent + "</p><p class='quoteAuthor'>---"
                                            + "</p></div>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        return errorToutcome;
    }

    /**
     * [quoteAuthor Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceQuoteWithAuthor(String HtmlContent, Pattern pattern) {
        // Group 1 is the quoted text and group 2 the author; the caller's pattern must use that
        // order.
        String errorToutcome = HtmlContent;
        Matcher quoteTagsMatcher = pattern
                .matcher(errorToutcome);
        while (true) {
            if (quoteTagsMatcher.find()) {
                String quoteAuthor = quoteTagsMatcher.group(2);
                String quoteContent = quoteTagsMatcher.group(1);
                // The 28 fixed characters are "|quote|" 7 + "|quer|" 6 + "|/quer|" 7 + "|/quote|"
                // 8, so len is the full tag length.
                int len = 28+quoteTagsMatcher.group(1).length()+quoteTagsMatcher.group(2).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // |quote|X|quer|A|/quer||/quote| becomes a quote div with X as the text and A
                    // as the author line.
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|",
                                    Matcher.quoteReplacement("<div class='quote'><p class='quoteContent'>" 
                                            + quoteContent + "</p><p class='quoteAuthor'>" 
                                            + quoteAuthor + "</p></div>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        return errorToutcome;
    }
    
    
    /**
     * tid替换器
     * @param HtmlContent
     *            [html文本]
     * @param pattern
     *            [风格]
     * @return result
     */
    public String replaceTidTags(String HtmlContent, Pattern pattern) {
        // The filler goes only on the working copy; the matcher scans the raw input, and the
        // filler is removed at the end.
        String errorToutcome = HtmlContent + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        // Groups may be empty, since the literal regex uses (.*?); an empty number still yields a
        // tid link with an empty target.
        Matcher TidMatcher = pattern.matcher(HtmlContent);
        while (true) {
            if (TidMatcher.find()) {
                String tidnumber = TidMatcher.group(1);
                String tidency = TidMatcher.group(2);
                // The 12 fixed characters are "|tid=" (5), "|" (1) and "|/tid|" (6).
                int len = 12 + tidnumber.length() + tidency.length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // |tid=N|T|/tid| becomes an in-app tid link to N labelled T.
                    errorToutcome = errorToutcome.replaceFirst(
                                    "\\|tid\\=(.*?)\\|(.*?)\\|\\/tid\\|",
                                    Matcher.quoteReplacement("<a href=\'" + linkPrefix + "tid"
                                            + linkSeparator + tidnumber
                                            + "\'>" + tidency + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }

            } else {
                break;
            }
            
        }
        String endHtml = errorToutcome.replaceAll(
                "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
        return endHtml;
    }
    
    /**
     * tid标签替换为帖子链接
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @return result
     */
    public String replaceTidThreadTags(String HtmlContent, Pattern pattern) {
        // The matcher and the working copy start from the same text.
        String errorToutcome = HtmlContent;
        Matcher TidMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (TidMatcher.find()) {
                String tidnumber = TidMatcher.group(1);
                String tidency = TidMatcher.group(2);
                // Texts shorter than 28 characters end the loop before any replacement, whatever
                // the tag length.
                if (errorToutcome.length() < 28) {
                    break;
                } else {
                    // The thread number is placed in a fixed forum thread address (first page),
                    // which becomes the target of an in-app link of type "a".
                    String url = "http://bbs.travelhub.example/thread-" + 
                            tidnumber + "-1-1.html";
                    errorToutcome = errorToutcome.replaceFirst("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|",
                                    Matcher.quoteReplacement("<a href=\'" + linkPrefix + "a"
                                            + linkSeparator + url + "\'>"
                                            + tidency + "</a>"));
                    // After each replacement the loop stops once the text is under 28 characters.
                    int len = 28;
                    if (len > errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
            
        }
        return errorToutcome;
    }

    public String formatTimestamp(String timestamp) {
        // Empty or null gives "". The equals test on "" is null-safe, so the order of the checks
        // is harmless.
        if ("".equals(timestamp) || timestamp == null) {
            return "";
        }
        // The input is seconds since the epoch; text that is not a number throws
        // NumberFormatException, which is not caught here.
        long date = Long.parseLong(timestamp);
        String time = "yyyy-MM-dd HH:mm";
        SimpleDateFormat longTime = new SimpleDateFormat(time);
        // Times 1000 turns seconds into milliseconds, and format(Object) accepts the resulting
        // Long. For example 0 prints as 1970-01-01 00:00 in a UTC zone; the default zone and
        // locale apply.
        return longTime.format(date * 1000);
    }



    public String wrapContent(String resultSons) {
        return  "<div class='lContent'>"+resultSons+"</div>";
    }

    /**
     * [帖子一楼的头部：头像（点开作者）、作者、楼主标记、楼层、时间和来源，放在该楼内容之前]
     * @param authorCode [1: 作者是楼主]
     * @param pid [该楼的id，作为头部的id]
     */
    public String detailHeadView(String content, String avatarUrl, String author, String time,
            String client, String position, String authorId, int authorCode, String pid) {
        // authorCode 1 adds the host badge; any other value adds nothing.
        String host = authorCode == 1 ? "<span class='louZhu'>楼主</span>" : "";
        // The avatar is wrapped in a headImg link to authorId, the same link form replaceUidTags
        // produces, and content follows the closed header div.
        return "<div class='detailHead' id='" + pid + "'>"
                + "<a href='" + linkPrefix + "headImg" + linkSeparator + authorId + "'>"
                + "<img class='headImg' src='" + avatarUrl + "'/></a>"
                + "<span class='author'>" + author + "</span>" + host
                + "<span class='floor'>" + position + "楼</span>"
                + "<div class='headTime'>" + time + " " + client + "</div></div>"
                + content;
    }

    public String formatShortDate(String formatTimestamp) {
        // Null gives null rather than "", unlike formatTimestamp.
        if (formatTimestamp == null) {
            return null;
        }
        String value = "";
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        // Exactly 13 digits are read as milliseconds and any other length as seconds, so
        // "1500000000" (10 digits) is multiplied by 1000. Text that is not a number throws.
        if (formatTimestamp.length() == 13) {
            value = formatter.format(new Date(Long.parseLong(formatTimestamp)));
        } else {
            // java.sql.Date is a subclass of java.util.Date, so the formatter prints its month,
            // day, hour and minute like any date.
            value = formatter.format(new Date(Long.parseLong(formatTimestamp)*1000));
        }
        return value;
    }

    /**
     * [{imgurl} Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param replaceImagePattern
     *            [风格]
     * @param mainScreenWidth 
     *            [屏幕的宽度]
     * @param webViewSite 
     *            [填充类型参数]
     * @param linkStuff 
     *            [Link参数]
     * @return result
     */
    public String replaceImageTags(String HtmlContent, Pattern replaceImagePattern, 
            int mainScreenWidth, int webViewSite, String linkStuff) {
        // The caller's pattern must capture URL, width, height and a fourth value, like the
        // literal regex used below, because its groups feed every replacement.
        Matcher replaceImageMatcher = replaceImagePattern.matcher(HtmlContent);
        // Finds a closing |/imgurl| inside a captured URL; parseImageInfo uses it to split such
        // URLs into leading HTML and a trailing image address.
        Pattern imagePattern = Pattern.compile("\\|\\/imgurl\\|", Pattern.CASE_INSENSITIVE);
        while (true) {
            if (replaceImageMatcher.find()) {
                String imgurl = replaceImageMatcher.group(1);
                String width = replaceImageMatcher.group(2);
                String height = replaceImageMatcher.group(3);
                int widthInt = 0;
                int heightInt = 0;
                // A width that is not a number leaves both values at 0, since height is then not
                // parsed, so the tag goes down the small-icon branch.
                try {
                    widthInt = Integer.valueOf(width);
                    heightInt = Integer.valueOf(height);
                    
                } catch (Exception e) {
                    
                }
                int len = 0;
                String insertPositon = "";
                
                // Images 30 pixels wide or narrower are treated as inline icons. A few known icon
                // names are swapped for bundled pic/ files, others keep their URL, and the tag
                // becomes a span with the original width and an empty height.
                if (widthInt <= 30) {
                    
                    // Math.max keeps substring valid for URLs shorter than 15 or 8 characters;
                    // such a URL is then compared whole.
                    String callTag = imgurl.substring(Math.max(0, imgurl.length() - 15));
                    String suffix = imgurl.substring(Math.max(0, imgurl.length() - 8));
                    // The 15-character tail is checked first, then the 8-character tail; the first
                    // hit sets the bundled file name and the pic/ folder.
                    if ("weibo_link1.gif".equalsIgnoreCase(callTag)) {
                        imgurl = "weibo_link1.png";
                        insertPositon = "pic/";
                    } else if ("ding.gif".equalsIgnoreCase(suffix)) {
                        imgurl = "ding.png";
                        insertPositon = "pic/";
                    } else if ("q997.gif".equalsIgnoreCase(suffix)) {
                        imgurl = "x_72.gif";
                        insertPositon = "pic/";
                    } else if ("sina.gif".equalsIgnoreCase(suffix)) {
                        imgurl = "sina.gif";
                        insertPositon = "pic/";
                    } else {
                        insertPositon = "";
                    }
                    // Unmatched icons get an empty folder prefix, so their URL stays as captured.
                    imgurl = insertPositon + imgurl;
                    
                    // The constant 25 plus all four captured lengths; if that exceeds the text,
                    // the text is returned with this tag and later ones unreplaced.
                    len = 25 + replaceImageMatcher.group(1).length()
                            + replaceImageMatcher.group(2).length()
                            + replaceImageMatcher.group(3).length()
                            + replaceImageMatcher.group(4).length();
                    
                    if (len > HtmlContent.length()) {
                        return HtmlContent;
                    } else {
                        // The icon replacement rewrites the leftmost remaining tag and records
                        // nothing in imageUrls.
                        HtmlContent = HtmlContent.replaceFirst(
                                "\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                                "<span><img src=\'" + imgurl + "\'" 
                                        + " width='" + width + "' height='' /></span>");
                    }
                    
                } else {
                    
                    len = 25 + replaceImageMatcher.group(1).length()
                            + replaceImageMatcher.group(2).length() 
                            + replaceImageMatcher.group(3).length() 
                            + replaceImageMatcher.group(4).length();
                    
                    if (len > HtmlContent.length()) {
                        return HtmlContent;
                    } else {
                        
                        int mainScreenWidthNew = 0;
                        
                        // Page type 2 reserves 100 pixels of the screen: a 720-pixel screen leaves
                        // 620 for images.
                        if (webViewSite == 2) {
                            mainScreenWidthNew = mainScreenWidth - 100;
                        } else {
                            mainScreenWidthNew = mainScreenWidth;
                        }
                        
                        // Together the two conditions mean strictly narrower than the available
                        // width; such images keep their own width and height.
                        if (Integer.valueOf(width).intValue() <= mainScreenWidthNew
                                && Integer.valueOf(width).intValue() != mainScreenWidthNew) {
                            Info infoBean = parseImageInfo(null, 
                                    imagePattern, imgurl, 
                                    width, height, linkStuff);
                            // A null from parseImageInfo means a plain URL: it is recorded when
                            // the list exists and becomes a tappable imgA link to linkStuff +
                            // "(img*" + URL, with the URL in data-src and a bundled placeholder
                            // GIF as src.
                            if (infoBean == null) {
                                if (imageUrls != null) {
                                    imageUrls.add(imgurl);
                                }
                                HtmlContent = HtmlContent.replaceFirst(
                                        "\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                                        "<a class='imgA' href=\'" + linkStuff 
                                        + "(img*" + imgurl + "\'>" 
                                                + "<img class='mainImg'  data-src=\'" 
                                                + imgurl + "\' width='" 
                                                + width + "\'"
                                                + " src=\'pic/web_pic_background.gif\'  height=\'" 
                                                + height + "\'" + "/></a>");
                            } else {
                                // For URLs split by parseImageInfo, the leading HTML is placed
                                // before the link, and only the trailing address is linked and
                                // recorded.
                                String startTime = infoBean.getStartTime();
                                String backTime = infoBean.getBackTime();
                                if (imageUrls != null) {
                                    imageUrls.add(backTime);
                                }
                                HtmlContent = HtmlContent.replaceFirst(
                                        "\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                                        startTime + "<a class='imgA' href=\'" 
                                        + linkStuff + "(img*" + backTime + "\'>" 
                                                + "<img class='mainImg'  data-src=\'" 
                                                + backTime + "\' width='" + width
                                                + "\'" 
                                                + " src=\'pic/web_pic_background.gif\'  height=\'" 
                                                + height + "\'" + "/></a>");
                            }
                        } else {
                            // Images as wide as the available width or wider are scaled to it,
                            // keeping the ratio with integer division: 1000 by 500 with 620
                            // available gives a height of 500 * 620 / 1000 = 310.
                            widthInt = mainScreenWidthNew;
                            heightInt = heightInt * widthInt / Integer
                                    .valueOf(width);
                            Info infoBean = parseImageInfo(null, 
                                    imagePattern, imgurl, widthInt
                                            + "", heightInt + "", linkStuff);
                            
                            if (infoBean == null) {
                                if (imageUrls != null) {
                                    imageUrls.add(imgurl);
                                }
                                HtmlContent = HtmlContent.replaceFirst(
                                        "\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                                        "<a class='imgA' href=\'" + linkStuff 
                                        + "(img*" + imgurl + "\'><img class='mainImg' data-src=\'" 
                                                + imgurl + "\' width='" + widthInt
                                                + "\'"
                                                + " src=\'pic/web_pic_background.gif\'  height=\'" 
                                                + heightInt + "\'" 
                                                + "/></a>");
                            } else {
                                String startTime = infoBean.getStartTime();
                                String backTime = infoBean.getBackTime();
                                if (imageUrls != null) {
                                    imageUrls.add(backTime);
                                }
                                HtmlContent = HtmlContent.replaceFirst(
                                        "\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                                        startTime + "<a class='imgA' href=\'" + linkStuff 
                                        + "(img*" + backTime 
                                        + "\'><img class='mainImg' data-src=\'" 
                                                + backTime + "\' width='" 
                                                + widthInt
                                                + "\'" + " src=\'pic/web_pic_background.gif\'  height=\'" 
                                                + heightInt + "\'" + "/></a>");
                            }
                        }
                    }
                }
                // Ends once the text is no longer longer than the last len; otherwise the next
                // find decides.
                if (len >= HtmlContent.length()) {
                    break;
                }
            } else {
                break;
            }
        }
        return HtmlContent;
    }
    
    /**
     * [{bbs} Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @param webViewSite 
     *            [填充类型参数]
     * @return result
     */
    public String replaceBbsTags(String HtmlContent, Pattern pattern,
            int webViewSite) {
        // The filler is appended to the working copy and removed at the end; the matcher scans the
        // original text.
        Matcher bbsMatcher = pattern.matcher(HtmlContent);
        String errorToutcome = HtmlContent + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        while (true) {
            if (bbsMatcher.find()) {
                String bbs3 = bbsMatcher.group(2);
                String bbs2 = bbsMatcher.group(3);
                String bbs4 = bbsMatcher.group(1);
                String bbs5 = bbsMatcher.group(4);
                // |bbs=A|B-C|D|/bbs|: the constant 14 plus all four lengths bounds the loop. Only
                // A, B and C can reach the output.
                int len = 14 + bbsMatcher.group(1).length()
                        + bbsMatcher.group(2).length()
                        + bbsMatcher.group(3).length() 
                        + bbsMatcher.group(4).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // On page 1, B selects the link: "weather" and "exchangerate" link the weather
                    // or rate type to C labelled A, and any other value makes a guide link to A.
                    if (webViewSite == 1) {
                        if ("weather".equals(bbs3)) {
                            errorToutcome = errorToutcome.replaceFirst(
                                            "\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|",
                                            Matcher.quoteReplacement("<a href=\'" + linkPrefix
                                                    + "weather"
                                                    + linkSeparator + bbs2
                                                    + "\'>" + bbs4 + "</a>"));
                        } else if ("exchangerate".equals(bbs3)) {
                            errorToutcome = errorToutcome.replaceFirst(
                                            "\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|",
                                            Matcher.quoteReplacement("<a href=\'" + linkPrefix
                                                    + "rate"
                                                    + linkSeparator + bbs2
                                                    + "\'>" + bbs4 + "</a>"));

                        } else {
                            errorToutcome = errorToutcome.replaceFirst(
                                    "\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|",
                                    Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide"
                                            + linkSeparator + bbs4 + "\'>"
                                            + bbs4 + "</a>"));
                        }
                    } else if (webViewSite == 2 || webViewSite == 3) {
                        // Pages 2 and 3 always make a guide link to A labelled A, whatever B
                        // holds.
                        errorToutcome = errorToutcome.replaceFirst(
                                "\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|",
                                Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide"
                                        + linkSeparator + bbs4 + "\'>" + bbs4
                                        + "</a>"));
                    }
                }
                if (len >= errorToutcome.length()) {
                    break;
                }
            } else {
                break;
            }
        }
        String endHtml = errorToutcome.replaceAll("fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
        return endHtml;
    }

    /**
     * [{imgurl} Tags 分块替换器，每10个匹配为一块]
     * 
     * @param HtmlContent
     *            [html文本]
     * @param pattern
     *            [风格]
     * @param mainScreenWidth
     *            [屏幕的宽度]
     * @param webViewSite
     *            [填充类型参数]
     * @param linkStuff
     *            [Link参数]
     * @return result
     */
    public String replaceImageTagsInChunks(String HtmlContent, Pattern pattern,
            int mainScreenWidth, int webViewSite, String linkStuff) {
        Matcher guideMatcher = pattern.matcher(HtmlContent);
        String errorToutcome = HtmlContent;
        List<Info> infoList = new ArrayList<Info>();
        int size = 0;
        int n = 0;
        // The first pass only counts matches. Each time the count reaches a new multiple of 10,
        // the end offset of that match is saved, so 25 matches give cut points after the 10th and
        // the 20th.
        while (true) {
            if (guideMatcher.find()) {
                n++;
                // Integer division keeps size at the number of complete groups of ten so far, and
                // a cut point is added only when that number grows.
                size = n / 10;
                if (size > 0 && infoList.size() != size) {
                    Info infoBean = new Info();
                    // The offset is kept in a spare Info field and read back with an int cast
                    // below.
                    infoBean.setPartner_backTime(guideMatcher.end());
                    infoList.add(infoBean);
                }
            } else {
                break;
            }
        }
        String newErrorToutcome = "";
        // Cuts fall on match ends, so no tag is split between pieces. With cuts after the 10th and
        // 20th matches the pieces are [0, end10), [end10, end20) and the rest, each run through
        // replaceImageTags and joined in order.
        if (size > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                String chunk;
                // The first piece starts at 0; each later piece starts at the previous cut.
                if (i != 0) {
                    chunk = HtmlContent.substring(
                            (int) infoList.get(i - 1).getPartner_backTime(),
                            (int) infoList.get(i).getPartner_backTime());
                } else {
                    chunk = HtmlContent.substring(0, (int) infoList
                            .get(i).getPartner_backTime());
                }
                String changExceptionStr = replaceImageTags(chunk,
                        pattern, mainScreenWidth, webViewSite, linkStuff);
                newErrorToutcome = newErrorToutcome + changExceptionStr;
            }
            // The text after the last cut, holding fewer than ten matches, gets its own pass.
            String lastChunk = HtmlContent.substring((int) infoList.get(
                    infoList.size() - 1).getPartner_backTime());
            String changExceptionStr = replaceImageTags(lastChunk, pattern,
                    mainScreenWidth, webViewSite, linkStuff);
            errorToutcome = newErrorToutcome + changExceptionStr;
        } else {
            errorToutcome = replaceImageTags(errorToutcome, pattern,
                    mainScreenWidth, webViewSite, linkStuff);
        }
        return errorToutcome;
    }
    
    /**
     * [福利Tags替换器]
     * @param HtmlContent
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @param webViewSite
     *            [填充类型参数]
     * @return result
     */
    public String replaceFuliTags(String HtmlContent, Pattern pattern,
            int webViewSite) {
        Matcher fuliMatcher = pattern.matcher(HtmlContent);
        String errorToutcome = HtmlContent + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        while (true) {
            if (fuliMatcher.find()) {
                String fuli4 = fuliMatcher.group(1);
                String fuli2 = fuliMatcher.group(2);
                String fuli = fuliMatcher.group(3);
                int len = 15 + fuliMatcher.group(1).length() 
                        + fuliMatcher.group(2).length()
                        + fuliMatcher.group(3).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    if (webViewSite == 1) {
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                        "\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|",
                                        Matcher.quoteReplacement("<a href=\'" + linkPrefix
                                                + "welfare"
                                                + linkSeparator + fuli2
                                                + "\'>" + fuli + "</a>"));
                    } else if (webViewSite == 2 || webViewSite == 3) {
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                        "\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|",
                                        Matcher.quoteReplacement("<a href=\'" + linkPrefix + "guide"
                                                + linkSeparator + fuli
                                                + "\'>" + fuli + "</a>"));
                    }
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        String endHtml = errorToutcome.replaceAll(
                "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
        return endHtml;
    }
    
    /**
     * [{imgurl} Tags替换器]
     * @param result
     *            [html文本]
     * @param pattern 
     *            [风格]
     * @param specificScreenSize
     *            [屏幕参数]
     * @param webViewSite
     *            [填充类型参数]
     * @param linkStuff
     *            [Link参数]
     * @return result
     */
    public String replaceEditImageTags(String result, Pattern pattern,
            int specificScreenSize, int webViewSite, String linkStuff) {
        // The matcher scans the original text while the working copy collects the replacements;
        // nothing is added to imageUrls here.
        String errorToutcome = result;
        Matcher editimageMatcher = pattern.matcher(errorToutcome);
        Pattern imagePattern = Pattern.compile("\\|\\/imgurl\\|",
                Pattern.CASE_INSENSITIVE);
        while (true) {
            // The caller's pattern supplies URL, width, height, an attribute name and its value,
            // such as imgid or aid and the text after it, as processBlockTags passes.
            if (editimageMatcher.find()) {
                String editimageurlLocal = editimageMatcher.group(1);
                String editimagecontentWidthLocal = editimageMatcher.group(2);
                String editimagecontentHeightLocal = editimageMatcher.group(3);
                String amyConnectionAmy = editimageMatcher.group(4);
                String gua = editimageMatcher.group(5);
                String contentWidth = editimagecontentWidthLocal;
                String contentHeight = editimagecontentHeightLocal;
                // Every "=" is removed from the attribute value, so "=123" becomes "123" and the
                // tag gets imgid="123".
                int cats = gua.indexOf("=");
                String b = "";
                if (cats != -1) {
                    b = gua.replaceAll("\\=", "");
                } else {
                    b = gua;
                }
                int widthInt = 0;
                int heightInt = 0;
                // A width that is not a number leaves both values at 0 and sends the tag to the
                // small-icon branch.
                try {
                    widthInt = Integer.valueOf(contentWidth);
                    heightInt = Integer.valueOf(contentHeight);
                } catch (Exception e) {

                }
                String gew = " edit wid=" + contentWidth + " phonewid="
                        + specificScreenSize;
                int len = 0;
                String insertPositon = "";
                // Icons 30 pixels wide or narrower use the same name checks as replaceImageTags,
                // but point to the bundled asset folder by absolute URL and carry the id
                // attribute.
                if (widthInt <= 30) {
                    String imageUrlLocalEndsWith = 
                            editimageurlLocal.substring(Math.max(0, editimageurlLocal
                                    .length() - 15));
                    String callTag = imageUrlLocalEndsWith;
                    // The suffix comes from the 15-character tail, which yields the last 8
                    // characters of the URL, as in replaceImageTags.
                    String suffix = imageUrlLocalEndsWith.substring(Math.max(0, callTag
                            .length() - 8));
                    if ("weibo_link1.gif".equalsIgnoreCase(callTag)) {
                        editimageurlLocal = "weibo_link1.png";
                        insertPositon = "file:///android_asset/pic/";
                    } else if ("ding.gif".equalsIgnoreCase(suffix)) {
                        editimageurlLocal = "ding.png";
                        insertPositon = "file:///android_asset/pic/";
                    } else if ("q997.gif".equalsIgnoreCase(suffix)) {
                        editimageurlLocal = "x_72.gif";
                        insertPositon = "file:///android_asset/pic/";
                    } else if ("sina.gif".equalsIgnoreCase(suffix)) {
                        editimageurlLocal = "sina.gif";
                        insertPositon = "file:///android_asset/pic/";
                    } else {
                        insertPositon = "";
                    }
                    // Unmatched icons get an empty prefix, so their URL stays as captured.
                    editimageurlLocal = insertPositon
                            + editimageurlLocal;
                    len = 25 + editimageMatcher.group(1).length()
                            + editimageMatcher.group(2).length()
                            + editimageMatcher.group(3).length()
                            + editimageMatcher.group(4).length()
                            + editimageMatcher.group(5).length();
                    if (len > errorToutcome.length()) {
                        break;
                    } else {

                        // The icon becomes a span with the id attribute, the original width and an
                        // empty height.
                        errorToutcome = errorToutcome
                                .replaceFirst(
                                        "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                        "<span><img " + amyConnectionAmy
                                                + "=\"" + b + "\""
                                                + " src=\""
                                                + editimageurlLocal
                                                + "\"" + " width='"
                                                + contentWidth + "'"
                                                + " height='' /></span>");
                        if (len >= errorToutcome.length()) {
                            break;
                        }
                    }
                } else {
                    len = 25 + editimageMatcher.group(1).length()
                            + editimageMatcher.group(2).length()
                            + editimageMatcher.group(3).length()
                            + editimageMatcher.group(4).length()
                            + editimageMatcher.group(5).length();
                    if (len > errorToutcome.length()) {
                        break;
                    } else {
                        int dc = 0;
                        // Page type 2 reserves 100 pixels, as in replaceImageTags.
                        if (webViewSite == 2) {
                            dc = specificScreenSize - 100;
                        } else {
                            dc = specificScreenSize;
                        }

                        // Narrower images keep their size and get a right margin equal to the
                        // unused width: 400 wide with 620 available gives margin-right of 220px.
                        if (Integer.valueOf(contentWidth).intValue() <= dc
                                && Integer.valueOf(contentWidth).intValue() != dc) {
                            Info infoBean = parseImageInfo(null,
                                    imagePattern, editimageurlLocal,
                                    contentWidth, contentHeight, linkStuff);
                            // Without a split, the URL goes straight into data-src; with one, the
                            // leading HTML comes first and the trailing address is used.
                            if (infoBean == null) {
                                errorToutcome = errorToutcome
                                        .replaceFirst(
                                                "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                                "<img "
                                                        + amyConnectionAmy
                                                        + "=\"" + b
                                                        + "\" "
                                                        + "class='mainImg'  data-src=\""
                                                        + editimageurlLocal
                                                        + "\" " + "width='"
                                                        + contentWidth
                                                        + "' src='file:///android_asset/pic/web_pic_background.gif' "
                                                        + " height=" + "'"
                                                        + contentHeight
                                                        + "'"
                                                        + " style='margin-right:"
                                                        + (dc - widthInt)
                                                        + "px;'"
                                                        + "/>");
                            } else {
                                String startTime = infoBean.getStartTime();
                                String backTime = infoBean.getBackTime();

                                errorToutcome = errorToutcome
                                        .replaceFirst(
                                                "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                                startTime
                                                        + "<img "
                                                        + amyConnectionAmy
                                                        + "=\"" + b
                                                        + "\" "
                                                        + "class='mainImg'  data-src=\""
                                                        + backTime
                                                        + "\" "
                                                        + "width='"
                                                        + contentWidth
                                                        + "' src='file:///android_asset/pic/web_pic_background.gif' "
                                                        + " height=" + "'"
                                                        + contentHeight
                                                        + "'"
                                                        + " style='margin-right:"
                                                        + (dc - widthInt)
                                                        + "px;'"
                                                        + "/>");
                            }
                        } else {
                            // Wider images are scaled to the available width, with the height by
                            // integer ratio: 800 by 600 with 620 available gives 600 * 620 / 800 =
                            // 465. These get no margin.
                            widthInt = dc;
                            int c = heightInt * widthInt / Integer
                                    .valueOf(contentWidth);
                            Info infoBean = parseImageInfo(null,
                                    imagePattern, editimageurlLocal, widthInt
                                            + "", c + "", linkStuff);
                            if (infoBean == null) {
                                errorToutcome = errorToutcome
                                        .replaceFirst(
                                                "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                                "<img "
                                                        + amyConnectionAmy
                                                        + "=\""
                                                        + b
                                                        + "\" class='mainImg' data-src=\""
                                                        + editimageurlLocal
                                                        + "\" width='"
                                                        + widthInt
                                                        + "'"
                                                        + " src='file:///android_asset/pic/web_pic_background.gif'  height='"
                                                        + c + "'" + "/>");
                            } else {
                                String startTime = infoBean.getStartTime();
                                String backTime = infoBean.getBackTime();
                                errorToutcome = errorToutcome
                                        .replaceFirst(
                                                "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                                startTime
                                                        + "<img "
                                                        + amyConnectionAmy
                                                        + "=\""
                                                        + b
                                                        + "\" class='mainImg' data-src=\""
                                                        + backTime
                                                        + "\" width='"
                                                        + widthInt
                                                        + "'"
                                                        + " src='file:///android_asset/pic/web_pic_background.gif'  height='"
                                                        + c + "'" + "/>");
                            }
                        }
                        if (len >= errorToutcome.length()) {
                            break;
                        }
                    }
                }
            } else {
                break;
            }
        }
        return errorToutcome;
    }

    /**
     * [Headimg Tags替换器]
     * 
     * @param HtmlContent
     *            [html文本]
     * @param pattern
     *            [风格]
     * @return result
     */
    public String replaceHeadImgTags(String HtmlContent, Pattern pattern) {
        // Same grammar and 12-character length rule as replaceUidTags.
        String errorToutcome = HtmlContent;
        Matcher uidMatcher = pattern.matcher(errorToutcome);
        while (true) {
            if (uidMatcher.find()) {
                String uinumber = uidMatcher.group(1);
                String uiency = uidMatcher.group(2);
                int len = 6 + uidMatcher.group(1).length() + 6
                        + uidMatcher.group(2).length();
                if (len > errorToutcome.length()) {
                    break;
                } else {
                    // The target gets "http:" in front of the number, unlike replaceUidTags, which
                    // links the bare number.
                    errorToutcome = errorToutcome
                            .replaceFirst(
                                    "\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|",
                                    Matcher.quoteReplacement("<a href=\'" + linkPrefix + "headImg"
                                            + linkSeparator + "http:"
                                            + uinumber + "\'>" + uiency + "</a>"));
                    if (len >= errorToutcome.length()) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        return errorToutcome;
    }

    /**
     * 清空之前的缓存图片地址
     */
    public void resetImageUrls() {
        // Creates the list on first use and empties it on later calls; it must run before
        // rendering for any image URL to be recorded.
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        } else {
            imageUrls.clear();
        }
    }
    
    /**
     * [把bbcode的p、u、b标签替换为html标签]
     * @param HtmlContent [html文本]
     * @return result [通过bbcode生成的html文本]
     */
    public String replaceBbcodeTags(String HtmlContent) {
        // Null, empty and "null" come back exactly as given, so null stays null, unlike the
        // replacers that turn these into "".
        if (HtmlContent == null 
                || "".equalsIgnoreCase(HtmlContent) 
                || "null".equalsIgnoreCase(HtmlContent)) {
            return HtmlContent;
        }
        // Only lowercase tags without attributes are converted; [P] or [b x] stay as they are.
        HtmlContent = HtmlContent.replaceAll("\\[p\\]", "<p>");
        HtmlContent = HtmlContent.replaceAll("\\[\\/p\\]", "</p>");
        HtmlContent = HtmlContent.replaceAll("\\[u\\]", "<u>");
        HtmlContent = HtmlContent.replaceAll("\\[\\/u\\]", "</u>");
        HtmlContent = HtmlContent.replaceAll("\\[b\\]", "<b>");
        HtmlContent = HtmlContent.replaceAll("\\[\\/b\\]", "</b>");
        return HtmlContent;
    }

    /**
     * [在分享ID后追加当前时间]
     * @param transaction [分享ID]
     * @return transaction [分享ID]
     */
    public String appendTimestamp(String transaction) {
        // A null id becomes only the millisecond time; otherwise the time is appended, so
        // "webpage" gives webpage followed by the digits of currentTimeMillis.
        if (transaction == null) {
            transaction = String.valueOf(System.currentTimeMillis());
        } else {
            transaction =
                    transaction + System.currentTimeMillis(); 
        }
        return transaction;
    }

    /**
     * 把匹配到的文字字号设为0
     * @param note 原内容
     * @param detailSizeVip 正则
     */
    public void applySizeSpan(SpannableString note, String detailSizeVip) {
        // detailSizeVip is compiled as a case-insensitive regex on every call, so regex syntax in
        // it applies.
        Matcher aMatcher = Pattern.compile(detailSizeVip,
                Pattern.CASE_INSENSITIVE).matcher(note);
        while (aMatcher.find()) {
            // Each match gets a size of 0 in dip, so the text stays in the string but takes no
            // visible space.
            note.setSpan(new AbsoluteSizeSpan(0, true), aMatcher.start(),
                    aMatcher.start() + aMatcher.group().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 解析链接的类型和目标
     * @param imagelinkurl
     * @return
     */
    public Info parseImageLinkInfo(String imagelinkurl) {
        Info infoBean = null;
        // Empty or null input gives type and target both "-1", the same result as a link without
        // "(" or "*".
        if ("".equals(imagelinkurl) || imagelinkurl == null) {
            infoBean = new Info();
            infoBean.setHtmlon("-1");
            infoBean.setAvatarurl("-1");
            return infoBean;
        }
        String startList = "";
        String endList = "";
        String judgeimageOrLiveOrTid = "";
        try {
            // LINK_PREFIX and LINK_SEPARATOR are used as regexes. The first match of each becomes
            // "(" and "*", turning an in-app link into the (type*target form; a regex that fails
            // is skipped by the catch.
            imagelinkurl = imagelinkurl.replaceFirst(PrefKeys.LINK_PREFIX, "(");
            imagelinkurl = imagelinkurl.replaceFirst(
                    PrefKeys.LINK_SEPARATOR, "*");
        } catch (Exception e) {
        }
        try {
            // A percent-encoded "(" or "*" (%28, %2A) is decoded once each, so encoded links reach
            // the same form.
            imagelinkurl = imagelinkurl
                    .replaceFirst("\\%28", "(");
            imagelinkurl = imagelinkurl
                    .replaceFirst("\\%2A", "*");
        } catch (Exception e) {
        }
        judgeimageOrLiveOrTid = "1  judgeImgOrLinkOrTid=" + imagelinkurl;
        // The first match of ArticleConstants.urlPatternEscaped is removed, and then a scheme that
        // lost its colon, "http//" or "https//", is restored.
        imagelinkurl = imagelinkurl.replaceFirst(
                ArticleConstants.urlPatternEscaped, "");
        // Only the first occurrence of each is repaired; later ones in the target stay as they
        // are.
        imagelinkurl = imagelinkurl
                .replaceFirst("http\\/\\/", "http://");
        imagelinkurl = imagelinkurl
                .replaceFirst("https\\/\\/", "https://");
        judgeimageOrLiveOrTid = "2  judgeImgOrLinkOrTid="
                + imagelinkurl;
        // Links containing headgambitinfonode in any case get the type headgambit. The target is
        // everything after "headgambitinfonode/?", which is 20 characters long.
        if (imagelinkurl.toLowerCase().contains(
                "headgambitinfonode")) {
            infoBean = new Info();
            infoBean.setHtmlon("headgambit");
            imagelinkurl = imagelinkurl
                    .substring(imagelinkurl
                            .indexOf("headgambitinfonode/?") + 20);
            infoBean.setAvatarurl(imagelinkurl);
            return infoBean;
        }
        // 42 and 40 are the character codes of "*" and "(". The type is the text between the first
        // "(" and the first "*", and the target everything after the "*".
        int p = imagelinkurl.indexOf(42);

        int q = imagelinkurl.indexOf(40);
        // "(guide*Paris" gives type guide and target Paris. A link lacking either character gives
        // "-1" for both.
        if (p != -1 && q != -1) {
            startList = imagelinkurl.substring(q + 1, p);
            endList = imagelinkurl.substring(p + 1);
            infoBean = new Info();
            infoBean.setHtmlon(startList);
            infoBean.setAvatarurl(endList);
        } else {
            infoBean = new Info();
            infoBean.setHtmlon("-1");
            infoBean.setAvatarurl("-1");
        }
        return infoBean;
    }

    /**
     * 获取免责声明信息
     * @param context
     * @param hrefUrl
     * @return
     */
    public Info getDisclaimerInfo(Context context, String hrefUrl) {
        // Null, empty or "null" gives null rather than an Info.
        if ("".equals(hrefUrl) || hrefUrl == null || 
                "null".equalsIgnoreCase(hrefUrl)) {
            return null;
        }
        Info di = new Info();
        String siteName = "travelhub";
        boolean booleanPl = true;
        // The checks run in order and the first substring hit wins. Each listed third-party host
        // gets true and its own disclaimer string; hosts matched by none of the checks get the
        // generic disclaimer and true.
        if (hrefUrl.contains(".booking.com/")) {
            booleanPl = true;
            siteName = context.getString(R.string.disclaimer_booking);
        } else if (hrefUrl.contains(".agoda.com/")) {
            booleanPl = true;
            siteName = context.getString(R.string.disclaimer_agoda);
        } else if (hrefUrl.contains(".hotels.cn/")) {
            booleanPl = true;
            siteName = context.getString(R.string.disclaimer_hotels);
        } else if (hrefUrl.contains(".alitrip.com/")) {
            booleanPl = true;
            siteName = context.getString(R.string.disclaimer_alitrip);
        } else if (hrefUrl.contains(".taobao.com/")) {
            booleanPl = true;
            siteName = context.getString(R.string.disclaimer_taobao);
        } else if (hrefUrl.contains(".airbnb.com/")) {
            booleanPl = true;
            siteName = context.getString(R.string.disclaimer_airbnb);
        } else if (hrefUrl.contains("http://www.travelhub.example/index/baoxian.html")) {
            // The insurance page is tested before the general own-host rule, so it gets true and
            // its disclaimer even though its host would otherwise give false.
            booleanPl = true;
            siteName = context.getString(R.string.disclaimer_insurance);
        } else if (hrefUrl.contains(".ctrip.com/")) {
            booleanPl = true;
            siteName = context.getString(R.string.disclaimer_ctrip);
        } else if (hrefUrl.contains(".travelhub.example")
                || hrefUrl.contains("203.0.113.63")) {
            // The site's own hosts get false and keep the default name; a second in-house host
            // below also gets false, with its own short name.
            booleanPl = false;
        } else if (hrefUrl.contains(".minihub.example")) {
            booleanPl = false;
            siteName = "minihub";
        } else {
            booleanPl = true;
            siteName = context.getString(R.string.disclaimer_othersite);
        }
        di.setBooleanPl(booleanPl);
        di.setName(siteName);
        return di;
    }

    /**
     * uid标签点击
     * @param note 原内容，用于样式
     * @param aPtnUid 正则匹配
     * @param context
     * @param content 原文本
     */
    public SpannableString applyUidSpans(SpannableString note, 
            Pattern aPtnUid, Context context, String content) {
        // Marks |uid=ID|Name|/uid| tags in the spannable: the visible name gets a click span built
        // from the ID and a blue colour.
        Matcher aMatcher = aPtnUid.matcher(note);
        while (aMatcher.find()) {
            int start = aMatcher.start();
            // start plus the match length is the match end.
            int end = start + aMatcher.group().length();
            // b is the full tag length. The loop stops once it reaches the length of content, that
            // is, when one tag covers the whole text.
            int b = aMatcher.group(1).length() + 6 + aMatcher.group(2).length() + 6;
            ToastManager uClick = new ToastManager(aMatcher.group(1), context);
            // The name runs from 6 + ID length after the start ("|uid=" is 5, plus the "|") up to
            // 6 before the end ("|/uid|").
            note.setSpan(uClick, aMatcher.start() + 6 + aMatcher.group(1).length(),
                    end - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            note.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
                    aMatcher.start() + 6 + aMatcher.group(1).length(), end - 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (b >= content.length()) {
                break;
            }
        }
        // The opening |uid=ID| and the closing |/uid| are each covered by the placeholder image,
        // so only the name shows as text.
        applyImageSpans(note, Pattern.compile("\\|uid\\=(.+?)\\|"), context);
        applyImageSpans(note, Pattern.compile("\\|\\/uid\\|"), context);
        return note;
    }
    
    /**
     * 复制到粘贴板
     * @param content
     */
    public void copyToClipboard(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) appContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text-only ClipboardManager from android.content; content is trimmed first, and
        // a null content throws.
        cmb.setText(content.trim());
    }
    
    /**
     * a标签点击
     * @param note 原内容，用于样式
     * @param aPtn 正则匹配
     * @param context
     * @param content 原文本
     */
    public SpannableString applyLinkSpans(SpannableString note, 
            Pattern aPtn, Context context, String content) {
        // Marks |a=URL|Text|/a| tags: the visible text gets a click span and a blue colour.
        Matcher aMatcher = aPtn.matcher(note);
        while (aMatcher.find()) {
            int start = aMatcher.start();
            int end = start + aMatcher.group().length();
            // "|a=" plus "|" is 4 before the text and "|/a|" is 4 after it; b is the whole tag
            // length and stops the loop when one tag covers content.
            int b = aMatcher.group(1).length() + 4 + aMatcher.group(2).length() + 4;
            // stripImgUrl cuts the target at any imgurl marker before it goes into UrlClickSpan
            // together with the visible text.
            UrlClickSpan uClick = new UrlClickSpan(stripImgUrl(aMatcher.group(1)),
                    context, aMatcher.group(2));
            // The text range runs from 4 + URL length after the start to 4 before the end.
            note.setSpan(uClick, aMatcher.start() + 4 + aMatcher.group(1).length(),
                    end - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            note.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
                    aMatcher.start() + 4 + aMatcher.group(1).length(), end - 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (b >= content.length()) {
                break;
            }
        }
        // Both markers are then covered by the placeholder image, so only the text reads.
        applyImageSpans(note, Pattern.compile("\\|a\\=(.+?)\\|"), context);
        applyImageSpans(note, Pattern.compile("\\|\\/a\\|"), context);
        return note;
    }

    /**
     * orange标签着色
     * @param note 原内容，用于样式
     * @param aPtn 正则匹配
     * @param context
     * @param content 原文本
     */
    public SpannableString applyOrangeSpans(SpannableString note, 
            Pattern aPtn, Context context, String content) {
        // Colours the text inside |orange|...|/orange| tags in a light orange.
        Matcher aMatcher = aPtn.matcher(note);
        while (aMatcher.find()) {
            int start = aMatcher.start();
            int end = start + aMatcher.group().length();
            // "|orange|" is 8 characters and "|/orange|" is 9, so the colour covers exactly the
            // text between them.
            int b = aMatcher.group(1).length() + 8 + 9;
            // Spans are set on the caller's note; the markers are covered afterwards by the
            // placeholder image.
            note.setSpan(new ForegroundColorSpan(Color.rgb(252, 199, 167)),
                    aMatcher.start() + 8, end - 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (b >= content.length()) {
                break;
            }
        }
        // Each marker is covered separately, so an unmatched marker is hidden as well.
        applyImageSpans(note, Pattern.compile("\\|orange\\|"), context);
        applyImageSpans(note, Pattern.compile("\\|\\/orange\\|"), context);
        return note;
    }

    /**
     * 游记a标签着色
     * @param aPtn 正则匹配
     * @param context
     * @param content 原文本
     */
    public SpannableString applyPlainLinkSpans(Pattern aPtn,
            Context context, String content) {
        // Builds its own SpannableString from content, so any spans the caller made elsewhere are
        // not carried over.
        SpannableString note = new SpannableString(content);
        Matcher aMatcher = aPtn.matcher(note);
        while (aMatcher.find()) {
            int start = aMatcher.start();
            int end = start + aMatcher.group().length();
            // b counts the text plus the two 4-character markers; it stops the loop when one tag
            // covers content.
            int b = aMatcher.group(1).length() + 4 + 4;
            // The colour runs from the opening |a| marker through the text and stops before the
            // 4-character |/a|; the opening marker is then covered by an image.
            note.setSpan(new ForegroundColorSpan(Color.rgb(249, 132, 27)),                    
                    aMatcher.start(),
                    end - 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (b >= content.length()) {
                break;
            }
        }
        // The markers here have no target, unlike the |a=...| form that applyLinkSpans handles.
        applyImageSpans(note, Pattern.compile("\\|a\\|"), context);
        applyImageSpans(note, Pattern.compile("\\|\\/a\\|"), context);
        return note;
    }

    /**
     * 显示DIALOG
     * @param context
     * @param layout
     */
    public Dialog showBottomDialog(Context context, View layout) {
        // The dialog uses the CityChooseStyle theme and is created, laid out and shown in one
        // call.
        final Dialog dialog = new Dialog(context, R.style.CityChooseStyle);
        // A minimum width of 10000 makes the content as wide as the window allows.
        layout.setMinimumWidth(10000);
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        window.x = 0;
        window.y = -1000;
        // Gravity BOTTOM with x 0 pins the dialog to the bottom edge; the edited attributes are
        // passed back to the dialog on the next line.
        window.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(window);
        // Touching outside dismisses it. The dialog is already shown when it is returned, so
        // callers only keep it to dismiss it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 用占位图片覆盖匹配到的文字
     * @param s
     * @param pattern
     * @param context
     * @return
     */
    public SpannableString applyImageSpans(SpannableString s, 
            Pattern pattern, Context context) {
        // Each match is covered with an ImageSpan of the placeholder drawable, hiding the matched
        // text; nothing is removed from the string.
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            // The resource is decoded again for every match, so each span holds its own bitmap.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.detail_replace_background);
            // ImageSpan is built from the bitmap alone, without a Context.
            s.setSpan(new ImageSpan(bitmap), matcher.start(), matcher.start()
                    + matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
    
    /**
     * [显示免责声明弹窗]
     * @param context [上下文]
     * @param hrefUrl [站点名称]
     * @param MoreClick [点击监听]
     * @return Dialog
     */
    public Dialog showDisclaimerDialog(Context context, String hrefUrl,
            View.OnClickListener MoreClick) {
        // A centred dialog using the MMTheme_DataSheet_save theme.
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet_save);
        final RelativeLayout layout = (RelativeLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_disclaimer_layout, null);
        TextView tv_ddl_sure = (TextView) layout.findViewById(R.id.tv_ddl_sure);
        TextView tv_ddl_content = (TextView) layout
                .findViewById(R.id.tv_ddl_content);
        // The disclaimer string resource is a format string, and hrefUrl fills its placeholder.
        String content = String.format(
                context.getString(R.string.disclaimer_content), hrefUrl);
        tv_ddl_content.setText(content);
        // Only the confirm text view gets the caller's listener.
        tv_ddl_sure.setOnClickListener(MoreClick);
        // A minimum width of 10000 stretches the layout to the window width, as in
        // showBottomDialog.
        layout.setMinimumWidth(10000);
        WindowManager.LayoutParams window = dialog.getWindow()
                .getAttributes();
        window.x = 0;
        window.y = 17;
        window.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(window);
        // Outside touches do not cancel, so the dialog closes through the listener or back
        // navigation only.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * setup gesture detector 
     * @param webView
     * @param bottomBar
     * @param slideInAnim
     * @param slideOutAnim
     * @return gesture detector
     */
    public GestureDetector setupGestureDetector(
            GestureDetector mGestureDetector, Context context,
            WebView webView, View bottomBar, Animation slideInAnim,
            Animation slideOutAnim) {
        // Stores the WebView, bar and animations that gestureListener reads; this must happen
        // before the detector delivers any event.
        this.webView = webView;
        // bottomBar must be a LinearLayout, or this cast throws ClassCastException.
        this.bottomBar = (LinearLayout) bottomBar;
        this.slideInAnim = slideInAnim;
        this.slideOutAnim = slideOutAnim;
        // A new detector replaces whatever was passed in, so callers must keep the returned one.
        mGestureDetector = new GestureDetector(context, gestureListener);
        return mGestureDetector;
    }
    
    /**
     * add line break to HTML source
     * @param content content to append after the line break
     * @param result HTML before the line break
     * @return HTML after line break
     */
    public String joinWithBreak(String content, String result) {
        // Non-empty content is appended after an </br> tag; null, empty or "null" leave result
        // unchanged. The equals tests are null-safe, so the null check can come last.
        if (   !"".equals(content) && !"null".equalsIgnoreCase(content) 
                && content != null ) {
            result = result + "</br>" + content;
        }
        return result;
    }
    
    /**
     * 站内图片格式
     * @param HtmlContent [内容]
     * @return Tags
     */
    public String replaceSiteImgTags(String HtmlContent) {
        // Null, empty or "null" gives "".
        if ("".equals(HtmlContent) || HtmlContent == null 
                || "null".equalsIgnoreCase(HtmlContent)) {
            return "";
        }
        // The tag grammar is |siteimgurl=U-width=W-height=H|Name|/siteimgurl|, matched without
        // regard to case.
        Matcher matcher = Pattern
                .compile("\\|siteimgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\|(.*?)\\|\\/siteimgurl\\|",
                        Pattern.CASE_INSENSITIVE).matcher(HtmlContent);
        while (true) {
            if (matcher.find()) {
                String webUrl = matcher.group(1);
                String webName = matcher.group(4);
                // The length test uses a fixed 71, so texts shorter than 71 characters are
                // returned unchanged even when they hold a tag.
                int len = 71;
                if (len > HtmlContent.length()) {
                    break;
                } else {
                    // The tag becomes a plain anchor to U labelled Name; width and height are
                    // dropped.
                    HtmlContent = HtmlContent.replaceFirst(
                            "\\|siteimgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\|(.*?)\\|\\/siteimgurl\\|",
                            Matcher.quoteReplacement("<a href=\'" + webUrl + "\'>" + webName + "</a>"));
                }
            } else {
                break;
            }
        }
        return HtmlContent;
    }
    
    /**
     * [在html末尾追加底部分享栏]
     * @param htmlSourcefinal [html文本]
     * @param screenWidth [屏幕宽度]
     * @return html
     */
    public String appendShareBar(String htmlSourcefinal, int screenWidth) {
        // Spacing between the five 44-pixel icons comes from the screen width. 720 gives (720 -
        // 220) / 6 = 83.
        int bottomShareMargin = (screenWidth - 220) / 6;
        
        int af = (screenWidth - 44 - 200) % 4;
        // Adding 2 gives 85 for each icon's left margin; the first icon gets 8 more, 93 at a width
        // of 720.
        int bottomShareMarginLast = bottomShareMargin + 2;
        // Each icon is a bundled 44 by 44 image with its own left margin.
        String imgshare_weibo = "<img  style='margin-left:"
                + (bottomShareMarginLast + 8) + "px;' "
                + "src='pic3x/article_share_weibo.png' width='44' height='44' />";
        String imgshare_wxfriend = "<img  style='margin-left:"
                + (bottomShareMarginLast) + "px;' "
                + "src='pic3x/article_share_wxfriend.png' width='44' height='44' />";
        String imgshare_wx = "<img  style='margin-left:" 
                + (bottomShareMarginLast) + "px;' "
                + "src='pic3x/article_share_wx.png' width='44' height='44' />";
        String imgshare_qqspace = "<img  style='margin-left:"
                + (bottomShareMarginLast) + "px;' "
                + "src='pic3x/article_share_qqspace.png' width='44' height='44' />";
        String imgshare_qq = "<img  style='margin-left:" 
                + (bottomShareMarginLast) + "px;' "
                + "src='pic3x/article_share_qq.png' width='44' height='44' />";
        
        // Share links use the (share*... form, the same (type*target shape that parseImageLinkInfo
        // splits.
        String linkwx = "(share*http:wx";
        String linkwxfriend = "(share*http:wxfriend";
        String linkweibo = "(share*http:weibo";
        String linkqqspace = "(share*http:qqspace";
        String linkqq = "(share*http:qq";
        
        imgshare_weibo = "<a class='bottomImgA' href=\'" + linkweibo + "\'>"
                + imgshare_weibo + "</a>";
        imgshare_wxfriend = "<a class='bottomImgA' href=\'" + linkwxfriend 
                + "\'>" + imgshare_wxfriend + "</a>";
        imgshare_wx = "<a class='bottomImgA' href=\'" + linkwx + "\'>"
                + imgshare_wx + "</a>";
        imgshare_qqspace = "<a class='bottomImgA' href=\'" + linkqqspace + "\'>"
                + imgshare_qqspace + "</a>";
        imgshare_qq = "<a class='bottomImgA' href=\'" + linkqq + "\'>"
                + imgshare_qq + "</a>";
        // All five links sit in one bottomShare div after the page HTML, in the order weibo, wx,
        // wxfriend, qq, qqspace.
        String addBottomShare = htmlSourcefinal
                + "<div class='bottomShare'>" 
                + imgshare_weibo + imgshare_wx + imgshare_wxfriend 
                + imgshare_qq + imgshare_qqspace + "</div>";
        return addBottomShare;
    }

    /**
     * 处理blockquote、ol、ul块标签
     * @param HtmlContent
     * @param mainScreenWidth
     * @param webViewSite
     * @param linkStuff
     * @return
     */
    public String processBlockTags(String HtmlContent,
            int mainScreenWidth, int webViewSite, String linkStuff) {
        
        // Each Info entry carries one block tag: the "<1" marker form, the closing tag, the tag
        // name and a case-insensitive regex for the whole block.
        List<Info> tagList = new ArrayList<Info>();
        
        // The "<1" marker form in startTime is what the replaceAll at the end of each pass turns
        // back into a normal opening tag.
        Info blockquote = new Info();
        blockquote.setStartTime("<1blockquote");
        blockquote.setBackTime("</blockquote>");
        blockquote.setTempdcp("blockquote");
        blockquote.setContent("\\<blockquote(.*?)\\<\\/blockquote\\>");
        tagList.add(blockquote);
        
        Info ol = new Info();
        ol.setStartTime("<1ol");
        ol.setBackTime("</ol>");
        ol.setTempdcp("ol");
        ol.setContent("\\<ol(.*?)\\<\\/ol\\>");
        tagList.add(ol);
        
        Info ul = new Info();
        ul.setStartTime("<1ul");
        ul.setBackTime("</ul>");
        ul.setTempdcp("ul");
        ul.setContent("\\<ul(.*?)\\<\\/ul\\>");
        tagList.add(ul);

        // Tags are handled in list order: blockquote, then ol, then ul. The lazy regex ends a
        // block at the first closing tag, and without DOTALL a block that spans a line break is
        // not matched.
        for (int i = 0; i < tagList.size(); i++) {

            Info infoBean = tagList.get(i);
            // The regex is compiled per tag on each call and matched against the current content.
            Matcher aMatcher = Pattern.compile(infoBean.getContent(),
                    Pattern.CASE_INSENSITIVE).matcher(HtmlContent);
            
            while (aMatcher.find()) {
                String imgurl = aMatcher.group(1);

                if (infoBean.getContent().length() > HtmlContent.length()) {
                    break;
                } else {
                    
                    if (webViewSite == 1) {
                        
                        boolean match = matchesPattern(
                                imgurl,
                                Pattern.compile(
                                        "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                        Pattern.CASE_INSENSITIVE));
                        String rs1 = replaceImageTags(
                                        imgurl,
                                        Pattern.compile(
                                          "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|"),
                                          mainScreenWidth, 2, linkStuff);
                        
                    } else if (webViewSite == 2) {
                        
                        boolean match = matchesPattern(
                                imgurl,
                                Pattern.compile(
                                        "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|",
                                        Pattern.CASE_INSENSITIVE));
                        String rs1 = replaceEditImageTags(
                                        imgurl,
                                        Pattern.compile(
                                          "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|"
                                          ), mainScreenWidth, 2, linkStuff);
                        
                    }
                    
                }
            }
            // After each tag's pass, every "<1" + name in the text becomes the normal opening tag,
            // so <1ol becomes <ol.
            HtmlContent = HtmlContent.replaceAll("\\<1" + infoBean.getTempdcp(),
                    "<" + infoBean.getTempdcp());
            
        }
        return HtmlContent;
    }

    /**
     * Get share message
     * @param indexdes content to share
     * @return share
     */
    public String buildSubjectShareText(String indexdes) {
        String share = "";
        // The prefix comes from the share_subject preference, with "" as the default.
        String shareSubject = prefs.getString("share_subject", "");
        String users = shareSubject;
        // An empty or missing preference becomes "..."; after the prefix come the description and
        // the fixed attribution suffix.
        if (!"".equals(shareSubject) && shareSubject != null) {
            users = shareSubject;
        } else {
            users = "...";
        }
        share = users + indexdes+" (分享自@行者汇)";
        return share;
    }
    
   /**
    * 主题内容<内包含图>
    * @param HtmlContent
    * @param HtmlContentImg
    * @param LinkStuff
    * @return
    */
    public String replaceSiteImages(String HtmlContent,
            String HtmlContentImg, String LinkStuff) {
        String imgurl = "";
        String imgtext = "";
        // Finds |siteimgurl=U|[图片]|/siteimgurl| tags in which the middle text is the literal [图片]
        // label.
        Matcher aMatcher = Pattern.compile("\\|siteimgurl\\=(.*?)\\|\\[图片\\]\\|"
                + "\\/siteimgurl\\|", Pattern.CASE_INSENSITIVE).matcher(
                HtmlContent);
        // fnb counts the images found, starting at 1.
        int fnb = 1;
        int len = 0;
        while (true) {
            if (aMatcher.find()) {
                imgurl = aMatcher.group(1);
                imgtext = "第" + fnb + "个：" + imgurl;
                fnb++;
                // The length test uses a fixed 43, so texts shorter than 43 characters come back
                // unchanged.
                len = 43;
                if (len > HtmlContent.length()) {
                    break;
                } else {
                    // Each URL is recorded in document order, but only when resetImageUrls has
                    // created the list.
                    if (imageUrls != null) {
                        imageUrls.add(imgurl);
                    }
                    // Each tag becomes a tappable imgA link to LinkStuff + "(img*" + U, with the
                    // image address in data-src, a placeholder GIF as src and a 100% maxWidth.
                    HtmlContent = HtmlContent
                            .replaceFirst(
                                    "\\|siteimgurl\\=(.*?)\\|\\[图片\\]\\|"
                                            + "\\/siteimgurl\\|", 
                                            "<a class='imgA' href=\'" + LinkStuff 
                                            + "(img*" + imgurl 
                                            + "\'>" + "<img class='mainImg'" 
                                                    + "  data-src=\'" 
                                                    + imgurl 
                                                    + "\'"
                                                    + " maxWidth='100%' "
                                                    + "src=\'pic/web_pic_background.gif\' " 
                                                    + " height=\'\'" 
                                                    + "/></a>");
                }
            } else {
                break;
            }
        }
        return HtmlContent;
    }

    /** Deletes the file or folder (deleteRecursive). */
    public static void deleteFile(File file) {
        deleteRecursive(file);
    }

    // ---- the same replacements under the names the parsers use ----

    public String replaceQuoteQuerTags(String HtmlContent, Pattern pattern) {
        // Delegates unchanged, so this name and replaceQuoteReplyTags accept the same quer author
        // form as replaceQuoteWithAuthor.
        return replaceQuoteWithAuthor(HtmlContent, pattern);
    }

    public String replaceQuoteReplyTags(String HtmlContent, Pattern pattern) {
        return replaceQuoteWithAuthor(HtmlContent, pattern);
    }

    // Delegates unchanged to replaceBracketUrlTags; this name, replaceBracketUrlTagsAlt and
    // replaceSimpleUrlTags behave identically.
    public String replaceBracketUrlTagsAgain(String HtmlContent, Pattern pattern) {
        return replaceBracketUrlTags(HtmlContent, pattern);
    }

    public String replaceBracketUrlTagsAlt(String HtmlContent, Pattern pattern) {
        return replaceBracketUrlTags(HtmlContent, pattern);
    }

    // Same plain-anchor result for [url=U]T[/url] tags as replaceBracketUrlTags.
    public String replaceSimpleUrlTags(String HtmlContent, Pattern pattern) {
        return replaceBracketUrlTags(HtmlContent, pattern);
    }

    /** The bbcode p/u/b tags of a comment as html (replaceBbcodeTags). */
    public String formatContent(String HtmlContent) {
        return replaceBbcodeTags(HtmlContent);
    }
}
