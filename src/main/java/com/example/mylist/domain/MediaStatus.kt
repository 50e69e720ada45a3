/*
 * Progress states; displayName is the label, while the constant name is stored.
 */
package com.example.mylist.domain

enum class MediaStatus(val displayName: String) {
    PLANNED("Planned"),
    IN_PROGRESS("In Progress"),
    COMPLETED("Completed"),
    DROPPED("Dropped"),
    ON_HOLD("On Hold")
}
