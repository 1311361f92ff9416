/*
 * Serves as the close callback that LoadAdsAction hands to the interstitial ad. It asks the
 * editor's view model to save the large image at HIGH quality.
 */
package editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

/**
 * Runs high quality processing and saves the result, without the high-quality loading view.
 */
public final class ProcessHighQualityAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public ProcessHighQualityAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        EditPhotoViewModel viewModel = this.activity.getViewModel();
        // The second argument is false, which is the same call that ReprocessHighQualityAction
        // makes.
        viewModel.saveLargeImageToGallery(ImageQuality.HIGH, false);
        return Unit.INSTANCE;
    }
}
