/*
 * Fetches the version feed via VersionApiService and compares it with the installed app's long
 * version code. It returns the feed only when the feed's code is strictly newer. Any throwable
 * from the request, the parsing or the package lookup becomes null, so null means either up to
 * date or the check failed.
 */
package com.example.mylist.data.repository

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.example.mylist.data.remote.version.VersionApiService
import com.example.mylist.data.remote.version.VersionInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 版本检查仓库：从线上 JSON 地址获取最新版本并与当前版本比较。
 */
@Singleton
class VersionCheckRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val versionApi: VersionApiService,
) {
    /**
     * 检查是否有新版本（当前 versionCode 取自已安装的应用）。
     * @param versionFeedUrl 线上版本信息 JSON 的 URL
     * @return 若有新版本返回 VersionInfo，否则 null；请求失败返回 null
     */
    suspend fun checkNewVersion(
        versionFeedUrl: String,
    ): VersionInfo? {
        return try {
            val info = versionApi.getLatestVersion(versionFeedUrl)
            val currentVersionCode =
                PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
            // For example, a feed code of 12 against an installed 11 returns info, while equal
            // codes return null.
            if (info.versionCode > currentVersionCode) info else null
        } catch (_: Throwable) {
            null
        }
    }
}
