/*
 * Checks the DES/CBC cache cipher keyed with DATE_TAG. Encrypting then decrypting must give back
 * the same JSON, and the stored form must be upper-case hex. Input that is not hex, or null, comes
 * back unchanged, and an odd number of hex characters is refused.
 */
package com.mvc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The local page caches (DQuanData, MixtureData, LiveListData ...) are stored DES/CBC-encrypted with DATE_TAG. */
public class CryptoUtilsTest {

    private final CryptoUtils crypto = new CryptoUtils(CryptoUtils.DATE_TAG);

    @Test
    public void cachedJsonComesBackAfterEncryption() {
        String json = "{\"list\":[{\"id\":\"12\",\"title\":\"东京 3日\"}]}";
        String stored = crypto.desCbcEncrypt(CryptoUtils.DATE_TAG, json);
        assertNotEquals(json, stored);
        assertTrue("stored as upper-case hex", stored.matches("[0-9A-F]+"));
        // DES works in 8-byte blocks and each byte becomes two hex characters, so the stored text
        // is a multiple of 16 long; two blocks, for example, give 32 characters.
        assertEquals(0, stored.length() % 16);
        assertEquals(json, crypto.desCbcDecrypt(CryptoUtils.DATE_TAG, stored));
    }

    @Test
    public void unreadableCacheIsHandedBackAsItIs() {
        assertEquals("not-hex", crypto.desCbcDecrypt(CryptoUtils.DATE_TAG, "not-hex"));
        assertEquals(null, crypto.desCbcDecrypt(CryptoUtils.DATE_TAG, null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void oddHexIsRefused() {
        CryptoUtils.hexToBytes("ABC".getBytes());
    }
}
