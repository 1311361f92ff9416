package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import snapedit.app.remove.R
import snapedit.app.remove.customview.EditToolsView
import snapedit.app.remove.customview.SnapEditPadView

/** The views of R.layout.activity_edit_photo. */
class EditPhotoBinding(root: View) {
    /**
     * JvmField exposes these as plain fields to Java callers.
     */
    @JvmField
    val editPad: SnapEditPadView = root.findViewById(R.id.editPad)

    @JvmField
    val objectList: LinearLayout = root.findViewById(R.id.objectList)
    /**
     * A view missing from the layout fails here, when the binding is built, rather than at first
     * use.
     */
    val editTools: EditToolsView = root.findViewById(R.id.editTools)
    val message: TextView = root.findViewById(R.id.message)
    val btnObjects: Button = root.findViewById(R.id.btnObjects)
    val btnRemove: Button = root.findViewById(R.id.btnRemove)
    val btnUndo: Button = root.findViewById(R.id.btnUndo)
    val btnRedo: Button = root.findViewById(R.id.btnRedo)
    val btnRevert: Button = root.findViewById(R.id.btnRevert)
    val btnSave: Button = root.findViewById(R.id.btnSave)
    val btnNewImage: Button = root.findViewById(R.id.btnNewImage)
}
