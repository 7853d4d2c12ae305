package com.miretor.clique.search

/**
 * A hot-search tag: its text and the ARGB colour of its background.
 */
class HotSearchEntity(var title: String?, var color: Int)
