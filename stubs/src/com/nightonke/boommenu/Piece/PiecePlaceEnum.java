// Stand-in for BoomMenu (com.nightonke.boommenu.Piece): how the pieces are drawn on a BoomMenuButton.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    /**
     * BoomMenu also has dot, share and other ham placements.
     */
    HAM_4(4);

    /** Number of bars drawn on the button. */
    public final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }
}
