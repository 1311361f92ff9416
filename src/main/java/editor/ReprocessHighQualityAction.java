/*
 * Saves the large image at HIGH quality through the editor's view model. ShowSaveAdAction passes
 * it to AdsService as the on-save ad callback, and its body matches ProcessHighQualityAction.
 */
package editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

public final class ReprocessHighQualityAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public ReprocessHighQualityAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        EditPhotoViewModel viewModel = this.activity.getViewModel();
        viewModel.saveLargeImageToGallery(ImageQuality.HIGH, false);
        return Unit.INSTANCE;
    }
}
