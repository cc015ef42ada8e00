/*
 * A shared dialog action that only dismisses the dialog, used here as the delete confirmation's
 * cancel button.
 */
package com.selredex.power.nnine.fragment.ppt

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object CancelDialogListener :
    QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
