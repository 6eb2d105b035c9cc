/*
 * Stands in for the maker's backend, which can't be had here: one small HTTP server on this
 * machine (JDK com.sun.net.httpserver). Its state lives in memory, seeded from stubs/data.json,
 * and each area of the app registers its endpoints from its own file (CoreApi.kt, ...).
 * Paths are matched case-insensitively; parameters come from the `&k=v` tail that the app puts
 * on paths, the query string, form fields and multipart parts; JSON bodies are parsed as such.
 */
package id.co.dravavel.retail.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer(port: Int = 0, val data: JSONObject = JSONObject(File(DATA_FILE).readText())) {

    /** One request: its path segments (decoded), parameters, JSON body, uploaded files. */
    class Call(
        val method: String,
        val segments: List<String>,
        val params: MutableMap<String, String>,
        val json: JSONObject?,
        val files: Map<String, ByteArray>,
        val headers: Map<String, String>,
    ) {
        /** A value from the JSON body or the parameters. */
        fun arg(name: String): String? =
            json?.let { if (it.has(name) && !it.isNull(name)) it.get(name).toString() else null } ?: params[name]
    }

    class Reply(val status: Int, val body: ByteArray, val type: String = "application/json")

    private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Any)

    private val routes = ArrayList<Route>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The base the app's ActionUrl points at, ending in '/'. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        CoreApi.register(this)
        HomeApi.register(this)
        WebApi.register(this)
        WagesApi.register(this)
        PoiApi.register(this)
        NotifApi.register(this)
        AuditQuestionApi.register(this)
        AuditApi.register(this)
        IndomaretApi.register(this)
        SetoranApi.register(this)
        TicketApi.register(this)
        server.createContext("/") { ex -> serve(ex) }
    }

    /**
     * `pattern` is a path such as "OperatorWages/GetMyWages/{year}/{month}/{empno}"; it is matched
     * in lower case, parameter names included.
     */
    fun route(method: String, pattern: String, handler: (Call) -> Any) {
        routes += Route(method, pattern.trim('/').lowercase().split('/'), handler)
    }

    fun get(pattern: String, handler: (Call) -> Any) = route("GET", pattern, handler)
    fun post(pattern: String, handler: (Call) -> Any) = route("POST", pattern, handler)

    /** A table of the seeded data, by name. */
    fun table(name: String): JSONArray = data.optJSONArray(name) ?: JSONArray().also { data.put(name, it) }

    /** The rows of a table. */
    fun rows(name: String): List<JSONObject> = table(name).let { t -> (0 until t.length()).map { t.getJSONObject(it) } }

    fun start(): StubServer = apply { server.start() }
    fun stop() = server.stop(0)

    private fun serve(ex: HttpExchange) {
        val reply = try {
            val call = parse(ex)
            val segments = call.segments.map { it.lowercase() }
            val route = routes.firstOrNull { r -> r.method == ex.requestMethod && matches(r.pattern, segments, call) }
            if (route == null) Reply(404, """{"Message":"No endpoint ${ex.requestURI}"}""".toByteArray())
            else toReply(route.handler(call))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, JSONObject().put("Message", e.toString()).toString().toByteArray())
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    private fun matches(pattern: List<String>, segments: List<String>, call: Call): Boolean {
        if (pattern.size != segments.size) return false
        val captured = HashMap<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            if (p.startsWith("{")) captured[p.trim('{', '}')] = call.segments[i]
            else if (p != segments[i]) return false
        }
        captured.forEach { (k, v) -> call.params[k] = v }
        return true
    }

    private fun toReply(result: Any): Reply = when (result) {
        is Reply -> result
        is ByteArray -> Reply(200, result, "application/octet-stream")
        is JSONObject, is JSONArray -> Reply(200, result.toString().toByteArray())
        else -> Reply(200, result.toString().toByteArray(), "text/html; charset=utf-8")
    }

    private fun parse(ex: HttpExchange): Call {
        val raw = ex.requestURI.rawPath.trim('/')
        val params = LinkedHashMap<String, String>()
        // the app appends parameters to the path after '&', with no '?'
        val path = raw.substringBefore('&')
        if (raw.contains('&')) readPairs(raw.substringAfter('&'), params)
        ex.requestURI.rawQuery?.let { readPairs(it, params) }
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
        val body = ex.requestBody.readBytes()
        val type = headers["content-type"] ?: ""
        var json: JSONObject? = null
        val files = HashMap<String, ByteArray>()
        val text = String(body, Charsets.UTF_8).trim()
        when {
            type.startsWith("multipart/") -> readMultipart(body, type.substringAfter("boundary=").trim('"'), params, files)
            text.startsWith("{") -> json = JSONObject(text)
            type.contains("x-www-form-urlencoded") || text.contains('=') -> readPairs(text, params)
        }
        val segments = path.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        return Call(ex.requestMethod, segments, params, json, files, headers)
    }

    private fun readPairs(s: String, into: MutableMap<String, String>) {
        for (pair in s.split('&')) if (pair.isNotEmpty()) {
            into[URLDecoder.decode(pair.substringBefore('='), "UTF-8")] = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }
    }

    private fun readMultipart(body: ByteArray, boundary: String, params: MutableMap<String, String>, files: MutableMap<String, ByteArray>) {
        val latin = String(body, Charsets.ISO_8859_1)
        for (part in latin.split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n", "")
            if (head.isEmpty()) continue
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName != null) {
                files[name] = content.toByteArray(Charsets.ISO_8859_1)
                params[name] = fileName
            } else params[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
    }

    companion object {
        /** The seed data; the build runs from the project's root. */
        const val DATA_FILE = "stubs/data.json"

        /** Runs the server on its own: `port` (default 8080) is the one ActionUrl's default names. */
        @JvmStatic
        fun main(args: Array<String>) {
            val s = StubServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("stub server at ${s.url}")
        }
    }
}
