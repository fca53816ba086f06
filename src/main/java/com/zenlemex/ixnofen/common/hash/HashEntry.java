/*
 * Immutable record of one scanned file: its path relative to the game directory, its SHA-256
 * string and its size in bytes.
 */
package com.zenlemex.ixnofen.common.hash;

import java.io.Serializable;

public class HashEntry implements Serializable {
    private final String relativePath;  // e.g. "mods/SomeMod.jar"
    private final String sha256;
    private final long fileSize;

    public HashEntry(String relativePath, String sha256, long fileSize) {
        this.relativePath = relativePath;
        this.sha256 = sha256;
        this.fileSize = fileSize;
    }

    public String getRelativePath() { return relativePath; }
    public String getSha256() { return sha256; }
    public long getFileSize() { return fileSize; }

    @Override
    public String toString() {
        return relativePath + " [" + sha256 + "] (" + fileSize + " bytes)";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HashEntry e)) return false;
        // Equality and hashCode use only path and hash, so entries differing only in size are
        // equal; a null path or hash makes either method throw NullPointerException.
        return relativePath.equals(e.relativePath) && sha256.equals(e.sha256);
    }

    @Override
    public int hashCode() {
        return 31 * relativePath.hashCode() + sha256.hashCode();
    }
}
