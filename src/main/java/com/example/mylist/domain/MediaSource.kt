/*
 * Lists the sources an item can come from; each name is stored as text.
 */
package com.example.mylist.domain

enum class MediaSource {
    TMDB,
    OMDB,
    JIKAN,
    COMICVINE,
    RAWG,
    CUSTOM
}
