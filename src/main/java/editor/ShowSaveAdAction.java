package editor;

import snapedit.app.remove.repository.AdsService;
import snapedit.app.remove.screen.editor.EditPhotoActivity;

/**
 * Shows the ON_SAVE ad and then runs high quality reprocessing through ReprocessHighQualityAction.
 */
public final class ShowSaveAdAction extends nc.i_2 implements mc.a_2 {
    public final EditPhotoActivity activity;

    public ShowSaveAdAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override // mc.a_2
    public final Object c() {
        EditPhotoActivity editPhotoActivity = this.activity;
        AdsService.INSTANCE.showAd(editPhotoActivity, AdsService.AdsPosition.ON_SAVE, new ReprocessHighQualityAction(editPhotoActivity));
        return cc.m_2.a;
    }
}
