// Stand-in for the parts of Anko the app uses: a click extension, a text colour property, a
// background task and the logger marker interface.
package org.jetbrains.anko

import android.view.View
import android.widget.TextView
import kotlin.concurrent.thread

fun View.onClick(l: (v: View?) -> Unit) {
    setOnClickListener { l(it) }
}

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

/** Runs task on a new background thread. */
fun <T> T.doAsync(task: () -> Unit) {
    thread(isDaemon = true) { task() }
}

interface AnkoLogger
