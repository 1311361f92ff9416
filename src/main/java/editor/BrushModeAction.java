/*
 * Reacts when the user picks an edit tool mode in the photo editor. It logs a brush-click event,
 * stores the mode on the edit pad, and sets the drawing view and pad gestures to match that mode.
 * For AUTO_AI it also logs a second event. Unless the view model says the scan can be skipped, it
 * then shows a loading popup and starts an object scan on the IO dispatcher in the view model's
 * scope. Both bindings must be initialized before invoke runs, or it throws.
 */
package editor;

import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import databinding.EditPhotoBinding;
import databinding.SnapEditPadBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import snapedit.app.remove.R;
import snapedit.app.remove.customview.EditToolsView;
import snapedit.app.remove.customview.SnapDrawingView;
import snapedit.app.remove.customview.SnapEditPadView;
import snapedit.app.remove.screen.editor.EditPhotoActivity;


public final class BrushModeAction extends Lambda<Object> implements Function1<Object, Object> {
    public final EditPhotoActivity activity;

    public BrushModeAction(EditPhotoActivity editPhotoActivity) {
        // Arity 1 tells the Kotlin lambda base class that this function takes one argument, the
        // tool mode.
        super(1);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not an EditToolMode fails this cast with ClassCastException. A null
        // passes the cast and is then rejected by the not-null check.
        EditToolsView.EditToolMode editToolMode = (EditToolsView.EditToolMode) obj;
        Intrinsics.checkNotNullParameter(editToolMode, "mode");
        String sessionId = this.activity.getSessionId();
        Bundle bundle = new Bundle();
        // A missing session id is logged as an empty string, so the key is never left out of the
        // bundle.
        bundle.putString("session_id", sessionId != null ? sessionId : "");
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("EDITOR_CLICK_BRUSH", bundle);
        EditPhotoBinding editPhotoBinding = this.activity.binding;
        if (editPhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SnapEditPadView snapEditPadView = editPhotoBinding.editPad;
        snapEditPadView.toolMode = editToolMode;
        SnapEditPadBinding editPadBinding = snapEditPadView.binding;
        if (editPadBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SnapDrawingView drawingView = editPadBinding.drawingView;
        // Auto-AI drawing is on only when the mode is exactly AUTO_AI. The invalidate call forces
        // a redraw so the change shows at once.
        drawingView.autoAi = editToolMode == EditToolsView.EditToolMode.AUTO_AI;
        drawingView.invalidate();
        // In BRUSH mode a one-finger drag has to paint, so one-finger scroll and fling are turned
        // off. Every other mode, AUTO_AI included, keeps them on.
        boolean scrollEnabled = editToolMode != EditToolsView.EditToolMode.BRUSH;
        snapEditPadView.setOneFingerScrollEnabled(scrollEnabled);
        snapEditPadView.setFlingEnabled(scrollEnabled);
        if (editToolMode == EditToolsView.EditToolMode.AUTO_AI) {
            String sessionId2 = this.activity.getSessionId();
            Bundle bundle2 = new Bundle();
            bundle2.putString("session_id", sessionId2 != null ? sessionId2 : "");
            AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("EDITOR_CLICK_AUTO_AI", bundle2);
            EditPhotoActivity editPhotoActivity = this.activity;
            if (!editPhotoActivity.getViewModel().shouldSkipScan) {
                String loadingText = editPhotoActivity.getString(R.string.popup_loading_scan_objects);
                Intrinsics.checkNotNullExpressionValue(loadingText, "getString(R.string.popup_loading_scan_objects)");
                editPhotoActivity.showLoading(loadingText);
                EditPhotoViewModel viewModel = editPhotoActivity.getViewModel();
                // The start time is read before the coroutine launches and is handed to the scan
                // coroutine together with the view model.
                double currentTimeMillis = System.currentTimeMillis();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new StartAiScanCoroutine(viewModel, currentTimeMillis));
            }
        }
        return Unit.INSTANCE;
    }
}
