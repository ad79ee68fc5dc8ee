package com.galtenor.lbsdk.zip;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipHasherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hashesCentralDirectoryOrGivesEmpty() throws Exception {
        File zip = folder.newFile("game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("data.txt"));
            out.write("hero".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // Without a zip comment the central directory runs from its signature up to the last 22 bytes.
        byte[] bytes = Files.readAllBytes(zip.toPath());
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("PK\u0001\u0002");
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(bytes, start, bytes.length - 22 - start);
        StringBuilder expected = new StringBuilder();
        for (byte b : sha1.digest()) {
            expected.append(String.format("%02X", b));
        }
        assertEquals(expected.toString(), ZipHasher.sha1Hex(zip));

        File notZip = folder.newFile("notes.txt");
        Files.write(notZip.toPath(), "not a zip, only a few words of text".getBytes(StandardCharsets.UTF_8));
        assertEquals("", ZipHasher.sha1Hex(notZip));
    }
}
