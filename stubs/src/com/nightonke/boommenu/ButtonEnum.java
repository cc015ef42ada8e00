// Stand-in for BoomMenu (com.nightonke.boommenu): the kind of boom buttons a BoomMenuButton shows.
package com.nightonke.boommenu;

public enum ButtonEnum {
    /**
     * BoomMenu also has the circle button kinds.
     */
    Ham
}
