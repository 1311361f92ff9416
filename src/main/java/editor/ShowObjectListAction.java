/*
 * Opens the object list in the editor. It logs an open-list analytics event with the session id,
 * then makes the object list view visible.
 */
package editor;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import databinding.EditPhotoBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

public final class ShowObjectListAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public ShowObjectListAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        String sessionId = this.activity.getSessionId();
        Bundle bundle = new Bundle();
        // A null session id is logged as an empty string, which keeps the key in the bundle.
        bundle.putString("session_id", sessionId != null ? sessionId : "");
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("EDITOR_OPEN_LIST_OBJECTS", bundle);
        // If the activity's binding is still null, the uninitialized-property exception is thrown.
        // By then the analytics event has already been sent.
        EditPhotoBinding editPhotoBinding = this.activity.binding;
        if (editPhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // This method only shows the list and never hides it.
        editPhotoBinding.objectList.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
