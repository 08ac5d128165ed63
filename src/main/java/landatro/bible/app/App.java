/*
 * Sets up the application process: onCreate sets the media notification icon, adds an analytics
 * listener for playback, and registers two plugin factories with AndroidPlugin, with start-up
 * metrics recorded first and last so they cover all of it.
 */
package landatro.bible.app;

import app.activity.HostApi;

import app.bible.packaged.BibleServicesPlugin;

import analytics.MediaAnalyticsTracker;

import app.bible.daily.verses.video.R;

import base.BaseApplication;

import io.sentry.android.core.performance.AppStartMetrics;

import app.media.PlaybackListenerRegistry;

import landatro.platform.media.service.MediaService;
import landatro.platform.system.android.AndroidPlugin;

public final class App extends BaseApplication {

    /**
     * Passed as method references in onCreate, and each call builds a new plugin instance.
     */
    public static final HostApi createLocalizationPlugin() {
        return new LocalizationPlugin();
    }

    public static final HostApi createBibleServicesPlugin() {
        return new BibleServicesPlugin();
    }

    @Override
    public void onCreate() {

        AppStartMetrics.onApplicationCreate(this);

        super.onCreate();

        MediaService.Companion.setIcon(R.drawable.yv_logo);
        PlaybackListenerRegistry.INSTANCE.addListener(new MediaAnalyticsTracker());

        AndroidPlugin.register(App::createLocalizationPlugin);
        AndroidPlugin.register(App::createBibleServicesPlugin);

        AppStartMetrics.onApplicationPostCreate(this);
    }
}
