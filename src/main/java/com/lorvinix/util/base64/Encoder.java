package com.lorvinix.util.base64;

/**
 * Encodes an Object using the defined encoding scheme.
 *
 */
public interface Encoder {

    /**
     * Encodes an "Object" using the defined encoding scheme.
     *
     * @param pSource The object to encode
     * @return The "encoded" Object
     * @throws EncoderException thrown if the Encoder encounters a failure condition during the encoding process.
     */
    Object encode(Object pSource) throws EncoderException;
}
