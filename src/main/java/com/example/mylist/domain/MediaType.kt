/*
 * Media kinds with plural labels; the constant name, not the label, is stored.
 */
package com.example.mylist.domain

enum class MediaType(val displayName: String) {
    MOVIE("Movies"),
    TV("TV Shows"),
    ANIME("Anime"),
    MANGA("Manga"),
    COMIC("Comics"),
    GAME("Games")
}
