/*
 * Reads the allowed package names from an XML resource once, at construction, and answers caller
 * checks from that set. The app's own uid and the system uid pass outright. Any other caller
 * passes only if its package is listed and owned by its uid.
 */
package landatro.platform.media.service

import android.content.Context
import android.os.Process
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

/**
 * Tells whether a media browser caller is this app, the system, or a package listed in the
 * allowed-callers XML that really owns the calling uid.
 */
class PackageValidator(
    private val context: Context,
    @XmlRes xmlResId: Int,
) {
    private val allowedPackages: Set<String> = readAllowedPackages(xmlResId)

    fun isKnownCaller(
        callingPackage: String,
        callingUid: Int,
    ): Boolean {
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) return true
        if (callingPackage !in allowedPackages) return false
        // A listed name alone proves nothing, since any caller can report it. An unknown uid gives
        // null here, which counts as false.
        return context.packageManager.getPackagesForUid(callingUid)?.contains(callingPackage) == true
    }

    private fun readAllowedPackages(xmlResId: Int): Set<String> {
        val packages = mutableSetOf<String>()
        context.resources.getXml(xmlResId).use { parser ->
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "caller") {
                    parser.getAttributeValue(null, "package")?.let { packages.add(it) }
                }
            }
        }
        return packages
    }
}
