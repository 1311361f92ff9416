package y6

import snapedit.app.remove.customview.SnapDrawingView

/** The edit pad's view binding: d is its drawing view. */
class m60(@JvmField val d: SnapDrawingView)
