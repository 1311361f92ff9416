package snapedit.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout

/** A button for each tool mode; a tap tells onModeSelected. */
class EditToolsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    enum class EditToolMode { BRUSH, AUTO_AI }

    /**
     * The default does nothing until a listener is assigned.
     */
    var onModeSelected: (EditToolMode) -> Unit = {}

    init {
        // There is one button per mode, in declaration order, labelled with the mode's name.
        for (mode in EditToolMode.values()) {
            addView(Button(context).apply {
                text = mode.name
                setOnClickListener { onModeSelected(mode) }
            })
        }
    }
}
