package com.dradalio.app.ui.view

import androidx.databinding.ObservableField

/**
 * The side bar state that its binding shows: the word it currently shows.
 */
class SideBar {
    val showWord = ObservableField<String>()
}
