/*
 * Encodes bytes as standard Base64 text with a lookup table built once in the static initializer;
 * decodeTable maps the same alphabet back to 6-bit values and holds -1 for every other ASCII code.
 */
package com.dorbelia.commonlib.utils.encode;

/**
 * Base64 utilities class
 */

public final class Base64 {

    /**
     * mapping table from 6-bit nibbles to Base -64 .
     */
    private static final char[] encodeTable = new char[0x40];

    // Mapping table from Base-64 characters to 6-bit nibbles.
    private static final byte[] decodeTable = new byte[0x80];

    static {

      /*
       * 对解码表和编码表的数据进行初始化
       */
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Turn byte array into a string of Base -64
     */
    public static String encode(byte[] array) {
        if (array == null) {
            return null;
        }
        int size = array.length;
        // Each 3 input bytes yield 4 chars, rounded up: 2 bytes give ((2+2)/3)*4 = 4 chars.
        char[] ar = new char[((size + 2) / 3) * 4];
        int a = 0;
        int i = 0;
        while (i < size) {
            byte b0 = array[i++];
            // Missing trailing bytes are taken as 0 so the last group still yields 4 chars; the
            // padding step overwrites the surplus ones afterwards.
            byte b1 = (i < size) ? array[i++] : 0;
            byte b2 = (i < size) ? array[i++] : 0;

            int mask = 0x3F;
            ar[a++] = encodeTable[(b0 >> 2) & mask];
            // Masking b1 with 0xFF before shifting keeps the sign extension of negative bytes out
            // of the 6-bit index.
            ar[a++] = encodeTable[((b0 << 4) | ((b1 & 0xFF) >> 4)) & mask];
            ar[a++] = encodeTable[((b1 << 2) | ((b2 & 0xFF) >> 6)) & mask];
            ar[a++] = encodeTable[b2 & mask];
        }
        // Replace the characters of the missing bytes with '=' padding.
        switch (size % 3) {
            // Cases fall through: a remainder of 1 overwrites the last two chars with '=', and a
            // remainder of 2 overwrites only the last one.
            case 1:
                ar[--a] = '=';
            case 2:
                ar[--a] = '=';
            case 0:
            default:
                break;
        }
        return new String(ar);
    }

}
