/*
 * Stacks the message above the button in a full-screen column padded by 16 dp and centered both
 * ways, with texts from string resources so they follow the device language.
 */
package com.ralnenix.ogkit.download.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/** Tells that the download has started, with a button back to where the user came from. */
@Composable
fun DownloadContent(onBack: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.download_started))
        // The 16 dp top padding spaces the button from the message; a click does nothing but call
        // onBack.
        Button(onClick = onBack, modifier = Modifier.padding(top = 16.dp)) { Text(stringResource(R.string.download_back)) }
    }
}
