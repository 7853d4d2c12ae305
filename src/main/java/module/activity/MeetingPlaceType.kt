package module.activity

// 会场
enum class MeetingPlaceType {
	/**
	 * Passed around by ordinal, so reordering entries changes stored meanings.
	 */
	MP_MAIN, //主会场
	MP_CHILD //子会场
}
