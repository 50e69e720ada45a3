/*
 * Replacement for the remote services MyList calls (TMDB, OMDb, Jikan, Comic Vine, RAWG and the
 * version feed), which can't be reached from here: one small HTTP server on this machine that
 * serves only the endpoints the app's Retrofit interfaces call, from stubs/catalogue.json, in
 * each service's JSON shape. Searches filter the catalogue by the query; a service that needs a
 * key refuses a request without one, as it would.
 * Run: java -cp <classes, gson, kotlin-stdlib> stubserver.StubServerKt PORT CATALOGUE
 * (pom.xml's profile "stubs" starts it during the build and points the app's settings at it).
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

private val gson = Gson()

fun main(args: Array<String>) {
    val catalogue = JsonParser.parseString(File(args[1]).readText()).asJsonObject
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), args[0].toInt()), 0)
    server.createContext("/") { exchange ->
        val params = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (name, value) = it.split('=', limit = 2)
            name to URLDecoder.decode(value, "UTF-8")
        }
        val (status, body) = answer(catalogue, exchange.requestURI.path, params)
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
    server.start()
    println("Stub server on http://127.0.0.1:${args[0]}/")
}

private fun json(vararg fields: Pair<String, Any?>): JsonElement = gson.toJsonTree(mapOf(*fields))

/** The catalogue section's entries whose title field holds the query, ignoring case. */
private fun JsonObject.search(section: String, titleField: String, query: String?): List<JsonObject> =
    getAsJsonArray(section).map { it.asJsonObject }
        .filter { !query.isNullOrBlank() && it[titleField].asString.contains(query.trim(), ignoreCase = true) }

private fun answer(catalogue: JsonObject, path: String, params: Map<String, String>): Pair<Int, JsonElement> {
    fun missing(key: String) = params[key].isNullOrBlank()
    return when (path) {
        "/tmdb/search/movie", "/tmdb/search/tv" ->
            if (missing("api_key")) {
                401 to json("status_code" to 7, "status_message" to "Invalid API key: You must be granted a valid key.")
            } else {
                val tv = path.endsWith("tv")
                // Matching is a plain substring test on the title, while TMDB's search matches
                // more loosely and ranks its results.
                val results = catalogue.search(if (tv) "tmdb_tv" else "tmdb_movie", if (tv) "name" else "title", params["query"])
                // Every match comes back on one page, and the answer has no total_pages field,
                // which TMDB's search answers include.
                200 to json("page" to 1, "results" to results, "total_results" to results.size)
            }
        "/omdb/" -> {
            val results = catalogue.search("omdb", "Title", params["s"])
                .filter { params["type"] == null || it["Type"].asString == params["type"] }
            when {
                missing("apikey") -> 401 to json("Response" to "False", "Error" to "No API key provided.")
                results.isEmpty() -> 200 to json("Response" to "False", "Error" to "Movie not found!")
                else -> 200 to json("Search" to results, "totalResults" to results.size.toString(), "Response" to "True")
            }
        }
        "/jikan/anime", "/jikan/manga" -> {
            val results = catalogue.search("jikan_" + path.substringAfterLast('/'), "title", params["q"])
            200 to json("data" to results.take(params["limit"]?.toIntOrNull() ?: 25))
        }
        "/comicvine/search/" ->
            if (missing("api_key")) {
                401 to json("error" to "Invalid API Key", "status_code" to 100, "results" to JsonArray())
            } else {
                // Only the fields named in field_list come back.
                val fields = params["field_list"]?.split(',')
                val resources = params["resources"]?.split(',')
                val results = catalogue.search("comicvine", "name", params["query"])
                    .filter { resources == null || it["resource_type"].asString in resources }
                    .map { result -> JsonObject().apply { result.entrySet().filter { fields == null || it.key in fields }.forEach { add(it.key, it.value) } } }
                200 to json("error" to "OK", "status_code" to 1, "results" to results)
            }
        "/rawg/games" ->
            if (missing("key")) {
                401 to json("error" to "The key parameter is not provided")
            } else {
                val results = catalogue.search("rawg", "name", params["search"])
                // All matches come back in one answer with no next or previous fields, while RAWG
                // pages its results and links the pages.
                200 to json("count" to results.size, "results" to results)
            }
        else -> catalogue.getAsJsonObject("feeds")[path.removePrefix("/")]?.let { 200 to it }
            ?: (404 to json("error" to "Not found"))
    }
}
