/*
 * Wraps the RAWG search reply; results is nullable, so callers must handle a missing list.
 */
package com.example.mylist.data.remote.rawg

data class RawgSearchResponse(val results: List<RawgGameResult>?)
