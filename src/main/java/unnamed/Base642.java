package unnamed;

/**
 * <p>Provides Base64 encoding and decoding with the standard alphabet
 * (A-Z, a-z, 0-9, '+', '/') and '=' padding.</p>
 */
public final class Base642 {

    /**
     * Number of bits in one encoding group of three bytes.
     */
    public final static int BITS_PER_GROUP = 24;

    /**
     * Number of Base64 characters produced for one encoding group.
     */
    public final static int CHARS_PER_GROUP = 4;
    /**
     * Size of the decode lookup table.
     */
    public final static int DECODE_TABLE_SIZE = 128;
    /**
     * This array is a lookup table that translates unicode characters drawn from the "Base64 Alphabet"
     * (as specified in Table 1 of RFC 2045) into their 6-bit positive integer equivalents.
     * This lookup table is useful when decoding a Base64 encoded string.
     * Characters that are not in the base-64 alphabet but fall within the bounds of the array are translated to -1.
     */
    public final static byte[] DECODE_TABLE = new byte[DECODE_TABLE_SIZE];
    /**
     * 2^6
     */
    public final static int ENCODE_TABLE_SIZE = 64;

    /**
     * This array is a lookup table that translates 6-bit positive integer index values into their "Base64 Alphabet"
     * equivalents as specified in Table 1 of RFC 2045.
     */
    public final static char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];

    /**
     * Mask for the high (sign) bit of a byte.
     */
    public static final int HIGH_BIT_MASK = -128;
    /**
     * Number of bits in one byte.
     */
    public final static int BITS_PER_BYTE = 8;
    /**
     * Number of bits in two bytes.
     */
    public final static int BITS_PER_TWO_BYTES = 16;
    static {
        // Every entry starts at -1 so characters outside the alphabet read as invalid;
        // isBase64Char relies on this.
        for(int i=0; i<128; i++) {
            DECODE_TABLE[i] = -1;
        }
        // 'Z' down to 'A' map to 25 down to 0. Lowercase follows as 26 to 51, digits as 52 to 61,
        // '+' as 62 and '/' as 63.
        for(int i=90; i>='A'; i--) {
            DECODE_TABLE[i] = (byte)(i-'A');
        }
        for(int i=122; i>='a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 97 + 1 + 25);
        }
        for(int i=57; i>='0'; i--) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        // Populate the encode table: 'A'-'Z', 'a'-'z', '0'-'9', '+', '/'
        for(byte i=0; i<=25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for(byte i=26, j=0; i<=51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for(byte i=52, j=0; i<=61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Padding character
     */
    public static final char PAD = '=';

    /**
     * Tests whether the character is a space, carriage return, line feed or tab.
     */
    public static boolean isWhitespace(final char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * Encode a byte array into a string. Returns null if the input is null.
     *
     * @param raw
     *            input byte array to encode
     * @return String containing Base64 encoded data, null if bytes is null
     */
    public static String encode(final byte[] raw) {
        if (raw == null) {
            return null;
        }
        long totalBits = raw.length * BITS_PER_BYTE;
        if (totalBits == 0) {
            return "";
        }

        // bits left over after the full 24-bit groups: 0, 8 or 16
        int bytesLeft = (int)(totalBits % 24);

        // number of full 24-bit groups
        int fullGroups = (int)(totalBits / 24);

        // Get result length
        int result = fullGroups;

        if (bytesLeft != 0) { // this will be true if length is total bits not multiple of 24
            result++;
        }

        // The output length is 4 times the number of groups, rounded up. Five bytes give 2 groups,
        // or 8 characters.
        int encodedBytesLength = result * CHARS_PER_GROUP;
        // Fill in actual values
        char[] encodedChars = new char[encodedBytesLength];

        int parts = 0;
        int remaining = 0;
        byte encodedByte1;
        byte encodedByte2;
        byte encodedByte3;

        byte octet1;
        byte octet2;
        byte octet3;
        byte tmp;
        int source = 0; // variable to iterate through source(raw)
        int target = 0; // variable to iterate through target(encodedChars)

        while (parts < fullGroups) {
            octet1 = raw[source++];
            octet2 = raw[source++];
            octet3 = raw[source++];
            byte low4 = (byte)(octet2 & 0x0f); // low 4 bits of octet 2
            tmp = (byte)(octet1 & 0x03); // low 2 bits of octet 1
            // A right shift on a negative byte copies the sign bit down, and the XOR clears those
            // copies so the index stays within 0 to 63. Example: 0xFF >> 2 is -1, and -1 ^ 0xC0
            // gives 0x3F, which is 63.
            encodedByte1 = (byte)(octet1 >> 2);
            if ((octet1 & HIGH_BIT_MASK) != 0) { // negative byte: clear the sign-extended high bits
                encodedByte1 ^= 0xC0;
            }
            // Shifting by 4 leaves four sign copies, cleared by 0xF0. Shifting octet3 by 6 leaves
            // six, cleared by 0xFC.
            encodedByte2 = (byte)(octet2 >> 4);
            if ((octet2 & HIGH_BIT_MASK) != 0) {
                encodedByte2 ^= 0xF0;
            }
            encodedByte3 = (byte)(octet3 >> 6);
            if ((octet3 & HIGH_BIT_MASK) != 0) {
                encodedByte3 ^= 0xFC;
            }

            encodedChars[target++] = ENCODE_TABLE[encodedByte1];
            // The low 2 bits of octet1 go above the high 4 bits of octet2.
            encodedChars[target++] = ENCODE_TABLE[(tmp << 4) | encodedByte2];
            encodedChars[target++] = ENCODE_TABLE[(low4 << 2) | encodedByte3];
            // The mask works on the int value, so the sign does not matter; it keeps the low 6
            // bits.
            encodedChars[target++] = ENCODE_TABLE[octet3 & 0x3f];
            parts++;
        }
        // if there are some padding needed
        switch (bytesLeft) {
            // One leftover byte becomes two characters and "==". The second character carries the
            // byte's low 2 bits followed by four zero bits.
            case 8: {
                byte b = raw[source];
                remaining = b & 0x03;// get last 1 byte
                encodedByte1 = (byte)(b >> 2);
                if ((b & HIGH_BIT_MASK) != 0) {
                    encodedByte1 ^= 0xC0;
                }
                encodedByte2 = (byte)((remaining) << 4);
                encodedChars[target++] = ENCODE_TABLE[encodedByte1];
                encodedChars[target++] = ENCODE_TABLE[encodedByte2];
                encodedChars[target++] = PAD;
                encodedChars[target] = PAD;
                break;
            }
            // Two leftover bytes become three characters and one '='.
            case 16: {
                byte b = raw[source++]; // first of the last 2 bytes
                remaining = b & 0x03; // get 2 bits
                encodedByte1 = (byte) (b >> 2); // then remove 2 bits
                if ((b & HIGH_BIT_MASK) != 0) // test the 8th bit, if it is 1 then need to flip
                    encodedByte1 ^= 0xC0;
                b = raw[source];
                encodedByte2 = (byte) (b >> 4); // get 4 bits
                if ((b & HIGH_BIT_MASK) != 0) // if highest bit is 1, flip it
                    encodedByte2 ^= 0xF0;
                encodedByte3 = (byte)((remaining) << 4); // then shift 4 bits to left
                encodedChars[target++] = ENCODE_TABLE[encodedByte1];
                encodedChars[target++] = ENCODE_TABLE[encodedByte2 | encodedByte3];
                // The low 4 bits of the last byte are followed by two zero bits.
                encodedChars[target++] = ENCODE_TABLE[(b & 0x0f) << 2];
                encodedChars[target] = PAD;
            }
        }
        return new String(encodedChars);
    }

    /**
     * Tests a given character to see if it is one of the base64 alphabet.
     *
     * @param octet
     *            The character to test
     *
     * @return true if the character is a valid base64 character
     */
    public static boolean isBase64Char(final char octet) {
        // The range check must come first so a non-ASCII char never indexes past the 128-entry
        // table. '=' maps to -1, so it counts as invalid here.
        return (octet < 128) && ((DECODE_TABLE[octet] != -1));
    }
    /**
     * Tests a given character to see if it is a padding character.
     *
     * @param octet
     *            The character to test
     *
     * @return true if the character is the padding character
     **/
    public static boolean isPadChar(final char octet) {
        return (octet == PAD);
    }
    /**
     * Base64 decoding converts four 6-bits source characters into three 8-bit target characters.
     * White space is ignored. Returns null if the input is null, if its length without white space
     * is not a multiple of 4, or if it contains illegal characters or padding.
     */
    public static byte[] decode(final String base64String) {
        if (base64String == null) {
            return null;
        }
        final char[] base64Chars = base64String.toCharArray();
        // Whitespace is compacted inside this copy; only the first len chars are meaningful
        // afterwards.
        final int len = removeWhitespace(base64Chars);
        // the given target array length is not multiple of 4
        if (len % 4 != 0) {
            return null;
        }

        final int parts = len / 4;
        // Empty or whitespace-only input gives an empty array, not null.
        if (parts == 0) {
            return new byte[0];
        }
        final int last = parts - 1;
        // Full size for every group; if the last group is padded, the result is copied into a
        // shorter array.
        final byte[] target = new byte[(parts * 3)];
        int index = 0;
        int charIndex = 0;

        int singleBase64Byte;
        int singleBase64Byte2;
        int targetIndex = 0;

        // Every group except the last must be free of padding; '=' here fails isBase64Char and
        // returns null.
        for (; index < last; index++) {
            final char char0 = base64Chars[charIndex++];
            final char char1 = base64Chars[charIndex++];
            final char char2 = base64Chars[charIndex++];
            final char char3 = base64Chars[charIndex++];
            if (!isBase64Char(char0) || !isBase64Char(char1) || !isBase64Char(char2) || !isBase64Char(char3)) {
                return null;
            }
            final byte base64Byte0 = DECODE_TABLE[char0];
            final byte base64Byte1 = DECODE_TABLE[char1];
            final byte base64Byte2 = DECODE_TABLE[char2];
            final byte base64Byte3 = DECODE_TABLE[char3];
            target[targetIndex++] = (byte)((base64Byte0 << 2) | (base64Byte1 >> 4));
            target[targetIndex++] = (byte)(((base64Byte1 & 0xf) << 4) | ((base64Byte2 >> 2) & 0xf));
            // The cast keeps only the low 8 bits, so the bits of base64Byte2 << 6 above bit 7 drop
            // out.
            target[targetIndex++] = (byte)(base64Byte3 | (base64Byte2 << 6));
        }

        // Decode last 4 characters, which may end with padding

        final char firstChar = base64Chars[charIndex++];
        final char secondChar = base64Chars[charIndex++];
        // '=' in the first or second position of the last group is rejected.
        if (!isBase64Char(firstChar) || !isBase64Char(secondChar)) {
            return null;
        }

        byte firstBase64Byte = DECODE_TABLE[firstChar];
        byte secondBase64Byte = DECODE_TABLE[secondChar];

        final char thirdChar = base64Chars[charIndex++];
        final char fourthChar = base64Chars[charIndex];

        // no padding
        if (isBase64Char(thirdChar) && isBase64Char(fourthChar)) {
            singleBase64Byte = DECODE_TABLE[thirdChar];
            singleBase64Byte2 = DECODE_TABLE[fourthChar];
            target[targetIndex] = (byte) ((firstBase64Byte << 2) | (secondBase64Byte >> 4));
            target[targetIndex + 1] = (byte) (((secondBase64Byte & 0xf) << 4) | ((singleBase64Byte >> 2) & 0xf));
            target[targetIndex + 2] = (byte) (singleBase64Byte2 | (singleBase64Byte << 6));
            return target;
        }

        // two padding characters: one byte left
        if (isPadChar(thirdChar) && isPadChar(fourthChar)) {
            // With "==", the second character's low 4 bits must be zero, or decoding fails.
            if ((secondBase64Byte & 0xf) != 0) { // last 4 bits should be 0000
                return null;
            }
            // Example: "QQ==" has parts 1 and last 0, so the result is 1 byte. targetIndex equals
            // last * 3 here.
            final byte[] tmp = new byte[last * 3 + 1];
            System.arraycopy(target, 0, tmp, 0, last * 3);
            tmp[targetIndex] = (byte) (firstBase64Byte << 2 | secondBase64Byte >> 4);
            return tmp;
        }

        // one padding character: two bytes left
        if (!isPadChar(thirdChar) && isPadChar(fourthChar)) {
            singleBase64Byte = DECODE_TABLE[thirdChar];
            // With one '=', the third character's low 2 bits must be zero.
            if ((singleBase64Byte & 3) != 0) { // last 2 bits should be 00
                return null;
            }
            final byte[] tmp = new byte[last * 3 + 2];
            System.arraycopy(target, 0, tmp, 0, last * 3);
            tmp[targetIndex] = (byte) (firstBase64Byte << 2 | secondBase64Byte >> 4);
            tmp[targetIndex + 1] = (byte) (((singleBase64Byte >> 2) & 0xf) | ((secondBase64Byte & 0xf) << 4));
            return tmp;
        }

        return null;
    }

    /**
     * Remove white space chars in place
     * @param base64String
     * @return the number of remaining characters
     */
    public static int removeWhitespace(final char[] base64String) {
        if (base64String == null) {
            return 0;
        }
        int position = 0;
        // This overwrites the caller's array from the front. Characters past the returned count
        // are left as they were.
        for (final char c : base64String) { // eliminate the space character
            if (!isWhitespace(c)) {
                base64String[position++] = c;
            }
        }
        return position;
    }


}
