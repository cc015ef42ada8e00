// Stand-in for BoomMenu (com.nightonke.boommenu): OnBoomListener with empty callbacks to override.
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public class OnBoomListenerAdapter implements OnBoomListener {
    @Override
    public void onClicked(int index, BoomButton boomButton) {
    }

    @Override
    public void onBoomDidHide() {
    }
}
