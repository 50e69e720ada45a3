/*
 * Renders the update banner row with an icon, the new version name and optional release notes, a
 * Download button that opens the download link in another app through an ACTION_VIEW intent, and a
 * close button that hands dismissal to the view model. Every read of newVersionInfo.value uses !!,
 * so a null value while this is composed throws.
 */
package com.example.mylist.ui.screens.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.mylist.data.remote.version.VersionInfo
import com.example.mylist.theme.BrandPurple
import com.example.mylist.theme.White

@Composable
internal fun UpdateBannerContent(
    newVersionInfo: State<VersionInfo?>,
    context: Context,
    viewModel: HomeViewModel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(Icons.Outlined.AutoAwesome, null, Modifier.padding(end = 10.dp), tint = White)
        // The weight of 1f gives the text column all width left over after the icon, spacer and
        // buttons, so long notes wrap instead of pushing the buttons off screen.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("Update Available: v${newVersionInfo.value!!.versionName}", color = White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            // Null or blank notes skip the second Text; this check is what makes the !! on the
            // notes below hold.
            if (!newVersionInfo.value!!.releaseNotes.isNullOrBlank()) {
                Text(newVersionInfo.value!!.releaseNotes!!, color = White.copy(alpha = 0.9f), style = MaterialTheme.typography.bodySmall)
            }
        }
        Spacer(Modifier.width(8.dp))
        Button(
            onClick = {
                // Relative download paths are resolved against the release site
                val uriLink = if (newVersionInfo.value!!.downloadUrl.startsWith("http")) newVersionInfo.value!!.downloadUrl else "https://app-downloads.example/${newVersionInfo.value!!.downloadUrl}"
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriLink)))
            },
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = White, contentColor = BrandPurple)
        ) { Text("Download") }
        // This composable keeps no visibility state of its own; closing only calls
        // dismissUpdateBanner on the view model.
        IconButton(onClick = { viewModel.dismissUpdateBanner() }) { Icon(Icons.Default.Close, "Dismiss", tint = White) }
    }
}
