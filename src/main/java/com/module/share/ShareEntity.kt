package com.module.share

/** What the share popup offers: a title, a text, a link and a picture url. */
class ShareEntity {
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var showBitmapUrl: String? = null
    var contentType: Type = Type.WEB

    enum class Type { WEB }
}
