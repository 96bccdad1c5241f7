/*
 * Glide cache key that combines two other keys, feeding both into the disk-cache digest and using
 * both for equality and hashing. The order matters: keyA is written first, then keyB.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class DataCacheKey implements Key {
    private final Key keyA;
    private final Key keyB;

    public DataCacheKey(Key keyA, Key keyB) {
        this.keyA = keyA;
        this.keyB = keyB;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        try {
            // Each key is written in its own try block, so an exception from keyA is printed and
            // keyB still updates the digest.
            keyA.updateDiskCacheKey(messageDigest);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            keyB.updateDiskCacheKey(messageDigest);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public Key getSourceKey() {
        return keyA;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            // Needs both keys non-null; a null key makes equals or hashCode throw
            // NullPointerException.
            return keyA.equals(other.keyA) && keyB.equals(other.keyB);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Order-sensitive combination: swapping keyA and keyB usually yields a different hash.
        return 31 * keyA.hashCode() + keyB.hashCode();
    }

    @Override
    public String toString() {
        return "DataCacheKey{"
                + "sourceKey=" + keyA
                + ", signature=" + keyB
                + '}';
    }
}
