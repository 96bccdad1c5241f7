/*
 * Stores and reads string values in named preference files through PrefsHelper, encrypting and
 * decrypting with CipherHelper under the key from CipherHelper.getKey(). Both methods are
 * synchronized on the class, so a read and a write never interleave.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EncryptedStore {

    synchronized public static String readEncrypted(Context context, String sp, String key) {
        if (context == null) {
            return null;
        }
        if(StringUtils.isEmpty(sp) || StringUtils.isEmpty(key)){
            return null;
        }
        try {
            // An empty or missing entry returns null without decrypting, and any Throwable from
            // reading or decrypting also yields null.
            String cache = PrefsHelper.getString(context, sp, key, "");
            if (!StringUtils.isEmpty(cache)) {
                return CipherHelper.decrypt(CipherHelper.getKey(), cache);
            }
        } catch (Throwable e) {

        }
        return null;
    }

    synchronized public static void writeEncrypted(Context context, String sp, String key, String value) {
        if (StringUtils.isEmpty(sp) || StringUtils.isEmpty(key)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            // A null context or an empty name or key returns before this point; errors from
            // encrypting or saving are caught and end the write.
            String cache = CipherHelper.encrypt(CipherHelper.getKey(), value);
            Map<String,String> keyValMap = new HashMap<>();
            keyValMap.put(key,cache);
            PrefsHelper.putAll(context, sp, keyValMap);
        } catch (Throwable e) {

        }
    }

}
