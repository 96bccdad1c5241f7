package com.lorvinix.util.base64;

/**
 * Defines common decoding methods for byte array decoders.
 *
 */
public interface BinaryDecoder extends Decoder {

    /**
     * Decodes a byte array and returns the results as a byte array.
     *
     * @param bytes A byte array that will be decoded
     * @return A byte array containing the decoded data
     * @throws DecoderException thrown if a failure condition is encountered during the decode.
     */
    byte[] decode(byte[] bytes) throws DecoderException;
}
