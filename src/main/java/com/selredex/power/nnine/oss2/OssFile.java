/*
 * Derives the display names once in the constructor from the key; only title can change later.
 */
package com.selredex.power.nnine.oss2;

/**
 * An object in the object store: fileId is its key, fileName the last part of the key and name
 * that without its extension. title holds a cover image address, set by the caller.
 */
public class OssFile {

    private final String fileId;
    private final String fileName;
    private final String name;
    private String title;

    public OssFile(String fileId) {
        this.fileId = fileId;
        // Worked case: "ppt/a/deck.v2.mp4" gives fileName "deck.v2.mp4" and name "deck.v2". A key
        // without "/" is its own fileName, since lastIndexOf returns -1.
        fileName = fileId.substring(fileId.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name such as ".hidden" whole, so name is never left empty.
        name = dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
