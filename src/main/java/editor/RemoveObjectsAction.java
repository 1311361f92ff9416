/*
 * Starts object removal in the editor. It reads the object ids selected on the edit pad and logs
 * them, with the bitmap, through Timber under the view model's tag. It then sends a remove-click
 * analytics event and launches the removal coroutine on the IO dispatcher in the view model's
 * scope. A non-null bitmap is reported as a brush removal and a null one as an auto-AI removal.
 */
package editor;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.List;

import databinding.EditPhotoBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

import timber.log.Timber;

public final class RemoveObjectsAction extends Lambda<Object> implements Function1<Object, Object> {
    public final EditPhotoActivity activity;

    public RemoveObjectsAction(EditPhotoActivity editPhotoActivity) {
        super(1);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument may be null. A null bitmap is not rejected here and goes on to the
        // coroutine unchanged.
        Bitmap bitmap = (Bitmap) obj;
        EditPhotoViewModel viewModel = this.activity.getViewModel();
        EditPhotoBinding editPhotoBinding = this.activity.binding;
        if (editPhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        List selectedIds = editPhotoBinding.editPad.getSelectedIds();
        Intrinsics.checkNotNullParameter(selectedIds, "selectedIds");
        String tag = viewModel.TAG;
        String message = "erase " + selectedIds + " " + bitmap;
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Timber.Forest logger = Timber.Forest;
        logger.tag(tag);
        logger.d(message);
        String sessionId = viewModel.sessionId;
        String imageId = viewModel.imageId;
        // Example: any non-null bitmap gives mode "Brush" and a null argument gives "AutoAI". The
        // selected ids have no effect on the mode.
        String mode = bitmap != null ? "Brush" : "AutoAI";
        Bundle bundle = new Bundle();
        // Null session or image ids become empty strings, so both keys are always present in the
        // event.
        bundle.putString("session_id", sessionId == null ? "" : sessionId);
        bundle.putString("image_id", imageId == null ? "" : imageId);
        bundle.putString("mode", mode);
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("EDITOR_CLICK_REMOVE", bundle);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RemoveObjectsCoroutine(viewModel, bitmap, selectedIds));
        return Unit.INSTANCE;
    }
}
