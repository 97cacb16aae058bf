/*
 * Converts between byte arrays and standard Base64 text using '+', '/' and '=' padding. A static
 * initializer fills two lookup tables once. encode packs every 3 bytes into 4 characters and pads
 * the tail. decode first compacts whitespace out of the input, then reverses the packing, and
 * returns null rather than throwing when the input is malformed.
 */
package com.velvivex.payment;

public final class Base64Coder {

    // Mapping table from 6-bit nibbles to Base64 characters.
    private static final char[] encodeTable = new char[64];

    // Mapping table from Base64 characters to 6-bit nibbles.
    private static final byte[] decodeTable = new byte[128];

    // 初始化 table
    static {
        // Every slot starts invalid, so isBase64Char accepts only the characters set below. '='
        // stays -1 and is handled separately as padding.
        for (int i = 0; i < decodeTable.length; i++)
            decodeTable[i] = -1;
        for (int i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte) (i - 'A');
        for (int i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte) (i - 'a' + 26);
        for (int i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        // Array 编码
        for (int i = 0; i <= 25; i++)
            encodeTable[i] = (char) ('A' + i);

        for (int i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (char) ('a' + j);

        for (int i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (char) ('0' + j);

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * 移除字串里所有空白字元.
     * 
     *            需要处理所有字元.
     * @returns 共处理了多少字元.
     * 
     */
    private static int stripWhitespace(char[] data) {
        // Compacts in place: each kept character moves left over the skipped ones, and the count
        // is returned. Slots past that count hold stale characters and must be ignored. A null
        // array gives 0.
        int newSize = 0;
        // strip whitespaces.
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (!isWhitespace(data[i]))
                    data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    /**
     * 把二进制数组编码为 Base64 字串.
     * 
     * @param data
     *            需要被编码的二进制数组。
     * @returns 编码后的字串。
     */
    public static String encode(byte[] data) {
        if (data == null)
            return null;

        int bits = data.length * 8;
        if (bits == 0)
            return "";

        int modulus = bits % 24;
        int nibbles = bits / 24;

        // Four characters for each started 3-byte group. For example, 4 bytes give bits 32,
        // nibbles 1 and modulus 8, so out is 8 characters, the last two being '='.
        int out = modulus != 0 ? (nibbles + 1) * 4 : nibbles * 4;
        char[] encoded = new char[out];

        int i = 0, j = 0;
        for (; i < nibbles; i++) {
            byte val1 = data[j++];
            byte val2 = data[j++];
            byte val3 = data[j++];
            // low 4 bits
            byte b1 = (byte) (val2 & 0x0f);
            // low 2 bits
            byte b2 = (byte) (val1 & 0x03);
            // Bytes are signed, so >> copies the sign bit into the high bits. XOR with 0xC0 (or
            // 0xF0, 0xFC below) clears those copies, so the cast leaves 0 to 63; for example, 0xFF
            // >> 2 becomes 63, not -1.
            byte s1 = (byte) ((val1 & -128) != 0 ? (val1 >> 2 ^ 0xC0)
                    : (val1 >> 2));
            byte s2 = (byte) ((val2 & -128) != 0 ? (val2 >> 4 ^ 0xF0)
                    : (val2 >> 4));
            byte s3 = (byte) ((val3 & -128) != 0 ? (val3 >> 6 ^ 0xFC)
                    : (val3 >> 6));
            // For "Man" (0x4D, 0x61, 0x6E): s1 19 gives 'T'; 1 << 4 | 6 = 22 gives 'W'; 1 << 2 | 1
            // = 5 gives 'F'; 0x6E & 0x3f = 46 gives 'u'. The group becomes TWFu.
            encoded[i * 4] = encodeTable[s1];
            encoded[i * 4 + 1] = encodeTable[s2 | (b2 << 4)];
            encoded[i * 4 + 2] = encodeTable[(b1 << 2) | s3];
            encoded[i * 4 + 3] = encodeTable[val3 & 0x3f];
        }

        // 设置填补的缓冲区
        // 1 byte
        if (modulus == 8) {
            // One byte left: its top 6 bits make one character and its low 2 bits, zero-filled,
            // make the next. Two '=' complete the quad, so 0x4D gives TQ==.
            byte b1 = data[j];
            // low 2 bits
            byte b2 = (byte) (b1 & 0x03);
            byte s1 = (byte) ((b1 & -128) != 0 ? (b1 >> 2 ^ 0xC0) : (b1 >> 2));
            encoded[nibbles * 4] = encodeTable[s1];
            encoded[nibbles * 4 + 1] = encodeTable[b2 << 4];
            encoded[nibbles * 4 + 2] = '=';
            encoded[nibbles * 4 + 3] = '=';
        } else if (modulus == 16) {
            byte b1 = data[j++];
            byte b2 = data[j++];
            // low 4 bits
            byte b3 = (byte) (b2 & 0x0f);
            // low 2 bits
            byte b4 = (byte) (b1 & 0x03);
            byte s1 = (byte) ((b1 & -128) != 0 ? (b1 >> 2 ^ 0xC0) : (b1 >> 2));
            byte s2 = (byte) ((b2 & -128) != 0 ? (b2 >> 4 ^ 0xF0) : (b2 >> 4));
            encoded[nibbles * 4] = encodeTable[s1];
            encoded[nibbles * 4 + 1] = encodeTable[s2 | (b4 << 4)];
            encoded[nibbles * 4 + 2] = encodeTable[b3 << 2];
            encoded[nibbles * 4 + 3] = '=';
        }

        return new String(encoded);
    }

    /**
     * 检查字元是否回车,换行,轻跳及空白.
     * 
     *            需要检查的字元<br>
     * @return 如果是上述字元则回传真，反之则传偽。
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * 解码进行encode过得字串.
     * 如果程序不能解析这段文字，则回传 null.
     * 
     * @param encoded
     *            被encode的字串。
     * @returns 解码后的二进制数组.
     */
    public static byte[] decode(String encoded) {
        if (encoded == null)
            return null;

        char[] base64Data = encoded.toCharArray();

        // Whitespace anywhere is skipped, so line-wrapped input still decodes. The length check
        // below counts only the characters that remain.
        int len = stripWhitespace(base64Data);

        if (len % 4 != 0) {
            // Length of Base64 encoded input string is not a multiple of 4.
            return null;
        }

        int nbrBase64 = len / 4;
        if (nbrBase64 == 0)
            return new byte[0];

        byte[] decoded = new byte[nbrBase64 * 3];

        int s = 0, d = 0; // 来源索引, 目的索引
        char c1, c2, c3, c4;
        byte b1, b2, b3, b4;

        // Every quad except the last must be four alphabet characters, so a '=' before the final
        // quad makes the whole input invalid.
        for (int i = 0; i < nbrBase64 - 1; i++) {
            if (!isBase64Char(c1 = base64Data[s++]))
                return null;
            if (!isBase64Char(c2 = base64Data[s++]))
                return null;
            if (!isBase64Char(c3 = base64Data[s++]))
                return null;
            if (!isBase64Char(c4 = base64Data[s++]))
                return null;

            b1 = decodeTable[c1];
            b2 = decodeTable[c2];
            b3 = decodeTable[c3];
            b4 = decodeTable[c4];

            // Rebuilds 24 bits from the quad: b1's 6 bits with the top 2 of b2, then b2's low 4
            // with the top 4 of b3, then b3's low 2 with all of b4. The byte casts drop the excess
            // high bits.
            decoded[d++] = (byte) (b1 << 2 | b2 >> 4);
            decoded[d++] = (byte) ((b2 & 0x0f) << 4 | b3 >> 2 & 0x0f);
            decoded[d++] = (byte) (b3 << 6 | b4);
        }

        // 处理最后一个 Quad
        if (!isBase64Char(c1 = base64Data[s++]))
            return null;
        if (!isBase64Char(c2 = base64Data[s++]))
            return null;

        b1 = decodeTable[c1];
        b2 = decodeTable[c2];

        // The last quad may end in "==" (one byte), "=" (two bytes) or have no padding. A '=' in
        // the third slot followed by a data character falls through to null.
        c3 = base64Data[s++];
        c4 = base64Data[s++];

        if (isBase64Char(c3) && isBase64Char(c4)) {
            // 没有 Padding
            b3 = decodeTable[c3];
            b4 = decodeTable[c4];
            decoded[d++] = (byte) (b1 << 2 | b2 >> 4);
            decoded[d++] = (byte) ((b2 & 0x0f) << 4 | b3 >> 2 & 0x0f);
            decoded[d++] = (byte) (b3 << 6 | b4);
            return decoded;
        }

        if (isPadding(c3) && isPadding(c4)) {
            // With two '=' only the top 2 bits of b2 are data, so its low 4 bits must be zero. For
            // TQ==, b2 is 16, so the low bits are 0 and the result is 19 << 2 | 1 = 0x4D.
            if ((b2 & 0x0f) != 0) {
                // Invalid Base64 input...
                return null;
            }
            // 尾端带有 2 个 Padding, 只剩 1 个字节
            byte[] shortDecode = new byte[d + 1];
            System.arraycopy(decoded, 0, shortDecode, 0, d);
            shortDecode[d] = (byte) (b1 << 2 | b2 >> 4);
            return shortDecode;
        }

        if (!isPadding(c3) && isPadding(c4)) {
            b3 = decodeTable[c3];
            // With one '=' the low 2 bits of b3 carry no data and must be zero; otherwise the
            // input is rejected.
            if ((b3 & 0x03) == 0) {
                // 尾端带有 1 个 Padding, 只剩 2 个字节
                byte[] shortDecode = new byte[d + 2];
                System.arraycopy(decoded, 0, shortDecode, 0, d);
                shortDecode[d] = (byte) (b1 << 2 | b2 >> 4);
                shortDecode[d + 1] = (byte) ((b2 & 0x0f) << 4 | b3 >> 2 & 0x0f);
                return shortDecode;
            }
        }

        // Invalid Base64 input...
        return null;
    }

    /**
     * 检查是否封装.
     * 
     *            需要被检查的字元。
     * @return 如果是封包字元则回传真；反之则传偽。
     */
    private static boolean isPadding(char octet) {
        return octet == '=';
    }

    /**
     * 检查是否有效的Base64字元 .
     * 
     *            需要被检查的字元。
     * @returns 如果是有效的Base64字元则回传真；反之则传偽。
     */
    private static boolean isBase64Char(char octet) {
        // Characters at or above 128 are rejected first, because they would fall outside
        // decodeTable.
        return octet < 128 && decodeTable[octet] != -1;
    }
}
