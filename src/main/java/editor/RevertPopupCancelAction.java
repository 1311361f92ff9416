/*
 * Records that the user cancelled the revert popup by logging one analytics event tagged with the
 * session id. It changes no editor state.
 */
package editor;

import android.os.Bundle;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import snapedit.app.remove.screen.editor.EditPhotoActivity;

public final class RevertPopupCancelAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public RevertPopupCancelAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        String sessionId = this.activity.getSessionId();
        Bundle bundle = new Bundle();
        // A null session id is sent as an empty string, so the event always carries the session_id
        // key.
        bundle.putString("session_id", sessionId != null ? sessionId : "");
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("POPUP_REVERT_CLICK_CANCEL", bundle);
        return Unit.INSTANCE;
    }
}
