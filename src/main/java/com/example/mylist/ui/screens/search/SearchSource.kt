/*
 * Lists the search categories, each pairing a constant with its display label.
 */
package com.example.mylist.ui.screens.search

enum class SearchSource(val displayName: String) {
    ALL("All Categories"),
    MOVIES_TV("Movies & TV"),
    ANIME_MANGA("Anime & Manga"),
    COMICS("Comics"),
    GAMES("Games")
}
