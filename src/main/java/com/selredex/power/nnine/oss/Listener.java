/*
 * Two-method callback: onSelected receives a path string, and onDismiss carries no data.
 */
package com.selredex.power.nnine.oss;

public interface Listener {

    public void onSelected(String path);

    public void onDismiss();
}
