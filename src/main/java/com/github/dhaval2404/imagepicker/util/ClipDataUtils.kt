/*
 * Reads every ClipData item's Uri in index order, either passing each to a callback or gathering
 * them into a new list.
 */
package com.github.dhaval2404.imagepicker.util

import android.content.ClipData
import android.net.Uri

fun ClipData.forEach(callback: (uri: Uri) -> Unit) {
    (0 until itemCount).forEach { index ->
        callback(getItemAt(index).uri)
    }
}

fun ClipData.getUris(): List<Uri> {
    val uris = arrayListOf<Uri>()
    forEach {
        uris.add(it)
    }
    return uris
}
