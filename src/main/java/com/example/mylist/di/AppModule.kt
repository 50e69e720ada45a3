/*
 * Provider functions that AppComponent calls directly or through their factories. Every Retrofit
 * service is built by one helper from a base URL, an OkHttp client and the shared Gson. @Singleton
 * marks the ones AppComponent caches.
 */
package com.example.mylist.di

import android.content.Context
import androidx.room.Room
import com.example.mylist.BuildConfig
import com.example.mylist.data.local.MediaItemDao
import com.example.mylist.data.local.MyListDatabase
import com.example.mylist.data.remote.comicvine.ComicVineApiService
import com.example.mylist.data.remote.jikan.JikanApiService
import com.example.mylist.data.remote.omdb.OmdbApiService
import com.example.mylist.data.remote.rawg.RawgApiService
import com.example.mylist.data.remote.tmdb.TmdbApiService
import com.example.mylist.data.remote.version.VersionApiService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base URLs come from BuildConfig, so a build can point every service elsewhere.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Connect and read limits of 15 seconds each; a slower call fails with a timeout exception.
     */
    @Provides @Singleton
    fun provideDefaultOkHttp(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /** Jikan answers slowly under load, so its client waits longer. */
    @Provides @Singleton
    fun provideJikanOkHttp(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Default settings, shared by all the converters.
     */
    @Provides @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * reified T lets callers name only the interface. Retrofit rejects a base URL that does not
     * end in '/', which is why the version feed's URL is cut back to its folder, so
     * "a/b/feed.json" becomes "a/b/".
     */
    private inline fun <reified T> service(baseUrl: String, okHttpClient: OkHttpClient, gson: Gson): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(T::class.java)

    @Provides @Singleton
    fun provideTmdbApi(okHttpClient: OkHttpClient, gson: Gson): TmdbApiService =
        service(BuildConfig.TMDB_BASE_URL, okHttpClient, gson)

    /**
     * OMDb, ComicVine and RAWG are all given the default client.
     */
    @Provides @Singleton
    fun provideOmdbApi(okHttpClient: OkHttpClient, gson: Gson): OmdbApiService =
        service(BuildConfig.OMDB_BASE_URL, okHttpClient, gson)

    /**
     * AppComponent passes the Jikan client here; the other services get the default one.
     */
    @Provides @Singleton
    fun provideJikanApi(okHttpClient: OkHttpClient, gson: Gson): JikanApiService =
        service(BuildConfig.JIKAN_BASE_URL, okHttpClient, gson)

    @Provides @Singleton
    fun provideComicVineApi(okHttpClient: OkHttpClient, gson: Gson): ComicVineApiService =
        service(BuildConfig.COMIC_VINE_BASE_URL, okHttpClient, gson)

    @Provides @Singleton
    fun provideRawgApi(okHttpClient: OkHttpClient, gson: Gson): RawgApiService =
        service(BuildConfig.RAWG_BASE_URL, okHttpClient, gson)

    /** The feed is fetched by its full URL; the base URL is only the feed's folder. */
    @Provides @Singleton
    fun provideVersionApi(okHttpClient: OkHttpClient, gson: Gson): VersionApiService =
        service(BuildConfig.VERSION_FEED_URL.substringBeforeLast('/') + "/", okHttpClient, gson)

    /**
     * Opened under the file name mylist.db in the app's database directory.
     */
    @Provides @Singleton
    fun provideDatabase(context: Context): MyListDatabase =
        Room.databaseBuilder(context, MyListDatabase::class.java, "mylist.db").build()

    /**
     * Unscoped, so each call asks the database for its DAO.
     */
    @Provides
    fun provideMediaItemDao(database: MyListDatabase): MediaItemDao = database.mediaItemDao()

    /**
     * Both wrap the default Firebase app's instances, so other classes receive them as
     * dependencies.
     */
    @Provides @Singleton
    fun provideFirebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    @Provides @Singleton
    fun provideFirebaseFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()
}
