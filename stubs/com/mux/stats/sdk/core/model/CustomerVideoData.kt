// Replacement for Mux Data's CustomerVideoData (not served): records what it is given.
package com.mux.stats.sdk.core.model

class CustomerVideoData {
    var videoContentType: String? = null
    var videoId: String? = null
    var videoVariantId: String? = null
    var videoLanguageCode: String? = null
    var videoTitle: String? = null
    var videoDuration: Long? = null
}
