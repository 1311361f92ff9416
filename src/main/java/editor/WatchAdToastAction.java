/*
 * Shows a warning toast saying the ad was not watched. The toast has a warning icon, a duration of
 * 2, and three analytics events named for launch, auto-dismiss and tap-close. LoadAdsAction puts
 * it in the ad close callback next to the high-quality save.
 */
package editor;

import event.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import snapedit.app.remove.R;
import snapedit.app.remove.screen.editor.EditPhotoActivity;

import toast.AppToast;

public final class WatchAdToastAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public WatchAdToastAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        AppToast.ToastBuilder toastBuilder = new AppToast.ToastBuilder();
        toastBuilder.setDuration(2);
        // The message comes from string resources, so it follows the device locale. The not-null
        // check enforces Kotlin's non-null contract on the getString result.
        String message = this.activity.getString(R.string.toast_not_watch_ads);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_not_watch_ads)");
        toastBuilder.message = message;
        toastBuilder.iconRes = R.drawable.ic_warning;
        toastBuilder.launchEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH", null);
        toastBuilder.autoDismissEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS", null);
        toastBuilder.tapCloseEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE", null);
        toastBuilder.build().show(this.activity, null);
        return Unit.INSTANCE;
    }
}
