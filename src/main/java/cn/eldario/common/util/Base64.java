/*
 * Encodes bytes to standard Base64 text and back. encode turns each 3-byte group into four
 * ALPHABET characters and pads one or two leftover bytes with '='. decode walks the string four
 * characters at a time through decodeTo and decodeChar and writes the bytes into a
 * ByteArrayOutputStream.
 */
package cn.eldario.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 做BASE64编码，多了一段动作，将返回的字符串，每隔60个字符插入一个空格，
 * 而且末尾没有换行符,解码时跳过空白字符，解码函数依然工作
 * 
 */
public final class Base64 {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Maps one Base64 character to its 6-bit value. '=' counts as 0 so that padded groups still
     * combine, and any other character outside the alphabet throws RuntimeException.
     */
    private static int decodeChar(final char c) {
        int ret = 0;
        if (c >= 'A' && c <= 'Z') {
            ret = c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            ret = c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            ret = c - '0' + 26 + 26;
        } else {
            switch (c) {
            case '+':
                ret = 62;
                break;
            case '/':
                ret = 63;
                break;
            case '=':
                ret = 0;
                break;
            default:
                throw new RuntimeException("unexpected code: " + c);
            }
        }
        return (ret);
    }

    /**
     * Example: bytes 77, 97, 110 pack to 0x4D616E, which splits into 19, 22, 5 and 46 and gives
     * "TWFu". An empty array gives an empty string.
     */
    public static String encode(final byte[] octetString) {
        final int bit24 = octetString.length;
        final int padding = 0;
        int i;
        final StringBuffer out = new StringBuffer((int) (octetString.length * 3 / 2));
        i = 0;
        final int rowDivWidth = 15;
        int rowCount = 0;
        for (i = 0; i <= bit24 - 3; i += 3) {
            final int oct1 = octetString[i] & 0xff;
            final int oct2 = octetString[i + 1] & 0xff;
            final int oct3 = octetString[i + 2] & 0xff;
            final int cmp = (oct1 << 16) | (oct2 << 8) | (oct3);
            final int fourBitGroup1 = (cmp >> 18) & 0x3f;
            final int fourBitGroup2 = (cmp >> 12) & 0x3f;
            final int fourBitGroup3 = (cmp >> 6) & 0x3f;
            final int fourBitGroup4 = cmp & 0x3f;
            out.append(ALPHABET[fourBitGroup1]);
            out.append(ALPHABET[fourBitGroup2]);
            out.append(ALPHABET[fourBitGroup3]);
            out.append(ALPHABET[fourBitGroup4]);

            // Each pass writes four characters, so a space follows every 15 groups, which is 60
            // characters. The space is added even after the last full group, so 45 input bytes
            // give 60 characters and a trailing space.
            rowCount++;
            if (rowCount >= rowDivWidth) {
                out.append(" ");
                rowCount = 0;
            }
        }
        // After the loop, i counts the bytes in full groups. A length of 5 leaves i at 3 with two
        // bytes left, which takes this branch; a length of 4 leaves i at 3 with one byte left,
        // which takes the next one. padding is 0, so it shifts neither test.
        if (i == (bit24 + padding) - 2) {
            final int oct1 = octetString[i] & 0xff;
            final int oct2 = octetString[i + 1] & 0xff;
            final int cmp = (oct1 << 16) | (oct2 << 8);
            final int fourBitGroup1 = (cmp >> 18) & 0x3f;
            final int fourBitGroup2 = (cmp >> 12) & 0x3f;
            final int fourBitGroup3 = (cmp >> 6) & 0x3f;
            out.append(ALPHABET[fourBitGroup1]);
            out.append(ALPHABET[fourBitGroup2]);
            out.append(ALPHABET[fourBitGroup3]);
            // Two bytes give 16 bits, which fill three characters, so the fourth becomes '='.
            out.append("=");
        } else if (i == (bit24 + padding) - 1) {
            final int oct1 = octetString[i] & 0xff;
            final int cmp = (oct1 << 16);
            final int fourBitGroup1 = (cmp >> 18) & 0x3f;
            final int fourBitGroup2 = (cmp >> 12) & 0x3f;
            out.append(ALPHABET[fourBitGroup1]);
            out.append(ALPHABET[fourBitGroup2]);
            // One byte fills only two characters, so two '=' complete the group.
            out.append("==");
        }
        return (out.toString());
    }

    /**
     * Expects groups of four characters with no whitespace inside a group. Whitespace is skipped
     * only between groups, and a final group shorter than four makes charAt run past the end and
     * throw.
     */
    private static void decodeTo(final String base64, final OutputStream os) throws IOException {
        final int sz = base64.length();
        int i = 0;

        while (true) {
            // 跳过每组前的空白字符
            while (i < sz && base64.charAt(i) <= ' ') {
                i++;
            }
            if (i == sz) {
                break;
            }
            final int fourBitGroup1 = decodeChar(base64.charAt(i));
            final int fourBitGroup2 = decodeChar(base64.charAt(i + 1));
            final int fourBitGroup3 = decodeChar(base64.charAt(i + 2));
            final int fourBitGroup4 = decodeChar(base64.charAt(i + 3));
            // Example: "TQ==" gives 19 and 16, so oct24 is 0x4D0000, and only byte 77 is written
            // before the '=' check stops the loop.
            final int oct24 = (fourBitGroup1 << 18) + (fourBitGroup2 << 12) + (fourBitGroup3 << 6) + fourBitGroup4;
            final int oct1 = (oct24 >> 16) & 0xff;
            final int oct2 = (oct24 >> 8) & 0xff;
            final int oct3 = oct24 & 0xff;
            os.write(oct1);
            // A '=' in the third or fourth place marks the last group, so decoding stops there and
            // ignores anything after it.
            if (base64.charAt(i + 2) == '=') {
                break;
            }
            os.write(oct2);
            if (base64.charAt(i + 3) == '=') {
                break;
            }
            os.write(oct3);
            i += 4;
        }
    }

    /**
     * Errors from decodeChar or charAt reach the caller as unchecked exceptions. An IOException is
     * rethrown as a RuntimeException with no message.
     */
    public static byte[] decode(final String base64) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            decodeTo(base64, os);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] out = os.toByteArray();
        try {
            os.close();
        } catch (IOException e) {
            // Closing a ByteArrayOutputStream has no effect, so this branch only logs to standard
            // error.
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return (out);
    }
}
