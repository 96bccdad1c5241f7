/*
 * Combines a string identifier with a Glide Key, so that both feed the disk cache digest and both
 * decide equality and hashing.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * 由字符串标识与另一个 Key 组合而成的缓存键
 */
public class CacheKey implements Key {

    private final String identifier;
    private final Key wrappedKey;

    public CacheKey(String identifier, Key wrappedKey) {
        this.identifier = identifier;
        this.wrappedKey = wrappedKey;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The identifier's UTF-8 bytes go in before the wrapped key's data, so the digest depends
        // on this order; any exception is caught and ends the update.
        try {
            messageDigest.update(identifier.getBytes("UTF-8"));
            wrappedKey.updateDiskCacheKey(messageDigest);
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class rather than instanceof, so a subclass instance never equals a
        // CacheKey.
        if (o == null || o.getClass() != CacheKey.class) return false;

        CacheKey other = (CacheKey) o;
        if (!identifier.equals(other.identifier)) return false;
        if (!wrappedKey.equals(other.wrappedKey)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = identifier.hashCode();
        result = 31 * result + wrappedKey.hashCode();
        return result;
    }
}
