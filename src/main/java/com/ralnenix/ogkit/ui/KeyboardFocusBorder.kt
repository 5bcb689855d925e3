package com.ralnenix.ogkit.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Draws a border around the element while it has the keyboard focus. */
fun Modifier.keyboardFocusBorder(): Modifier = composed {
    var focused by remember { mutableStateOf(false) }
    onFocusChanged { focused = it.isFocused }.border(2.dp, if (focused) Color.Black else Color.Transparent)
}

/** Like [keyboardFocusBorder], with the border drawn inside the element's bounds. */
fun Modifier.keyboardFocusBorderInner(): Modifier = composed {
    var focused by remember { mutableStateOf(false) }
    onFocusChanged { focused = it.isFocused }.padding(2.dp).border(2.dp, if (focused) Color.Black else Color.Transparent)
}
