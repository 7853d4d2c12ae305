/*
 * Page kinds, goods or merchant, carrying integer codes 1 and 2.
 */
package module.video.detail

enum class PageType(val value:Int){
    GOODS(1),
    MERCHANT(2)
}
