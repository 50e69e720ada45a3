package com.example.mylist.data.remote.tmdb

/**
 * TMDB gives a poster as a path such as "/abc.jpg"; null stays null.
 */
fun String?.toTmdbPosterUrl(): String? = this?.let { "https://image.tmdb.org/t/p/w500$it" }
