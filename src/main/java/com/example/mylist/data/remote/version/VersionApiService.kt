/*
 * Retrofit endpoint that fetches version info from a caller-supplied absolute URL.
 */
package com.example.mylist.data.remote.version

import retrofit2.http.GET
import retrofit2.http.Url

/** 版本检查接口：线上文件返回最新版本信息。 */
interface VersionApiService {
    @GET
    suspend fun getLatestVersion(@Url url: String): VersionInfo
}
