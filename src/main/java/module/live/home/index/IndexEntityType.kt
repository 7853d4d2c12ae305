package module.live.home.index

/**预告 0
直播中 1
回放 2
开播预告 3
 * **/
enum class IndexEntityType(val value:Int){
    /**
     * Values are the view-type ids IndexAdapter registers, so they must stay distinct.
     */
    ADVANCE_NOTICE(0),
    LIVING(1),
    HISTORY(2),
    PAUSE(3)
}
