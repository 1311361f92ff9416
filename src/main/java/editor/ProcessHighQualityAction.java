package editor;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

/**
 * Runs high quality processing and saves the result, without the high-quality loading view.
 */
public final class ProcessHighQualityAction extends nc.i_2 implements mc.a_2 {
    public final EditPhotoActivity activity;

    public ProcessHighQualityAction(EditPhotoActivity editPhotoActivity) {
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
