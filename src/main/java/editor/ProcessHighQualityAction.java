package editor;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

/**
 * Runs high quality processing through the defaulted overload, where mask 2 means the false
 * argument is replaced by its default.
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
        EditPhotoViewModel.processHighQuality$default(viewModel, imageQuality, false, 2);
        return cc.m_2.a;
    }
}
