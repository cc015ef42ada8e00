/*
 * Builds the picker's layout in code when the dialog is created, starting from the colour given to
 * setColor, which is white by default. Every bar edits the one shared color field in place, so the
 * preview and the value delivered on confirm follow the latest bar positions. Cancelling discards
 * the edits without calling the listener.
 */
package com.selredex.power.nnine.view

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Picks a colour with one SeekBar per channel (red, green, blue, and alpha when [withAlpha]) under
 * a preview of the colour; confirming hands the colour to the OnColorListener.
 */
class ColorPickerDialog(private val withAlpha: Boolean = false) : DialogFragment() {

    interface OnColorListener {
        fun onEnsure(color: Int)
    }

    private var color = Color.WHITE
    private var listener: OnColorListener? = null

    fun setColor(color: Int): ColorPickerDialog {
        this.color = color
        return this
    }

    fun setOnColorListener(listener: OnColorListener): ColorPickerDialog {
        this.listener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // 16 dp in pixels, for example 48 px at density 3.0; the preview is three times that tall.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val preview = View(context).apply { setBackgroundColor(color) }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, 0)
            addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3))
        }
        // Each channel's bit shift in the ARGB int and its label
        val channels = listOf(16 to "R", 8 to "G", 0 to "B") + if (withAlpha) listOf(24 to "A") else emptyList()
        for ((shift, label) in channels) {
            val bar = SeekBar(context).apply {
                max = 255
                // Reads one channel: for 0xFF336699 and shift 8, (color ushr 8) and 0xFF = 0x66 =
                // 102. Progress is set before the listener is attached, so the starting value does
                // not fire onProgressChanged.
                progress = (color ushr shift) and 0xFF
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                        // Clears the channel's byte and writes the new value: for shift 16 and
                        // value 255, 0xFF336699 becomes 0xFFFF6699.
                        color = (color and (0xFF shl shift).inv()) or (value shl shift)
                        preview.setBackgroundColor(color)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            }
            root.addView(LinearLayout(context).apply {
                setPadding(0, pad / 2, 0, 0)
                addView(TextView(context).apply { text = label })
                // Width 0 with weight 1 lets the bar fill what is left of the row after the label.
                addView(bar, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            })
        }
        return AlertDialog.Builder(context)
            .setView(root)
            .setPositiveButton("确定") { _, _ -> listener?.onEnsure(color) }
            .setNegativeButton("取消", null)
            .create()
    }
}
