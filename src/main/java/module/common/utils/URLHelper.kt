package module.common.utils

import module.common.type.LanguageType

class URLHelper private constructor(){

    private object Holder {val holder = URLHelper()}

    companion object {
        val instance: URLHelper = Holder.holder
    }

    fun getFullUrl(url: String, language: Int): String{
        // LanguageType.CN picks one host and any other value picks the other. The url is appended
        // unchanged.
        // The system property velvinex.server (e.g. http://127.0.0.1:7002/) replaces the host.
        System.getProperty("velvinex.server")?.let { return it + url }
        return (if(language == LanguageType.CN.value) "http://203.0.113.10:7002/" else "http://203.0.113.20:7002/") + url
    }
}
