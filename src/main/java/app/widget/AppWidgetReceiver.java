package app.widget;

import android.appwidget.AppWidgetProvider;

/**
 * The home-screen widget's provider. Its views come from the Dart side through
 * AppWidgetHandler.updateWidget, so it adds nothing to the base.
 */
public class AppWidgetReceiver extends AppWidgetProvider {
}
