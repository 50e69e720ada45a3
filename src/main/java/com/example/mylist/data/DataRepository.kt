/*
 * One read method, so callers collect the Flow rather than querying once.
 */
package com.example.mylist.data

import kotlinx.coroutines.flow.Flow

/**
 * The data behind MainScreenViewModel: one string per library item.
 */
interface DataRepository {
    fun getData(): Flow<List<String>>
}
