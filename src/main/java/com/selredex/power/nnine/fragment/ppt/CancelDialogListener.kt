package com.selredex.power.nnine.fragment.ppt

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.b

/**
 * Stateless singleton shared by every dialog; it only dismisses the dialog passed in.
 */
internal object CancelDialogListener :
    b.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
