package module.common.event.entity

import module.common.data.entiry.Gift

/**
 * The gift picked in the gift list and how many of it to give.
 */
class EGiveGift {
    var selectGift: Gift? = null
    var selectedNumber: String? = null
}
