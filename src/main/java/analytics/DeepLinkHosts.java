/*
 * Holds ten scheme-plus-host strings, http and https for each of five hosts, in one static set;
 * getHosts returns that same set instance on every call.
 */
package analytics;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public abstract class DeepLinkHosts {
    /**
     * Built with Kotlin's setOf, so iteration follows the listed order and any duplicate entry
     * would collapse.
     */
    public static final Set<String> hosts = SetsKt.setOf(new String[]{
            "http://reader.example",
            "https://reader.example",
            "http://reader-alt.example",
            "https://reader-alt.example",
            "http://go.reader.example",
            "https://go.reader.example",
            "http://go.reader-alt.example",
            "https://go.reader-alt.example",
            "http://circle.example",
            "https://circle.example"
    });

    @NotNull
    public static Set<String> getHosts() {
        return hosts;
    }
}
