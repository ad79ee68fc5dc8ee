/*
 * Computes an uppercase hex SHA-1 of a zip file's central directory rather than of the whole file.
 * sha1Hex opens the file, findEocd scans backwards for the End Of Central Directory record to
 * learn the directory's size and offset, and computeSha1 hashes exactly that byte range. toHex
 * formats the digest. Any failure along the way turns into an empty string instead of an
 * exception.
 */
package com.galtenor.lbsdk.zip;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.zip.ZipException;

public class ZipHasher {

    protected final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    static class EocdRecord {
        long size;

        long offset;
    }

    static EocdRecord findEocd(RandomAccessFile raf) throws IOException {
        // The EOCD record is at least 22 bytes long, so the latest place it can start is length -
        // 22.
        long pos = raf.length() - 22;
        if (pos < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        // The trailing zip comment is at most 65535 bytes, so the backwards scan never goes
        // further than this.
        long minPos = pos - 65536;
        if (minPos < 0) {
            minPos = 0;
        }
        // Zip stores the signature little-endian, while readInt reads big-endian, so the
        // comparison uses the byte-reversed constant.
        int eocdConst = Integer.reverseBytes(0x06054b50);

        do {
            raf.seek(pos);
            if (raf.readInt() == eocdConst) {
                // skip disk numbers and entry counts
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);
                EocdRecord eocdRecord = new EocdRecord();
                // Size and offset are unsigned little-endian 32-bit values; masking keeps values
                // above 2 GiB positive instead of negative.
                eocdRecord.size = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                eocdRecord.offset = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                return eocdRecord;
            }
            pos--;
        } while (pos >= minPos);

        throw new ZipException("End Of Central Directory signature not found");
    }

    public static String sha1Hex(File zipFile) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(zipFile, "r");
        try {
            EocdRecord eocdRecord = findEocd(raf);
            byte[] sha1 = computeSha1(raf, eocdRecord);
            return toHex(sha1);
        } catch (Exception e) {
            // Covers a missing signature, a short file and a null digest path alike; only close()
            // in finally can still throw.
            return "";
        } finally {
            raf.close();
        }
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }

        int length = data.length;
        char[] chars = new char[length * 2];
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            // Masking stops sign extension: byte 0xAB gives index 10 ('A') for the high nibble and
            // 11 ('B') for the low one, so the result is "AB".
            chars[i * 2] = HEX_DIGITS[(b & 0xFF) >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(chars);
    }

    static byte[] computeSha1(RandomAccessFile raf, EocdRecord eocdRecord) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (Exception e) {
            // Returns null, which toHex turns into an empty string.
            return null;
        }
        long toSkip = eocdRecord.size;

        // start of the central directory
        raf.seek(eocdRecord.offset);
        int initBufSize = 16384;
        // Reads in chunks of at most 16384 bytes. For example, a 40000-byte directory is read as
        // 16384, 16384, then 7232. A zero size reads nothing and stops at once.
        int s = (int) Math.min(initBufSize, toSkip);
        byte[] buff = new byte[initBufSize];
        int read;
        // Also stops at end of file, so a truncated directory is hashed only as far as it exists.
        while ((read = raf.read(buff, 0, s)) != -1) {
            digest.update(buff, 0, read);
            toSkip -= read;
            if (toSkip == 0) {
                break;
            }
            s = (int) Math.min(initBufSize, toSkip);
        }
        return digest.digest();
    }
}
