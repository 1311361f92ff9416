/*
 * Saves the edited image to the gallery through the view model, with no loading popup.
 * SaveWithAdCheckAction hands it to AdsService as the callback for the on-save ad.
 */
package editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

public final class SaveWithoutAdAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public SaveWithoutAdAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.getViewModel().saveImageToGallery();
        return Unit.INSTANCE;
    }
}
