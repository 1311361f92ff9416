package editor;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

/**
 * Same call as ProcessHighQualityAction; used as the follow-up after the save-position ad.
 */
public final class ReprocessHighQualityAction extends nc.i_2 implements mc.a_2 {
    public final EditPhotoActivity activity;

    public ReprocessHighQualityAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override // mc.a_2
    public final Object c() {
        EditPhotoViewModel viewModel = this.activity.getViewModel();
        ImageQuality imageQuality = ImageQuality.HIGH;
        viewModel.saveLargeImageToGallery(imageQuality, false);
        return cc.m_2.a;
    }
}
