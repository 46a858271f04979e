// Stand-in of the studio's backend, which can't be had here: a small HTTP server (OkHttp's
// MockWebServer with a dispatcher) on a loopback port, serving every endpoint the app's Retrofit
// services, its Volley sources and the sign-in session call, from the seed data in BackendSeed.kt.
// It keeps state: bookings show up in the visits and cancels remove them, waitlists keep their
// order, profile updates, waiver acceptance, review votes and abuse reports change what later
// calls return. Unknown ids give 404 with {"errorCode", "message"}, as the clients expect.
// Start it with BackendStandIn.start(), which points the app's base-URL setting at it.
package backend

import com.google.gson.Gson
import com.weldaza.fma.BACKEND_URL_PROPERTY
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class BackendStandIn private constructor() : Dispatcher() {

    private val server = MockWebServer()
    private val gson = Gson()
    private val seed = JsonParser.parseString(SEED_JSON).asJsonObject
    private val zone = ZoneId.of("America/Chicago")
    private val tokens = mutableMapOf<String, JsonObject>()
    private val bookings = mutableListOf<Booking>()
    private val relations = mutableMapOf<Pair<String, Long>, String>()
    private val blocked = mutableMapOf<String, MutableSet<Long>>()
    private var nextVisitId = 50_000L

    /** The base URL the app's setting is pointed at. */
    val baseUrl: String get() = server.url("/").toString()

    private class Booking(val id: Long, val memberId: String, val classId: Long, val waitlisted: Boolean, val signedIn: Boolean)

    private class Fail(val code: Int, val errorCode: String, message: String) : Exception(message)

    init {
        for (member in seed.arr("members").map { it.asJsonObject }) {
            for (visit in member.arr("visits").map { it.asJsonObject }) {
                bookings += Booking(nextVisitId++, member.s("identityUserId"), visit.l("classId"), false, visit.b("signedIn"))
            }
        }
    }

    fun stop() = server.shutdown()

    /** Ends every member's session, as a password change would: their tokens are refused from now on. */
    fun revokeTokens() = tokens.clear()

    override fun dispatch(request: RecordedRequest): MockResponse = try {
        val json = route(request)
        MockResponse().setHeader("Content-Type", "application/json").setBody(json?.toString() ?: "{}")
    } catch (e: Fail) {
        error(e.code, e.errorCode, e.message)
    }

    private fun error(code: Int, errorCode: String, message: String?) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(JsonObject().apply { addProperty("errorCode", errorCode); addProperty("message", message) }.toString())

    private fun route(r: RecordedRequest): JsonElement? {
        val url = r.requestUrl!!
        val p = url.pathSegments
        // Ids (numbers, user ids, country codes) match "#".
        val key = "${r.method} " + p.mapIndexed { i, it ->
            if (it.any(Char::isDigit) || it.startsWith("u-") || p.getOrNull(i - 1) == "countries") "#" else it
        }.joinToString("/")
        fun q(name: String) = url.queryParameter(name)
        return when (key) {
            "POST rest/auth/token" -> signIn(body(r))
            "GET Users/Staff" -> site(r.getHeader("SiteId")).arr("staff")
                .filter { s -> url.queryParameterValues("request.staffIds").let { it.isEmpty() || s.asJsonObject.s("id") in it } }.toJsonArray()
            "POST rest/user/#/visits" -> book(user(r, p[2]), site(r.getHeader("SiteId")), body(r).l("classId"), waitlist = false)
            "POST rest/user/#/waitlist" -> book(user(r, p[2]), site(r.getHeader("SiteId")), body(r).l("classId"), waitlist = true)
            "DELETE rest/user/#/visits/#" -> cancel(user(r, p[2]), p[4].toLong(), waitlist = false)
            "DELETE rest/user/#/waitlist/#" -> cancel(user(r, p[2]), p[4].toLong(), waitlist = true)
            "GET rest/user/#/visits" -> visits(user(r, p[2]), url::queryParameter)
            "GET rest/user/#/visits/#/cancellation" -> cancellation(user(r, p[2]), p[4].toLong())
            "GET rest/user/#/passes" -> passes(user(r, p[2]), q("active"), q("subscriberIds"), q("maximumSessionsRemaining"))
            "GET rest/sites/#/settings" -> site(p[2]).arr("settings")
                .filter { s -> url.queryParameterValues("names").let { it.isEmpty() || s.asJsonObject.s("name") in it } }.toJsonArray()
            "GET rest/subscribers/#/info" -> obj("hasConsumerIdentity" to site(p[2]).get("hasConsumerIdentity"))
            "GET rest/subscribers/#/tabs" -> obj("tabs" to site(p[2]).arr("tabs")
                .filter { q("includeInactive") == "true" || !it.asJsonObject.b("inactive") }.toJsonArray())
            "GET rest/pos/#/categories" -> siteOrGym(p[2]).obj("categories")
            "GET rest/owners/#" -> owner(p[2]).obj("checkUser")
            "GET rest/owners/#/gyms" -> owner(p[2]).getAsJsonArray("gyms")
            "GET rest/gyms/#" -> seed.obj("gymInfos").get(p[2]) ?: throw Fail(404, "GymNotFound", "No gym ${p[2]}")
            "GET rest/countries" -> seed.getAsJsonArray("countries")
            "GET rest/countries/#/provinces" ->
                seed.obj("provinces").get(p[2]) ?: throw Fail(404, "CountryNotFound", "No country ${p[2]}")
            "GET rest/sites/#/session-types" -> site(p[2]).arr("sessionTypes")
                .filter { t -> url.queryParameterValues("programIds").let { it.isEmpty() || t.asJsonObject.s("programId") in it } }.toJsonArray()
            "GET rest/sites/#/classes" -> classes(site(p[2]), p[2], r, url::queryParameter, url.queryParameterValues("programIds"))
            "GET rest/session-types/#/bookable-times" -> bookableTimes(site(r.getHeader("SiteId")), p[2].toLong(), url::queryParameter,
                url.queryParameterValues("staffIds").filterNotNull())
            "POST rest/clients/me" -> client(member(r), body(r).s("siteId")).let {
                obj("id" to obj("value" to it.get("checkInId")), "uniqueId" to obj("value" to it.get("uniqueId")),
                    "firstName" to member(r).get("firstName"), "lastName" to member(r).get("lastName"))
            }
            "GET rest/clients/#/card" -> client(member(r), r.getHeader("SiteId")).takeIf { it.s("uniqueId") == p[2] }?.get("card")
                ?.takeUnless { it.isJsonNull } ?: throw Fail(404, "CardNotFound", "No card for client ${p[2]}")
            "GET rest/clients/me/purchases" -> purchases(member(r), site(r.getHeader("SiteId")), url::queryParameter)
            "GET rest/reviews" -> member(r).let { m -> seed.arr("reviews").filter { it.asJsonObject.s("userId") == m.s("identityUserId") }.toJsonArray() }
            "GET rest/reviews/#" -> review(p[2].toLong())
            "GET rest/reviews/#/relation" -> review(p[2].toLong()).let { rating -> member(r).s("identityUserId").let { id ->
                gson.toJsonTree(if (rating.s("userId") == id) "Author" else relations[id to rating.l("id")] ?: "None")
            } }
            "POST rest/reviews/#/up-vote" -> vote(member(r), review(p[2].toLong()), "UpVote")
            "POST rest/reviews/#/down-vote" -> vote(member(r), review(p[2].toLong()), "DownVote")
            "POST rest/reviews/#/abuse" -> review(p[2].toLong()).let { rating ->
                member(r)
                blocked.getOrPut("${rating.s("siteId")}/${rating.s("locationId")}") { mutableSetOf() } += rating.l("id")
                null
            }
            "GET rest/sites/#/locations/#/blocked-reviews" -> gson.toJsonTree(blocked["${p[2]}/${siteLocation(p[4])}"].orEmpty())
            "GET rest/connect/sites/#/users/#/profile" -> client(user(r, p[5]), p[3]).obj("profile")
            "PUT rest/connect/sites/#/users/#/profile" -> updateProfile(client(user(r, p[5]), p[3]), body(r))
            "PUT rest/identity/users/#/business-links/#" -> client(user(r, p[3]), p[5]).let {
                obj("userId" to gson.toJsonTree(p[3]), "siteId" to gson.toJsonTree(p[5].toLong()), "clientId" to it.get("uniqueId"))
            }
            "GET rest/sites/#/liability-release" -> site(p[2]).obj("liabilityRelease")
            "GET rest/sites/#/required-fields" -> obj("requiredClientFields" to site(p[2]).getAsJsonArray("requiredFields"))
            "GET rest/sites/#/referral-types" -> obj("clientReferralTypes" to site(p[2]).getAsJsonArray("referralTypes"))
            "GET rest/sites/#/gender-options" -> site(p[2]).arr("genderOptions").filter {
                (q("includeInactive") == "true" || it.asJsonObject.b("isActive")) && (q("includeSystem") == "true" || !it.asJsonObject.b("isSystem"))
            }.toJsonArray()
            "POST rest/sites/#/clients/#/waiver" -> acceptWaiver(client(member(r), p[2]), p[4], body(r))
            else -> throw Fail(404, "NotFound", "No endpoint ${r.method} ${url.encodedPath}")
        }
    }

    private fun signIn(credentials: JsonObject): JsonElement {
        val member = seed.arr("members").map { it.asJsonObject }.firstOrNull {
            it.s("email") == credentials.s("username") && it.s("password") == credentials.s("password")
        }
        if (member == null || credentials.s("applicationScope") != seed.s("scope")) {
            throw Fail(401, "InvalidCredentials", "Wrong user name, password or scope")
        }
        val token = "tok-" + UUID.randomUUID()
        tokens[token] = member
        return obj("userId" to member.get("identityUserId"), "value" to gson.toJsonTree(token),
            "firstName" to member.get("firstName"), "lastName" to member.get("lastName"), "email" to member.get("email"))
    }

    private fun member(r: RecordedRequest): JsonObject =
        tokens[r.getHeader("Authorization")?.removePrefix("Bearer ")] ?: throw Fail(401, "Unauthorized", "Not signed in")

    /** The signed-in member, who must be the user the path names. */
    private fun user(r: RecordedRequest, userId: String): JsonObject =
        member(r).takeIf { it.s("identityUserId") == userId } ?: throw Fail(404, "UserNotFound", "No user $userId")

    private fun site(siteId: String?): JsonObject =
        seed.obj("sites").get(siteId.orEmpty())?.asJsonObject ?: throw Fail(404, "SiteNotFound", "No site $siteId")

    /** A site by its id, or the site of a gym (location) by the gym's id. */
    private fun siteOrGym(id: String): JsonObject = seed.obj("sites").get(id)?.asJsonObject
        ?: site(owner("1042").arr("gyms").map { it.asJsonObject }.firstOrNull { it.s("id") == id }?.s("studioId"))

    /** A gym's (location's) id stands for its location at its site; a site location id for itself. */
    private fun siteLocation(id: String): String =
        owner("1042").arr("gyms").map { it.asJsonObject }.firstOrNull { it.s("id") == id }?.s("locationId") ?: id

    private fun owner(ownerId: String): JsonObject =
        seed.obj("owners").get(ownerId)?.asJsonObject ?: throw Fail(404, "OwnerNotFound", "No owner $ownerId")

    private fun client(member: JsonObject, siteId: String?): JsonObject =
        member.obj("clients").get(siteId.orEmpty())?.asJsonObject ?: throw Fail(404, "ClientNotFound", "No client at site $siteId")

    private fun review(ratingId: Long): JsonObject =
        seed.arr("reviews").map { it.asJsonObject }.firstOrNull { it.l("id") == ratingId } ?: throw Fail(404, "ReviewNotFound", "No review $ratingId")

    private fun classOf(classId: Long): JsonObject =
        seed.arr("classes").map { it.asJsonObject }.firstOrNull { it.l("id") == classId } ?: throw Fail(404, "ClassNotFound", "No class $classId")

    private fun start(cls: JsonObject): LocalDateTime =
        LocalDate.now(zone).plusDays(cls.l("dayOffset")).atTime(java.time.LocalTime.parse(cls.s("startTime")))

    private fun registered(cls: JsonObject) = cls.i("registered") + bookings.count { it.classId == cls.l("id") && !it.waitlisted }

    private fun book(member: JsonObject, site: JsonObject, classId: Long, waitlist: Boolean): JsonElement {
        val cls = classOf(classId).takeIf { seed.obj("sites").get(it.s("siteId")) == site } ?: throw Fail(404, "ClassNotFound", "No class $classId here")
        val memberId = member.s("identityUserId")
        if (bookings.any { it.memberId == memberId && it.classId == classId }) throw Fail(409, "AlreadyBooked", "Already booked or waitlisted")
        if (start(cls) < LocalDateTime.now(zone)) throw Fail(400, "ClassStarted", "The class has started")
        val full = registered(cls) >= cls.i("capacity")
        if (full && !waitlist) throw Fail(409, "ClassFull", "The class is full")
        if (!full && waitlist) throw Fail(409, "ClassNotFull", "The class has room; book it instead")
        val booking = Booking(nextVisitId++, memberId, classId, waitlist, false)
        bookings += booking
        return visitJson(booking)
    }

    /**
     * A site's classes from today on, at a location and of some programs (all when not given), each
     * bookable, waitlistable or started, with the signed-in member's visit or waitlist place.
     */
    private fun classes(site: JsonObject, siteId: String, r: RecordedRequest, q: (String) -> String?, programIds: List<String?>): JsonElement {
        val memberId = tokens[r.getHeader("Authorization")?.removePrefix("Bearer ")]?.s("identityUserId")
        val now = LocalDateTime.now(zone)
        return seed.arr("classes").map { it.asJsonObject }
            .filter { it.s("siteId") == siteId && q("locationId").let { l -> l == null || it.s("locationId") == l } }
            .filter { (programIds.isEmpty() || it.s("programId") in programIds) && start(it) >= now.toLocalDate().atStartOfDay() }
            .sortedBy { start(it) }
            .map { cls ->
                val mine = bookings.filter { it.memberId == memberId && it.classId == cls.l("id") }
                val visit = mine.firstOrNull { !it.waitlisted }
                val waitlisted = mine.firstOrNull { it.waitlisted }
                val gym = gymOf(cls)
                val status = when {
                    start(cls) < now -> "OutsideWindow"
                    registered(cls) >= cls.i("capacity") -> "Waitlistable"
                    else -> "Bookable"
                }
                obj("id" to cls.get("id"), "programId" to cls.get("programId"), "name" to cls.get("name"),
                    "description" to cls.get("description"), "capacity" to cls.get("capacity"),
                    "numberRegistered" to gson.toJsonTree(registered(cls)),
                    "dateString" to gson.toJsonTree(start(cls).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))),
                    "startTimeString" to cls.get("startTime"), "endTimeString" to cls.get("endTime"),
                    "staff" to site.arr("staff").first { it.asJsonObject.l("id") == cls.l("staffId") },
                    "location" to obj("siteId" to cls.get("siteId"), "siteLocationId" to cls.get("locationId"),
                        "studioName" to site.get("name"), "name" to site.obj("locations").get(cls.s("locationId")),
                        "address" to gym.get("address"), "city" to gym.get("city"), "stateProvCode" to gym.get("state"),
                        "phone" to site.get("phone"), "timezoneId" to site.get("timeZoneId")),
                    "status" to obj("id" to gson.toJsonTree(listOf("Bookable", "Waitlistable", "OutsideWindow").indexOf(status) + 1),
                        "name" to gson.toJsonTree(status)),
                    "visits" to listOfNotNull(visit).map { obj("siteVisitId" to gson.toJsonTree(it.id), "signedIn" to gson.toJsonTree(it.signedIn)) }.toJsonArray(),
                    "waitlistID" to gson.toJsonTree(waitlisted?.id ?: 0),
                    "waitlistPosition" to gson.toJsonTree(bookings.filter { it.classId == cls.l("id") && it.waitlisted }.indexOf(waitlisted) + 1))
            }.toJsonArray()
    }

    private fun cancel(member: JsonObject, id: Long, waitlist: Boolean): JsonElement? {
        val booking = bookings.firstOrNull {
            it.memberId == member.s("identityUserId") && it.waitlisted == waitlist && (it.id == id || (waitlist && it.classId == id))
        } ?: throw Fail(404, "VisitNotFound", "No visit $id")
        if (booking.signedIn) throw Fail(409, "VisitSignedIn", "A visit signed in to can't be cancelled")
        bookings -= booking
        return null
    }

    private fun cancellability(booking: Booking): String {
        val hours = java.time.Duration.between(LocalDateTime.now(zone), start(classOf(booking.classId))).toHours()
        return when {
            booking.signedIn || hours < 0 -> "NotCancellable"
            hours < 12 -> "LateCancellable"
            else -> "EarlyCancellable"
        }
    }

    /** The gym (location) where a class takes place. */
    private fun gymOf(cls: JsonObject): JsonObject = owner("1042").arr("gyms").map { it.asJsonObject }
        .first { it.s("studioId") == cls.s("siteId") && it.s("locationId") == cls.s("locationId") }

    private fun visitJson(b: Booking): JsonObject {
        val cls = classOf(b.classId)
        val site = site(cls.s("siteId"))
        val gym = gymOf(cls)
        val reviews = seed.arr("reviews").map { it.asJsonObject }.filter { r -> bookings.any { it.classId == b.classId && it.id == r.l("visitId") } }
        val date = start(cls).toLocalDate().toString()
        val waitlisting = if (b.waitlisted) {
            obj("id" to gson.toJsonTree(b.id), "position" to gson.toJsonTree(bookings.filter { it.classId == b.classId && it.waitlisted }.indexOf(b) + 1))
        } else JsonNull.INSTANCE
        return obj(
            "programTypeValue" to gson.toJsonTree("Class"), "name" to cls.get("name"), "description" to cls.get("description"),
            "siteVisitId" to gson.toJsonTree(b.id), "dateValue" to gson.toJsonTree(date),
            "startTimeValue" to cls.get("startTime"), "endTimeValue" to cls.get("endTime"),
            "location" to obj(
                "timeZoneId" to site.get("timeZoneId"), "siteId" to cls.get("siteId"), "siteLocationId" to cls.get("locationId"),
                "masterLocationId" to gym.get("id"), "siteName" to site.get("name"),
                "locationName" to site.obj("locations").get(cls.s("locationId")), "phoneNumber" to site.get("phone"),
            ),
            "staff" to site.arr("staff").first { it.asJsonObject.l("id") == cls.l("staffId") }, "maskStaff" to gson.toJsonTree(false),
            "classVisitDetails" to obj(
                "classId" to cls.get("id"), "classInstanceId" to cls.get("id"), "signedIn" to gson.toJsonTree(b.signedIn),
                "hasSubstituteStaff" to gson.toJsonTree(false), "waitlisting" to waitlisting, "totalReviews" to gson.toJsonTree(reviews.size),
                "averageReviewRating" to gson.toJsonTree(if (reviews.isEmpty()) 0f else reviews.map { it.i("rating") }.average().toFloat()),
                "cancellabilityStatus" to gson.toJsonTree(cancellability(b)), "contentFormats" to gson.toJsonTree(listOf("InPerson")),
            ),
        )
    }

    /** The query is ClassVisitsRequest's: status, waitlist, before/after, order and page (from 1). */
    private fun visits(member: JsonObject, q: (String) -> String?): JsonElement {
        val status = q("classVisits.status")
        val all = bookings.filter { it.memberId == member.s("identityUserId") }
            .filter { q("includeWaitlist") != "false" || !it.waitlisted }
            .filter { status == null || (status == "SignedIn") == it.signedIn && status != "Cancelled" }
            .map { visitJson(it) }
            .map { it to "${it.s("dateValue")}T${it.s("startTimeValue")}" }
            .filter { (_, start) -> q("after")?.let { start >= it } ?: true }
            .filter { (_, start) -> q("before")?.let { start < it } ?: true }
            .sortedBy { it.second }.map { it.first }
            .let { if (q("ascending") == "false") it.reversed() else it }
        val page = q("page")?.toInt() ?: 1
        val size = q("pageSize")?.toInt() ?: all.size.coerceAtLeast(1)
        val items = all.drop((page - 1) * size).take(size)
        return obj("visits" to items.toJsonArray(), "page" to gson.toJsonTree(page), "hasMore" to gson.toJsonTree(all.size > page * size))
    }

    private fun cancellation(member: JsonObject, visitId: Long): JsonElement {
        val booking = bookings.firstOrNull { it.memberId == member.s("identityUserId") && it.id == visitId }
            ?: throw Fail(404, "VisitNotFound", "No visit $visitId")
        return obj("visitId" to gson.toJsonTree(visitId), "cancellabilityStatus" to gson.toJsonTree(cancellability(booking)))
    }

    /** UserUpdateRequest's query: active (not expired and sessions left), sites, sessions left at most. */
    private fun passes(member: JsonObject, active: String?, siteIds: String?, maxRemaining: String?): JsonElement {
        val now = LocalDateTime.now(zone).toString()
        val sites = siteIds?.split(",")
        return obj("data" to member.arr("passes").map { it.asJsonObject }.filter { pass ->
            val isActive = pass.s("expirationDate") > now && (pass.b("isUnlimited") || pass.i("sessionsRemaining") > 0)
            (active == null || active.toBoolean() == isActive) &&
                (sites == null || pass.s("siteId") in sites) &&
                (maxRemaining == null || pass.i("sessionsRemaining") <= maxRemaining.toInt())
        }.toJsonArray())
    }

    private fun purchases(member: JsonObject, site: JsonObject, q: (String) -> String?): JsonElement {
        val siteId = seed.obj("sites").entrySet().first { it.value == site }.key
        val page = q("page")?.toInt() ?: 1
        val size = q("pageSize")?.toInt() ?: 20
        return member.arr("purchases").map { it.asJsonObject }
            .onEach { if (it.has("dayOffset")) it.addProperty("saleDate", "${LocalDate.now(zone).plusDays(it.l("dayOffset"))}T09:00:00") }
            .filter { it.s("siteId") == siteId && it.s("saleDate").take(10) >= (q("from") ?: "") && it.s("saleDate").take(10) <= (q("to") ?: "9") }
            .sortedByDescending { it.s("saleDate") }
            .drop((page - 1) * size).take(size).toJsonArray()
    }

    private fun bookableTimes(site: JsonObject, sessionTypeId: Long, q: (String) -> String?, staffIds: List<String>): JsonElement {
        val type = site.arr("sessionTypes").map { it.asJsonObject }.firstOrNull { it.l("id") == sessionTypeId }
            ?: throw Fail(404, "SessionTypeNotFound", "No session type $sessionTypeId")
        val from = LocalDate.parse(q("startDate").orEmpty().take(10))
        val to = LocalDate.parse(q("endDate").orEmpty().take(10))
        val times = type.arr("startTimes").map { it.asString }
        val staff = type.arr("staffIds").map { it.asString }.filter { staffIds.isEmpty() || it in staffIds }
        val ranges = JsonObject()
        val types = JsonObject()
        for (id in staff) {
            ranges.add(id, JsonObject().apply {
                generateSequence(from) { it.plusDays(1) }.takeWhile { it < to }.forEach { day ->
                    val end = java.time.LocalTime.parse(times.last()).plusMinutes(type.l("durationInMinutes"))
                        .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss"))
                    add(day.toString(), listOf(obj("startDateTime" to gson.toJsonTree("${day}T${times.first()}"),
                        "endDateTime" to gson.toJsonTree("${day}T$end"))).toJsonArray())
                }
            })
            types.add(id, listOf(obj("duration" to type.get("durationInMinutes"))).toJsonArray())
        }
        return obj("activeTimes" to type.getAsJsonArray("startTimes"), "bookableTimeRanges" to ranges, "staffAppointmentTypes" to types)
    }

    private fun vote(member: JsonObject, rating: JsonObject, vote: String): JsonElement? {
        val key = member.s("identityUserId") to rating.l("id")
        val previous = relations[key]
        if (previous == vote) return null
        if (previous != null) rating.addProperty(if (previous == "UpVote") "upVotes" else "downVotes", rating.i(if (previous == "UpVote") "upVotes" else "downVotes") - 1)
        rating.addProperty(if (vote == "UpVote") "upVotes" else "downVotes", rating.i(if (vote == "UpVote") "upVotes" else "downVotes") + 1)
        relations[key] = vote
        return null
    }

    /** Takes the editable values of the sent profile (its waiver tick read back as hasLiabilityRelease); a profile without a first and last name is refused. */
    private fun updateProfile(client: JsonObject, sent: JsonObject): JsonElement? {
        if (sent.s("firstName").isBlank() || sent.s("lastName").isBlank()) throw Fail(400, "InvalidProfile", "First and last name are required")
        val profile = client.obj("profile")
        for (name in EDITABLE) sent.get(name)?.let { profile.add(name, it) }
        profile.addProperty("addressLine1", sent.s("addressLine"))
        profile.addProperty("hasLiabilityRelease", sent.b("isLiabilityRelease"))
        return null
    }

    private fun acceptWaiver(client: JsonObject, clientId: String, body: JsonObject): JsonElement? {
        if (client.s("uniqueId") != clientId) throw Fail(404, "ClientNotFound", "No client $clientId")
        if (body.s("signature").isBlank()) throw Fail(400, "InvalidSignature", "The signature is empty")
        client.obj("profile").addProperty("isLiabilityRelease", true)
        client.obj("profile").addProperty("hasLiabilityRelease", true)
        return null
    }

    private fun body(r: RecordedRequest): JsonObject = JsonParser.parseString(r.body.readUtf8().ifEmpty { "{}" }).asJsonObject

    private fun obj(vararg pairs: Pair<String, JsonElement?>) = JsonObject().apply { pairs.forEach { (k, v) -> add(k, v ?: JsonNull.INSTANCE) } }

    private fun List<JsonElement>.toJsonArray() = JsonArray().also { a -> forEach(a::add) }

    private fun JsonObject.s(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
    private fun JsonObject.i(key: String): Int = get(key)?.takeUnless { it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.l(key: String): Long = get(key)?.takeUnless { it.isJsonNull }?.asLong ?: 0
    private fun JsonObject.b(key: String): Boolean = get(key)?.takeUnless { it.isJsonNull }?.asBoolean ?: false
    private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key)
    private fun JsonObject.arr(key: String): List<JsonElement> = getAsJsonArray(key)?.toList().orEmpty()

    companion object {
        /** The seed member who can sign in, and the scope tokens are issued for. */
        const val MEMBER_EMAIL = "maya@example.com"
        const val MEMBER_PASSWORD = "yoga-member"
        const val MEMBER_ID = "u-1001"

        private val EDITABLE = listOf(
            "addressLine", "birthDate", "city", "countryCode", "email", "isEmailOptIn", "emergencyContactInfoEmail",
            "emergencyContactInfoName", "emergencyContactInfoPhone", "emergencyContactInfoRelationship", "firstName", "gender",
            "homePhone", "isMale", "lastName", "isLiabilityRelease", "middleName", "mobilePhone", "postalCode", "referredBy", "state", "workPhone",
        )

        /** Starts a fresh stand-in on a loopback port and points the app's base-URL setting at it. */
        fun start(): BackendStandIn = BackendStandIn().also {
            it.server.dispatcher = it
            it.server.start(InetAddress.getLoopbackAddress(), 0)
            System.setProperty(BACKEND_URL_PROPERTY, it.baseUrl)
        }
    }
}
