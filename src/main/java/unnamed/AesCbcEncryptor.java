/*
 * Encrypts bytes with AES in CBC mode after zero-padding them to a whole block, using the key
 * string's UTF-8 bytes as both the key and the IV, and returns null if any step throws.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCbcEncryptor {

    public static byte[] encrypt(String key,byte[] aesBuffer){
        try {
            Cipher aesCbcCipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = aesCbcCipher.getBlockSize();
            int length = aesBuffer.length;
            // Rounds up to the next block multiple: with 16-byte blocks a 20-byte input grows to
            // 32, and the extra 12 bytes stay zero. An empty input stays empty.
            if (length % blockSize != 0) {
                length += (blockSize - (length % blockSize));
            }
            byte[] cipherText = new byte[length];
            System.arraycopy(aesBuffer, 0, cipherText, 0, aesBuffer.length);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            // An AES IV must be one block long, so a key whose UTF-8 form is not 16 bytes makes
            // init throw, and the method then returns null.
            IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes("UTF-8"));
            aesCbcCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            cipherText = aesCbcCipher.doFinal(cipherText);
            return cipherText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
