/*
 * Shows the ON_SAVE ad through AdsService, passing ReprocessHighQualityAction as its callback.
 * LoadAdsAction runs this action when there is no interstitial loader.
 */
package editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import snapedit.app.remove.repository.AdsService;
import snapedit.app.remove.screen.editor.EditPhotoActivity;

public final class ShowSaveAdAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public ShowSaveAdAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        EditPhotoActivity editPhotoActivity = this.activity;
        AdsService.INSTANCE.showAd(editPhotoActivity, AdsService.AdsPosition.ON_SAVE, new ReprocessHighQualityAction(editPhotoActivity));
        return Unit.INSTANCE;
    }
}
