/*
 * Shows a save interstitial ad and sets up what happens after it. If AdsService has no
 * interstitial loader, it runs the on-save ad path and then a fallback with a no-op callback.
 * Otherwise it clears the pending-show flag and shows the loaded ad. It then gives the ad a close
 * callback holding both the high-quality save action and the not-watched toast action.
 */
package editor;

import ads.AdsShowCallback;
import ads.RewardListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import snapedit.app.remove.repository.AdsService;
import snapedit.app.remove.repository.InterstitialAdLoader;
import snapedit.app.remove.screen.editor.EditPhotoActivity;

public final class LoadAdsAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public LoadAdsAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        EditPhotoActivity editPhotoActivity = this.activity;
        AdsService adsService = AdsService.INSTANCE;
        ProcessHighQualityAction processHighQualityAction = new ProcessHighQualityAction(editPhotoActivity);
        WatchAdToastAction watchAdToastAction = new WatchAdToastAction(editPhotoActivity);
        ShowSaveAdAction showSaveAdAction = new ShowSaveAdAction(editPhotoActivity);
        Intrinsics.checkNotNullParameter(editPhotoActivity, "activity");
        InterstitialAdLoader interstitialAdLoader = AdsService.interstitialLoader;
        if (interstitialAdLoader == null) {
            showSaveAdAction.invoke();
            adsService.showFallback(NoOpAction.INSTANCE);
        } else {
            AdsService.pendingShow = false;
            interstitialAdLoader.show(editPhotoActivity, RewardListener.INSTANCE);
            // The loader field is read again after show instead of reusing the first reference.
            // The close callback is set only if that field is still non-null.
            InterstitialAdLoader interstitialAdLoader2 = AdsService.interstitialLoader;
            if (interstitialAdLoader2 != null) {
                interstitialAdLoader2.setCloseCallback(new AdsShowCallback(processHighQualityAction, watchAdToastAction));
            }
        }
        return Unit.INSTANCE;
    }
}
