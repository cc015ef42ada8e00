// Stand-in for BoomMenu (com.nightonke.boommenu.BoomButtons): how the shown boom buttons are placed.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    /**
     * BoomMenu has many more placements than HAM_4.
     */
    HAM_4
}
