/*
 * It has a single method, so a lambda fits; switch to the main thread before touching views.
 */
package com.selredex.power.nnine.oss2;

import java.util.List;

/**
 * Result of an object listing, delivered off the main thread; null when the listing failed.
 */
public interface ListCallback {
    void onResult(List<OssFile> files);
}
