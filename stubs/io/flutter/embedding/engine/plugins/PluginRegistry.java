// Stand-in for the Flutter embedding (not served by any registry): io.flutter.embedding.engine.plugins.PluginRegistry.
package io.flutter.embedding.engine.plugins;

/** The plugins of one FlutterEngine, at most one per class. */
public interface PluginRegistry {
    /** Adds and attaches the plugin; a second plugin of the same class is ignored. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches and removes the plugin of this class, if any. */
    void remove(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches and removes every plugin. */
    void removeAll();
}
