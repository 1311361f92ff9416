/*
 * Decides whether a save has to go through an ad first. It blocks the calling thread to read a
 * saved-image flag, and if the flag is set it saves directly. Otherwise the saved-image popup
 * setting in the interstitial ad config decides. If that setting is enabled, it shows the ON_SAVE
 * ad with SaveWithoutAdAction as the callback. If it is disabled or the config is missing, it
 * saves directly.
 */
package editor;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;

import repository.AdsConfigProvider;

import settings.SavedImageFlagCoroutine;

import snapedit.app.remove.data.InterstitialAdsConfig;
import snapedit.app.remove.repository.AdsService;
import snapedit.app.remove.screen.editor.EditPhotoActivity;

public final class SaveWithAdCheckAction extends Lambda<Object> implements Function0<Object> {
    public final EditPhotoActivity activity;

    public SaveWithAdCheckAction(EditPhotoActivity editPhotoActivity) {
        super(0);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke() {
        boolean imageSaved;
        try {
            imageSaved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SavedImageFlagCoroutine());
        } catch (InterruptedException e) {
            // An interrupt while waiting for the flag is rethrown as an unchecked exception, so in
            // that case neither a save nor an ad happens.
            throw new RuntimeException(e);
        }
        if (imageSaved) {
            this.activity.getViewModel().saveImageToGallery();
        } else {
            InterstitialAdsConfig config = AdsConfigProvider.INSTANCE.getConfig();
            // Comparing against Boolean.TRUE turns a null config into false, so a missing config
            // falls through to a plain save.
            if (Boolean.TRUE.equals(config != null ? Boolean.valueOf(config.getSavedImagePopupEnabled()) : null)) {
                EditPhotoActivity editPhotoActivity = this.activity;
                AdsService.INSTANCE.showAd(editPhotoActivity, AdsService.AdsPosition.ON_SAVE, new SaveWithoutAdAction(editPhotoActivity));
            } else {
                this.activity.getViewModel().saveImageToGallery();
            }
        }
        return Unit.INSTANCE;
    }
}
