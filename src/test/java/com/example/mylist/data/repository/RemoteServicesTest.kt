/*
 * Checks, over real HTTP calls, how MediaRepository turns each service's search answer into items
 * and when VersionCheckRepository reports an update. The search tests pin the mapped id, title,
 * source, media type, poster, rating and overview. One test rebuilds the repository from
 * AppModule's providers with a client that can never connect, to show that failures give empty
 * lists rather than exceptions.
 */
package com.example.mylist.data.repository

import com.example.mylist.BuildConfig
import com.example.mylist.app
import com.example.mylist.di.AppModule
import com.example.mylist.domain.MediaSource
import com.example.mylist.domain.MediaType
import com.google.gson.Gson
import java.net.ConnectException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MediaRepository's search rules and the version check, against the stub server (-Pstubs). */
@RunWith(RobolectricTestRunner::class)
class RemoteServicesTest {
    private val repository = app.graph.mediaRepository

    @Test
    fun tmdbAnswersMoviesAndTv() = runBlocking {
        val movie = repository.searchMovies("matrix").single()
        assertEquals(listOf("603", "The Matrix", "https://image.tmdb.org/t/p/w500/the-matrix.jpg"), listOf(movie.externalId, movie.title, movie.posterUrl))
        assertEquals(MediaSource.TMDB to MediaType.MOVIE, movie.source to movie.mediaType)
        assertEquals(8.2f, movie.externalRating)
        assertEquals("A hacker learns that his world is a simulation.", movie.overview)
        val show = repository.searchTv("breaking").single()
        assertEquals(Triple("Breaking Bad", MediaSource.TMDB, MediaType.TV), Triple(show.title, show.source, show.mediaType))
    }

    @Test
    fun noTmdbMatchFallsBackToOmdbWithItsType() = runBlocking {
        // TMDB has no match for this query, so the result must come from OMDb and keep OMDb's id
        // and source.
        val movie = repository.searchMovies("metropolis").single()
        assertEquals(Triple("tt0017136", MediaSource.OMDB, MediaType.MOVIE), Triple(movie.externalId, movie.source, movie.mediaType))
        assertNull(movie.posterUrl) // "N/A"
        val series = repository.searchTv("twin peaks").single()
        assertEquals(Triple("Twin Peaks", MediaSource.OMDB, MediaType.TV), Triple(series.title, series.source, series.mediaType))
        // The OMDb fallback for TV must not hand back the movie that matched the same query above.
        assertTrue(repository.searchTv("metropolis").isEmpty())
    }

    @Test
    fun jikanAnswersAnimeAndManga() = runBlocking {
        val anime = repository.searchAnime("bebop").single()
        assertEquals(listOf("1", "Cowboy Bebop", "https://cdn.jikan.example/anime/1.jpg"), listOf(anime.externalId, anime.title, anime.posterUrl))
        assertEquals(MediaSource.JIKAN to MediaType.ANIME, anime.source to anime.mediaType)
        val manga = repository.searchManga("berserk").single()
        assertEquals(Triple(MediaType.MANGA, 9.47f, "A mercenary swordsman fights his fate."), Triple(manga.mediaType, manga.externalRating, manga.overview))
    }

    @Test
    fun comicVineGivesTheDeckAndPrefersTheMediumImage() = runBlocking {
        val comics = repository.searchComics("a").associateBy { it.title }
        assertEquals(setOf("Watchmen", "Saga", "Akira"), comics.keys)
        assertEquals("Epic's colour edition.", comics.getValue("Akira").overview)
        assertNull(comics.getValue("Akira").externalRating)
        // Akira's poster is its medium image, while Saga's expected small image shows the fallback
        // taken when no medium image is used.
        assertEquals("https://comicvine.example/akira-medium.jpg", comics.getValue("Akira").posterUrl)
        assertEquals("https://comicvine.example/saga-small.jpg", comics.getValue("Saga").posterUrl)
    }

    @Test
    fun rawgRatingIsDoubledAndABlankReleaseDateLeavesNoOverview() = runBlocking {
        val games = repository.searchGames("o").associateBy { it.title }
        // RAWG rates out of 5 and the repository doubles it, so 9.2 stands for 4.6; the tolerance
        // absorbs float rounding in that product.
        assertEquals(9.2f, games.getValue("Hollow Knight").externalRating!!, 0.001f)
        assertEquals("Released: 2017-02-24", games.getValue("Hollow Knight").overview)
        assertEquals(MediaType.GAME, games.getValue("Portal 2").mediaType)
        assertNull(games.getValue("Red Dead Redemption 2").overview)
    }

    @Test
    fun unreachableServicesGiveEmptyLists() = runBlocking {
        // The interceptor throws before any request is sent, so every call of every API built on
        // this client fails with ConnectException.
        val offline = OkHttpClient.Builder().addInterceptor { throw ConnectException("unreachable") }.build()
        val gson = Gson()
        // Only the HTTP client differs from the app's own graph; the DAO still comes from the
        // app's database.
        val repository = MediaRepository_Factory.newInstance(
            AppModule.provideMediaItemDao(AppModule.provideDatabase(app)),
            AppModule.provideTmdbApi(offline, gson), AppModule.provideOmdbApi(offline, gson),
            AppModule.provideJikanApi(offline, gson), AppModule.provideComicVineApi(offline, gson),
            AppModule.provideRawgApi(offline, gson),
        )
        // List equality compares element by element, so each of the six searches must return an
        // empty list; a thrown exception fails the test instead.
        assertEquals(
            List(6) { emptyList<Any>() },
            listOf(
                repository.searchMovies("matrix"), repository.searchTv("breaking"), repository.searchAnime("bebop"),
                repository.searchManga("berserk"), repository.searchComics("saga"), repository.searchGames("portal"),
            ),
        )
    }

    @Test
    fun aFeedAtTheInstalledVersionOrNoAnswerGivesNoUpdate() = runBlocking {
        val versions = VersionCheckRepository_Factory.newInstance(app, AppModule.provideVersionApi(AppModule.provideDefaultOkHttp(), Gson()))
        // Drops the last path segment, so x/y/feed.json gives x/y and the other feeds are looked
        // up beside it.
        val feeds = BuildConfig.VERSION_FEED_URL.substringBeforeLast('/')
        assertEquals("1.1.0", versions.checkNewVersion(BuildConfig.VERSION_FEED_URL)?.versionName)
        assertNull(versions.checkNewVersion("$feeds/version-current.json"))
        // A feed with no document behind it counts as no update rather than as a failure.
        assertNull(versions.checkNewVersion("$feeds/missing.json"))
        // Raising the installed version code to 2 makes the same feed's 1.1.0 no longer count as
        // newer, so the check reads the installed version code.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2
        assertNull(versions.checkNewVersion(BuildConfig.VERSION_FEED_URL))
    }
}
