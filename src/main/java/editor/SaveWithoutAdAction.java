package editor;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

/**
 * Saves straight to the gallery with no loading popup.
 */
public final class SaveWithoutAdAction extends nc.i_2 implements mc.a_2 {
    public final EditPhotoActivity activity;

    public SaveWithoutAdAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override // mc.a_2
    public final Object c() {
        this.activity.getViewModel().saveImageToGallery();
        return cc.m_2.a;
    }
}
