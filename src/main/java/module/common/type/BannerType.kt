/*
 * Maps each banner kind to a fixed string key held in value.
 */
package module.common.type

enum class BannerType(val value: String) {
    STORE("banner_type_store"),
    GOODS("banner_type_goods"),
    SYSTEM_ACTIVITY("banner_type_sys")

}
