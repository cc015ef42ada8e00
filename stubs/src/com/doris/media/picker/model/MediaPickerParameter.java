// Stand-in for the media picker library (com.doris.media.picker.model): what MediaPickerContract
// lets the user pick: one image.
package com.doris.media.picker.model;

public class MediaPickerParameter {
}
