/*
 * Computes a file's SHA-256 by streaming it through a DigestInputStream into a discarding output,
 * so the file is never held in memory whole. The digest is then formatted as lowercase hex.
 */
package ixnofen.filescan;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class FileHasher {
    /** The SHA-256 of the file's contents as lowercase hexadecimal, read in a stream. */
    public static String hashFile(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new DigestInputStream(new FileInputStream(file), digest)) {
            in.transferTo(OutputStream.nullOutputStream());
        }
        return HexFormat.of().formatHex(digest.digest());
    }
}
