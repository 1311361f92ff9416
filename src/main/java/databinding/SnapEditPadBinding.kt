package databinding

import snapedit.app.remove.customview.SnapDrawingView

/** The edit pad's view binding. */
class SnapEditPadBinding(@JvmField val drawingView: SnapDrawingView)
