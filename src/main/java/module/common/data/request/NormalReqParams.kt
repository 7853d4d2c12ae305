/*
 * Gathers request parameters in a map and turns them into one JSON string via GsonUtils. The
 * constructor sets the language keys before any other parameter is added.
 */
package module.common.data.request

import module.common.utils.GsonUtils

/**
 * @brief 默认普通请求参数
 */
class NormalReqParams(language: Int) {

    private val params = mutableMapOf<String, Any?>()

    init {
        setLanguage(language)
    }

    fun setLanguage(language: Int) {
        // Both keys always carry the same value.
        params["languageMarket"] = language
        params["cateLanguage"] = language
    }

    fun getLanguage() = params["languageMarket"] as Int
    fun setParams(key: String, value: Any?) {
        params[key] = value
    }

    /**
     * @brief 转换成json字符串
     */
    fun toJsonString(): String {
        return GsonUtils.toJson(params)
    }


}
