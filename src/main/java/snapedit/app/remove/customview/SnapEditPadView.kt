package snapedit.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import databinding.SnapEditPadBinding

/** The edit pad: the drawing view, with the tool mode it is in. */
class SnapEditPadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    var toolMode = EditToolsView.EditToolMode.BRUSH

    @JvmField
    val binding = SnapEditPadBinding(SnapDrawingView(context).also { addView(it) })

    var oneFingerScrollEnabled = false
    var flingEnabled = false

    /**
     * This returns a copy, so later toggles do not change the returned list.
     */
    fun getSelectedIds() = binding.drawingView.selectedIds.toList()
}
