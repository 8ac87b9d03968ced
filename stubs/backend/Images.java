/* Part of the stand-in for the maker's cloud (see BackendServer): draws the pictures it serves,
 * PNG files written with the JDK alone (java.util.zip), no AWT.
 *   qrPng(text)  - a QR code (byte mode, error correction level L, versions 1 to 5, mask 0) of
 *                  the text, as the share screen shows and sends it;
 *   iconPng(key) - a plain icon, a coloured square framed in a darker shade, the colour taken
 *                  from the key (a path below /res/), for the device logos and panel keys. */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** PNG pictures: QR codes and icons. */
final class Images {

    private Images() {
    }

    /** Data codewords and error correction codewords of versions 1 to 5 at level L (one block). */
    private static final int[] DATA_CODEWORDS = {19, 34, 55, 80, 108};
    private static final int[] ECC_CODEWORDS = {7, 10, 15, 20, 26};

    /** A QR code of the text, 8 pixels a module, with the 4-module quiet zone. */
    static byte[] qrPng(String text) {
        boolean[][] modules = qrModules(text.getBytes(StandardCharsets.UTF_8));
        int scale = 8;
        int quiet = 4;
        int side = (modules.length + 2 * quiet) * scale;
        int[] rgb = new int[side * side];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int my = y / scale - quiet;
                int mx = x / scale - quiet;
                boolean dark = my >= 0 && mx >= 0 && my < modules.length && mx < modules.length
                        && modules[my][mx];
                rgb[y * side + x] = dark ? 0x000000 : 0xFFFFFF;
            }
        }
        return png(side, side, rgb);
    }

    /** A 64x64 icon whose colour follows the key, so each path always looks the same. */
    static byte[] iconPng(String key) {
        int hash = key.hashCode();
        int r = 64 + (hash & 0x7F);
        int g = 64 + ((hash >>> 8) & 0x7F);
        int b = 64 + ((hash >>> 16) & 0x7F);
        int fill = r << 16 | g << 8 | b;
        int frame = (r / 2) << 16 | (g / 2) << 8 | (b / 2);
        int side = 64;
        int[] rgb = new int[side * side];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                boolean edge = x < 4 || y < 4 || x >= side - 4 || y >= side - 4;
                rgb[y * side + x] = edge ? frame : fill;
            }
        }
        return png(side, side, rgb);
    }

    /** An 8-bit RGB PNG of the pixels (0xRRGGBB, row by row). */
    static byte[] png(int width, int height, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0); // filter type None
                for (int x = 0; x < width; x++) {
                    int p = rgb[y * width + x];
                    raw.write(p >>> 16 & 0xFF);
                    raw.write(p >>> 8 & 0xFF);
                    raw.write(p & 0xFF);
                }
            }
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(deflated);
            raw.writeTo(deflater);
            deflater.close();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(8); // bit depth
            header.write(2); // colour type RGB
            header.write(0); // compression
            header.write(0); // filter
            header.write(0); // no interlace
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", deflated.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24 & 0xFF);
        out.write(value >>> 16 & 0xFF);
        out.write(value >>> 8 & 0xFF);
        out.write(value & 0xFF);
    }

    // ---- QR code ----

    /** The module matrix ([row][column], true = dark) of the smallest version that holds data. */
    static boolean[][] qrModules(byte[] data) {
        int version = 0;
        while (version < DATA_CODEWORDS.length && 4 + 8 + data.length * 8 > DATA_CODEWORDS[version] * 8) {
            version++;
        }
        if (version == DATA_CODEWORDS.length) {
            throw new IllegalArgumentException("text too long for a QR code: " + data.length + " bytes");
        }
        int dataLen = DATA_CODEWORDS[version];
        version++; // 1-based from here on

        // byte mode segment, terminator, padding to the codeword count
        BitBuffer bits = new BitBuffer();
        bits.append(0x4, 4);
        bits.append(data.length, 8);
        for (byte b : data) {
            bits.append(b & 0xFF, 8);
        }
        bits.append(0, Math.min(4, dataLen * 8 - bits.length));
        bits.append(0, (8 - bits.length % 8) % 8);
        for (int pad = 0xEC; bits.length < dataLen * 8; pad ^= 0xEC ^ 0x11) {
            bits.append(pad, 8);
        }
        byte[] codewords = new byte[dataLen];
        for (int i = 0; i < bits.length; i++) {
            if (bits.get(i)) {
                codewords[i >>> 3] |= (byte) (1 << (7 - (i & 7)));
            }
        }
        byte[] ecc = reedSolomonRemainder(codewords, reedSolomonDivisor(ECC_CODEWORDS[version - 1]));
        byte[] all = new byte[codewords.length + ecc.length];
        System.arraycopy(codewords, 0, all, 0, codewords.length);
        System.arraycopy(ecc, 0, all, codewords.length, ecc.length);

        int size = version * 4 + 17;
        boolean[][] modules = new boolean[size][size];
        boolean[][] function = new boolean[size][size];
        // timing patterns
        for (int i = 0; i < size; i++) {
            set(modules, function, 6, i, i % 2 == 0);
            set(modules, function, i, 6, i % 2 == 0);
        }
        // finder patterns with their separators
        finder(modules, function, 3, 3);
        finder(modules, function, size - 4, 3);
        finder(modules, function, 3, size - 4);
        // the one alignment pattern of versions 2 to 5
        if (version > 1) {
            int c = size - 7;
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    set(modules, function, c + dx, c + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                }
            }
        }
        // format bits: level L (1), mask 0
        int format = 1 << 3;
        int rem = format;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int fbits = (format << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(modules, function, 8, i, bit(fbits, i));
        }
        set(modules, function, 8, 7, bit(fbits, 6));
        set(modules, function, 8, 8, bit(fbits, 7));
        set(modules, function, 7, 8, bit(fbits, 8));
        for (int i = 9; i < 15; i++) {
            set(modules, function, 14 - i, 8, bit(fbits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(modules, function, size - 1 - i, 8, bit(fbits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(modules, function, 8, size - 15 + i, bit(fbits, i));
        }
        set(modules, function, 8, size - 8, true);

        // codewords in the zigzag order, mask 0 ((x + y) even) on every data module
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!function[y][x]) {
                        boolean dark = i < all.length * 8 && bit(all[i >>> 3] & 0xFF, 7 - (i & 7));
                        i++;
                        modules[y][x] = dark ^ ((x + y) % 2 == 0);
                    }
                }
            }
        }
        return modules;
    }

    private static void finder(boolean[][] modules, boolean[][] function, int cx, int cy) {
        int size = modules.length;
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int x = cx + dx;
                int y = cy + dy;
                if (x >= 0 && x < size && y >= 0 && y < size) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    set(modules, function, x, y, dist != 2 && dist != 4);
                }
            }
        }
    }

    private static void set(boolean[][] modules, boolean[][] function, int x, int y, boolean dark) {
        modules[y][x] = dark;
        function[y][x] = true;
    }

    private static boolean bit(int value, int index) {
        return ((value >>> index) & 1) != 0;
    }

    private static byte[] reedSolomonDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    private static byte[] reedSolomonRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    /** Product in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    private static int gfMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    private static final class BitBuffer {
        private boolean[] bits = new boolean[64];
        int length;

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                if (length == bits.length) {
                    boolean[] bigger = new boolean[bits.length * 2];
                    System.arraycopy(bits, 0, bigger, 0, bits.length);
                    bits = bigger;
                }
                bits[length++] = ((value >>> i) & 1) != 0;
            }
        }

        boolean get(int index) {
            return bits[index];
        }
    }
}
