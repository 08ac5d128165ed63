/*
 * Holds two integer string ids, for the file-services notification title and message.
 */
package app.files;

public abstract class StringIds {
    public static final int fileServicesNotificationTitle = 2131820604;
    public static final int fileServicesNotificationMessage = 2131820605;
}
