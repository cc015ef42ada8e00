// Stand-in for BoomMenu (com.nightonke.boommenu.BoomButtons): a button shown when the menu booms.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BoomButton extends FrameLayout {
    protected BoomButton(Context context) {
        super(context);
    }
}
