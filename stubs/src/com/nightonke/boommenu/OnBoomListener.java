// Stand-in for BoomMenu (com.nightonke.boommenu): the listener of a BoomMenuButton.
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

/**
 * BoomMenu's listener also has callbacks for showing, for to-be-hidden and for a background click.
 */
public interface OnBoomListener {
    /** A boom button was chosen; the buttons hide right after. */
    void onClicked(int index, BoomButton boomButton);

    /** The boom buttons are hidden, whether one was chosen or not. */
    void onBoomDidHide();
}
