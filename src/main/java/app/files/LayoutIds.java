/*
 * Holds one integer constant, layoutId, used as a layout id.
 */
package app.files;

public abstract class LayoutIds {
    public static final int layoutId = 2131230932;
}
