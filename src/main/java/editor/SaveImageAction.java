/*
 * Saves the edited image. It shows a loading popup with the save-image text, then asks the view
 * model to write the image to the gallery.
 */
package editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import snapedit.app.remove.R;
import snapedit.app.remove.screen.editor.EditPhotoActivity;

public final class SaveImageAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public SaveImageAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        EditPhotoActivity editPhotoActivity = this.activity;
        String loadingText = editPhotoActivity.getString(R.string.popup_loading_save_image);
        Intrinsics.checkNotNullExpressionValue(loadingText, "getString(R.string.popup_loading_save_image)");
        // The popup goes up before the save call so that it is visible while the save runs. This
        // action never hides it.
        editPhotoActivity.showLoading(loadingText);
        editPhotoActivity.getViewModel().saveImageToGallery();
        return Unit.INSTANCE;
    }
}
