package editor;

import snapedit.app.remove.R;
import snapedit.app.remove.screen.editor.EditPhotoActivity;

/**
 * Starts the gallery save after putting up a loading message.
 */
public final class SaveImageAction extends nc.i_2 implements mc.a_2 {
    public final EditPhotoActivity activity;

    public SaveImageAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override // mc.a_2
    public final Object c() {
        EditPhotoActivity editPhotoActivity = this.activity;
        String string = editPhotoActivity.getString(R.string.popup_loading_save_image);
        a3.b_2.e(string, "getString(R.string.popup_loading_save_image)");
        // The loading message is shown before the save starts so it is already visible while the
        // save runs.
        editPhotoActivity.showLoading(string);
        editPhotoActivity.getViewModel().saveImageToGallery();
        return cc.m_2.a;
    }
}
