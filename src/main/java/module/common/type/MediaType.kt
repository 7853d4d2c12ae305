/*
 * Two string constants, "1" and "2", grouped in a companion rather than an enum.
 */
package module.common.type

class MediaType {
    companion object {
        /**多内容*/
        const val MULTI_CONTENT = "1"
        /**入门视频*/
        const val IN_VIDEO = "2"
    }
}
