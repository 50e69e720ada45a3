package com.example.mylist.data.repository

import com.example.mylist.data.remote.version.VersionApiService
import com.example.mylist.data.remote.version.VersionInfo
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 版本检查仓库：从线上 JSON 地址获取最新版本并与当前版本比较。
 */
@Singleton
class VersionCheckRepository @Inject constructor(
    private val versionApi: VersionApiService,
) {
    /**
     * 检查是否有新版本（当前 versionCode 固定为 1）。
     * @param versionFeedUrl 线上版本信息 JSON 的 URL
     * @return 若有新版本返回 VersionInfo，否则 null；请求失败返回 null
     */
    suspend fun checkNewVersion(
        versionFeedUrl: String,
    ): VersionInfo? {
        return try {
            val info = versionApi.getLatestVersion(versionFeedUrl)
            // Fixed at 1, so a feed versionCode of 2 or more reports an update.
            val currentVersionCode = 1
            if (info.versionCode > currentVersionCode) info else null
        } catch (_: Throwable) {
            null
        }
    }
}
