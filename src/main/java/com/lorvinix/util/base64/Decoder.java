package com.lorvinix.util.base64;

/**
 * Decodes an "encoded" Object into an Object.
 *
 */
public interface Decoder {

    /**
     * Decodes an "encoded" Object into an Object.  The Decoder implementation determines exactly how to decode it.
     *
     * @param pSource The object to decode
     * @return the decoded Object
     * @throws DecoderException thrown if the Decoder encounters a failure condition during the decode process.
     */
    Object decode(Object pSource) throws DecoderException;
}
