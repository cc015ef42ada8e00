// Stand-in for the media picker library (com.doris.media.picker.result): the file the picker returned.
package com.doris.media.picker.result;

public class MediaPickerResult {
    private final String firstPath;

    public MediaPickerResult(String firstPath) {
        this.firstPath = firstPath;
    }

    /** Whether a file was picked, rather than the picker cancelled. */
    public boolean isPicker() {
        return firstPath != null;
    }

    public String getFirstPath() {
        return firstPath;
    }
}
