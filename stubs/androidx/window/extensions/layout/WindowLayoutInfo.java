// Stand-in for androidx.window.extensions' WindowLayoutInfo (not served): a window layout the device reports.
package androidx.window.extensions.layout;

/**
 * Empty here, unlike the extensions class, which lists the reported display features.
 */
public class WindowLayoutInfo {
}
