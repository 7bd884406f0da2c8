/*
 * Replacement server, flights: a stand-in for the backend's flight endpoints, which can't be had
 * here. From the daily schedule, the airlines and the airports in the data directory it computes
 * the flight search (by number or by route, for a date, with the departure-time filter and
 * paging), the airport and airline search, a flight's details, the arrivals and departures boards
 * and the flight status lookup, and it keeps each device's tracked flights in memory: tracked from
 * a search, a boarding pass or calendar events (these wait to be accepted or denied), answered
 * questions, stopped. All times are airport-local.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.ReplacementServer.num;
import static stubserver.ReplacementServer.param;
import static stubserver.ReplacementServer.pick;
import static stubserver.ReplacementServer.str;

final class Flights {
    private static final int SEARCH_PAGE_SIZE = 5;
    private static final int BOARD_PAGE_SIZE = 10;
    /**
     * Minutes before departure when boarding starts.
     */
    static final int BOARDING_MINUTES = 40;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The tracked-flights answer carries milliseconds, as the home flight card reads it.
     */
    private static final DateTimeFormatter TIME_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final DateTimeFormatter CARD_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter[] DATES = {DateTimeFormatter.ofPattern("yyyy-M-d"),
            DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)};
    private static final Pattern FLIGHT_NUMBER = Pattern.compile("\\b([A-Z0-9]{2}) ?(\\d{1,4})\\b");

    private final JsonArray mAirports;
    private final JsonArray mAirlines;
    private final JsonArray mFlights;
    private final JsonArray mTimeIntervals;
    private final JsonArray mTimeBands;
    private final Map<String, List<Track>> mTracks = new HashMap<>();
    private int mLastTrackId;

    /**
     * One flight of the schedule on one departure date.
     */
    private static class Leg {
        final JsonObject flight;
        final LocalDate date;

        Leg(JsonObject flight, LocalDate date) {
            this.flight = flight;
            this.date = date;
        }

        String id() {
            return number(str(flight, "flight_id")) + "-" + date;
        }
    }

    private static final class Track extends Leg {
        final int trackid;
        boolean pending;
        long updatedAt = System.currentTimeMillis();
        JsonElement qna;

        Track(Leg leg, int trackid, boolean pending) {
            super(leg.flight, leg.date);
            this.trackid = trackid;
            this.pending = pending;
        }
    }

    Flights(File dataDir) throws IOException {
        mAirports = ReplacementServer.load(dataDir, "airports.json");
        mAirlines = ReplacementServer.load(dataDir, "airlines.json");
        mFlights = ReplacementServer.load(dataDir, "flights.json");
        mTimeIntervals = ReplacementServer.load(dataDir, "time_intervals.json");
        mTimeBands = ReplacementServer.load(dataDir, "time_bands.json");
    }

    /**
     * GET /api/getAirportList?airport=TEXT: the airports whose code, name, city or country holds
     * the text, in the flight pickers' form.
     */
    JsonObject airports(Map<String, String> query) {
        String text = param(query, "airport").toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        for (JsonElement element : mAirports) {
            JsonObject airport = element.getAsJsonObject();
            if (String.join("\n", str(airport, "code"), str(airport, "name"), str(airport, "city"), str(airport, "country"))
                    .toLowerCase(Locale.ROOT).contains(text)) {
                JsonObject row = new JsonObject();
                row.addProperty("airportCode", str(airport, "code"));
                row.addProperty("airportName", str(airport, "name"));
                row.addProperty("city", str(airport, "city"));
                row.addProperty("country", str(airport, "country"));
                row.addProperty("aiportCodeCity", str(airport, "code") + " - " + str(airport, "city"));
                result.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /**
     * GET /api/getAirlineList?airline=TEXT: the airlines whose code or name holds the text, under
     * the keys the app reads (airportCode for the code, airportName for the name).
     */
    JsonObject airlines(String text) {
        JsonArray result = new JsonArray();
        for (JsonElement element : mAirlines) {
            JsonObject airline = element.getAsJsonObject();
            if ((str(airline, "code") + "\n" + str(airline, "name")).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                JsonObject row = new JsonObject();
                row.addProperty("airportCode", str(airline, "code"));
                row.addProperty("airportName", str(airline, "name"));
                result.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /**
     * GET /api/flightStatusOld (byNumber: the flights whose number holds flightid) and
     * GET /api/flightSearchByRoute (source to dest, of the airline when one is given, with the
     * departure-time filters), on ondate, departing in the interval timeid (0: any), page by page.
     */
    synchronized JsonObject search(Map<String, String> query, boolean byNumber) {
        LocalDate date = date(param(query, "ondate"));
        String device = device(query);
        String number = number(param(query, "flightid"));
        JsonObject interval = null;
        for (JsonElement element : mTimeIntervals) {
            if (str(element.getAsJsonObject(), "id").equals(param(query, "timeid"))) {
                interval = element.getAsJsonObject();
            }
        }
        List<Leg> found = new ArrayList<>();
        for (JsonElement element : mFlights) {
            JsonObject flight = element.getAsJsonObject();
            boolean matches = byNumber ? !number.isEmpty() && number(str(flight, "flight_id")).contains(number)
                    : str(flight, "origin").equalsIgnoreCase(param(query, "source"))
                    && str(flight, "dest").equalsIgnoreCase(param(query, "dest"))
                    && (param(query, "airline").isEmpty() || str(flight, "airline").equalsIgnoreCase(param(query, "airline")));
            String dep = str(flight, "dep");
            if (matches && (interval == null || dep.compareTo(str(interval, "from")) >= 0 && dep.compareTo(str(interval, "to")) < 0)) {
                found.add(new Leg(flight, date));
            }
        }
        found.sort(Comparator.comparing(leg -> str(leg.flight, "dep")));
        JsonArray states = new JsonArray();
        for (Leg leg : page(found, query, SEARCH_PAGE_SIZE)) {
            states.add(state(leg, TIME, trackId(device, leg)));
        }
        JsonObject answer = trackedLegs(device, found);
        answer.add("flightState", states);
        if (!byNumber) {
            answer.add("time_interval", mTimeIntervals);
        }
        return answer;
    }

    /**
     * GET /api/flightStatus: the flight page asks with refpage and gets one flight's details (the
     * flight departing on ondate, between origin and dest when given); the status lookup asks
     * without and gets every leg of the flight number on ondate.
     */
    synchronized JsonObject status(Map<String, String> query) {
        String device = device(query);
        LocalDate date = date(param(query, "ondate"));
        String number = number(param(query, "flightid"));
        if (query.containsKey("refpage")) {
            for (JsonElement element : mFlights) {
                JsonObject flight = element.getAsJsonObject();
                if (number(str(flight, "flight_id")).equals(number)
                        && (param(query, "origin").isEmpty() || str(flight, "origin").equalsIgnoreCase(param(query, "origin")))
                        && (param(query, "dest").isEmpty() || str(flight, "dest").equalsIgnoreCase(param(query, "dest")))) {
                    return detail(new Leg(flight, date), device);
                }
            }
            return new JsonObject();
        }
        List<Leg> found = new ArrayList<>();
        JsonArray states = new JsonArray();
        for (JsonElement element : mFlights) {
            JsonObject flight = element.getAsJsonObject();
            if (!number.isEmpty() && number(str(flight, "flight_id")).equals(number)) {
                Leg leg = new Leg(flight, date);
                found.add(leg);
                states.add(state(leg, TIME, trackId(device, leg)));
            }
        }
        JsonObject answer = trackedLegs(device, found);
        answer.add("flightState", states);
        if (!found.isEmpty()) {
            answer.addProperty("flight_id", str(found.get(0).flight, "flight_id"));
            answer.add("airline", airline(found.get(0).flight));
        }
        return answer;
    }

    /**
     * POST /api/parseBarcodeInfo: reads the flight from a boarding pass's bar code (IATA's
     * format: from, to, carrier, flight number and day of the year at fixed places) and answers
     * its details; the day of the year is taken in the year that puts it nearest to today.
     */
    synchronized JsonObject boardingPass(Map<String, String> query, JsonObject body) {
        String pass = str(body, "barcodeInfo");
        if (pass.length() < 47 || !pass.substring(44, 47).trim().matches("\\d+")) {
            return new JsonObject();
        }
        String from = pass.substring(30, 33).trim();
        String to = pass.substring(33, 36).trim();
        String number = number(pass.substring(36, 39) + pass.substring(39, 44).trim().replaceFirst("^0+", ""));
        int day = Integer.parseInt(pass.substring(44, 47).trim());
        LocalDate today = LocalDate.now(zone(from));
        LocalDate date = null;
        for (int year = today.getYear() - 1; year <= today.getYear() + 1; year++) {
            LocalDate candidate = LocalDate.ofYearDay(year, Math.min(day, LocalDate.of(year, 12, 31).getDayOfYear()));
            if (date == null || Math.abs(candidate.toEpochDay() - today.toEpochDay()) < Math.abs(date.toEpochDay() - today.toEpochDay())) {
                date = candidate;
            }
        }
        for (JsonElement element : mFlights) {
            JsonObject flight = element.getAsJsonObject();
            if (number(str(flight, "flight_id")).equals(number) && str(flight, "origin").equals(from) && str(flight, "dest").equals(to)) {
                return detail(new Leg(flight, date), device(query));
            }
        }
        return new JsonObject();
    }

    /**
     * GET /api/getFlights?airport=CODE&type=1|2&page=N: today's arrivals (type 1) or departures at
     * the airport, in the order of their times there, ten a page.
     */
    synchronized JsonObject board(Map<String, String> query) {
        String code = param(query, "airport");
        boolean arrivals = param(query, "type").equals("1");
        LocalDate today = LocalDate.now(zone(code));
        List<Leg> legs = new ArrayList<>();
        for (JsonElement element : mFlights) {
            JsonObject flight = element.getAsJsonObject();
            if (str(flight, arrivals ? "dest" : "origin").equalsIgnoreCase(code)) {
                for (LocalDate date : new LocalDate[]{today.minusDays(1), today}) {
                    Leg leg = new Leg(flight, date);
                    if ((arrivals ? arrival(leg) : departure(leg)).toLocalDate().equals(today)) {
                        legs.add(leg);
                    }
                }
            }
        }
        legs.sort(Comparator.comparing(leg -> arrivals ? arrival(leg) : departure(leg)));
        JsonArray flights = new JsonArray();
        for (Leg leg : page(legs, query, BOARD_PAGE_SIZE)) {
            JsonObject row = new JsonObject();
            JsonObject airline = airline(leg.flight);
            row.addProperty("flight_id", str(leg.flight, "flight_id"));
            row.addProperty("airline", str(airline, "airline_name"));
            row.addProperty("airline_logo", str(airline, "airline_logo"));
            row.addProperty("origin", str(leg.flight, "origin"));
            row.addProperty("dest", str(leg.flight, "dest"));
            row.addProperty("terminal", str(leg.flight, arrivals ? "destTerminal" : "originTerminal"));
            row.addProperty("gates", str(leg.flight, arrivals ? "destGate" : "originGate"));
            row.addProperty("belt", str(leg.flight, "belt"));
            row.addProperty("status", status(leg));
            row.addProperty("scheduled_departure", departure(leg).format(TIME));
            row.addProperty("expected_departure", expectedDeparture(leg).format(TIME));
            row.addProperty("scheduled_arrival", arrival(leg).format(TIME));
            row.addProperty("expected_arrival", expectedArrival(leg).format(TIME));
            row.add("airline_details", airline);
            row.add("origin_details", pick(airport(str(leg.flight, "origin")), "city", "name", "weather"));
            row.add("dest_details", pick(airport(str(leg.flight, "dest")), "city", "name", "weather"));
            flights.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.add("flights", flights);
        return answer;
    }

    /**
     * GET /api/trackFlight?deviceid=ID&page=N&count=C[&ignorepastflight=1]: the device's tracked
     * flights by departure, C a page, with their flags (pending, past) and the card's time bands.
     */
    synchronized JsonObject tracked(Map<String, String> query) {
        List<Track> tracks = new ArrayList<>();
        for (Track track : tracks(device(query))) {
            if (!param(query, "ignorepastflight").equals("1") || !expired(track)) {
                tracks.add(track);
            }
        }
        tracks.sort(Comparator.comparing(Flights::departure));
        int count = param(query, "count").matches("\\d+") ? Math.max(1, Integer.parseInt(param(query, "count"))) : 10;
        JsonArray trackedFlights = new JsonArray();
        JsonArray flightsTracking = new JsonArray();
        for (Track track : page(tracks, query, count)) {
            trackedFlights.add(trackedFlight(track));
            JsonObject data = new JsonObject();
            data.addProperty("flight_id", str(track.flight, "flight_id"));
            data.add("airline", airline(track.flight));
            data.add("flightState", state(track, TIME_MILLIS, track.trackid));
            JsonObject tracking = new JsonObject();
            tracking.addProperty("trackid", track.trackid);
            tracking.addProperty("updatedAt", track.updatedAt);
            tracking.add("data", data);
            flightsTracking.add(tracking);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.add("trackedFlights", trackedFlights);
        answer.add("flights_tracking", flightsTracking);
        answer.add("time_band", mTimeBands);
        return answer;
    }

    /**
     * GET /api/saveTrackFlight: tracks the leg (legno, else flightid on ondate from source to
     * dest) for the device; with action 1 accepts, with action 2 denies a flight that waits to be
     * accepted. POST /api/saveTrackFlight keeps the answers (body qnaResp) to the flight's
     * questions.
     */
    synchronized JsonObject save(Map<String, String> query, JsonObject body) {
        Leg leg = leg(param(query, "legno"));
        if (leg == null) {
            for (JsonElement element : mFlights) {
                JsonObject flight = element.getAsJsonObject();
                if (number(str(flight, "flight_id")).equals(number(param(query, "flightid")))
                        && str(flight, "origin").equalsIgnoreCase(param(query, "source")) && str(flight, "dest").equalsIgnoreCase(param(query, "dest"))) {
                    leg = new Leg(flight, date(param(query, "ondate")));
                }
            }
        }
        if (leg == null) {
            return error("No such flight");
        }
        List<Track> tracks = tracks(device(query));
        Track track = null;
        for (Track candidate : tracks) {
            if (candidate.id().equals(leg.id())) {
                track = candidate;
            }
        }
        if (body != null || param(query, "action").equals("1") || param(query, "action").equals("2")) {
            if (track == null) {
                return error("The flight is not tracked");
            }
            if (body != null) {
                track.qna = body.get("qnaResp");
            } else if (param(query, "action").equals("1")) {
                track.pending = false;
            } else {
                tracks.remove(track);
            }
        } else if (track == null) {
            track = new Track(leg, ++mLastTrackId, false);
            tracks.add(track);
        }
        track.updatedAt = System.currentTimeMillis();
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("trackid", track.trackid);
        return answer;
    }

    /**
     * The chat bot's card of the flight whose number the text is: its next departure (today's, or
     * tomorrow's once today's has left) in the card's keys; null when the schedule has no such
     * flight.
     */
    synchronized JsonObject card(String text) {
        for (JsonElement element : mFlights) {
            JsonObject flight = element.getAsJsonObject();
            if (number(str(flight, "flight_id")).equals(number(text))) {
                ZoneId zone = zone(str(flight, "origin"));
                Leg leg = new Leg(flight, LocalDate.now(zone));
                if (departure(leg).isBefore(LocalDateTime.now(zone))) {
                    leg = new Leg(flight, leg.date.plusDays(1));
                }
                JsonObject card = pick(flight, "origin", "dest");
                card.addProperty("flightid", str(flight, "flight_id"));
                card.addProperty("airline_logo", str(airline(flight), "airline_logo"));
                card.addProperty("departureTime", departure(leg).format(CARD_TIME));
                card.addProperty("arrivalTime", arrival(leg).format(CARD_TIME));
                return card;
            }
        }
        return null;
    }

    /**
     * The numbers of the schedule's flights.
     */
    List<String> numbers() {
        List<String> numbers = new ArrayList<>();
        mFlights.forEach(flight -> numbers.add(str(flight.getAsJsonObject(), "flight_id")));
        return numbers;
    }

    /**
     * Whether the device has answered the questions of one of its tracked flights.
     */
    synchronized boolean answered(String device) {
        return tracks(device).stream().anyMatch(track -> track.qna != null);
    }

    /**
     * The device's next tracked flight from the airport that has not landed yet, in the form every
     * flight answer shares; else null.
     */
    synchronized JsonObject upcoming(String device, String origin) {
        Track next = null;
        for (Track track : tracks(device)) {
            if (!track.pending && str(track.flight, "origin").equalsIgnoreCase(origin) && !expired(track)
                    && (next == null || departure(track).isBefore(departure(next)))) {
                next = track;
            }
        }
        return next == null ? null : state(next, TIME, next.trackid);
    }

    /**
     * GET /api/stopFlightTrack?trackid=N&device=ID
     */
    synchronized JsonObject stop(Map<String, String> query) {
        if (!tracks(device(query)).removeIf(track -> String.valueOf(track.trackid).equals(param(query, "trackid")))) {
            return error("The flight is not tracked");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        return answer;
    }

    /**
     * POST /api/syncCalender?deviceid=ID: each event whose title, description or place names a
     * flight number of the schedule tracks that flight on the event's start date; such flights
     * wait to be accepted.
     */
    synchronized JsonObject syncCalendar(Map<String, String> query, JsonObject body) {
        List<Track> tracks = tracks(device(query));
        JsonArray found = new JsonArray();
        JsonArray events = body.has("events") ? body.getAsJsonArray("events") : new JsonArray();
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            LocalDate date;
            try {
                date = LocalDate.parse(str(event, "startDate").substring(0, 10));
            } catch (DateTimeParseException | IndexOutOfBoundsException e) {
                continue;
            }
            Matcher matcher = FLIGHT_NUMBER.matcher(String.join(" ", str(event, "title"), str(event, "description"),
                    str(event, "location")).toUpperCase(Locale.ROOT));
            while (matcher.find()) {
                for (JsonElement flight : mFlights) {
                    Leg leg = new Leg(flight.getAsJsonObject(), date);
                    if (number(str(leg.flight, "flight_id")).equals(matcher.group(1) + matcher.group(2))
                            && tracks.stream().noneMatch(track -> track.id().equals(leg.id()))) {
                        Track track = new Track(leg, ++mLastTrackId, true);
                        tracks.add(track);
                        found.add(trackedFlight(track));
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("info", found.size() + " flights found");
        answer.add("trackedFlights", found);
        return answer;
    }

    // The flight's details: the answer of the flight page.
    private JsonObject detail(Leg leg, String device) {
        int trackId = trackId(device, leg);
        JsonObject state = state(leg, TIME, trackId);
        JsonObject answer = trackedLegs(device, Collections.singletonList(leg));
        answer.addProperty("flight_id", str(leg.flight, "flight_id"));
        answer.add("airline", state.get("airline"));
        answer.add("originAirport", state.get("originAirport"));
        answer.add("destinationAirport", state.get("destinationAirport"));
        answer.add("flightDuration", state.get("flightDuration"));
        answer.add("flightState", state);
        answer.add("flightDetails", pick(state, "flightLegId", "flightDuration", "originAirport", "destinationAirport"));
        return answer;
    }

    // A leg in the form every flight answer shares.
    private JsonObject state(Leg leg, DateTimeFormatter format, int trackId) {
        JsonObject origin = airport(str(leg.flight, "origin"));
        JsonObject dest = airport(str(leg.flight, "dest"));
        String status = status(leg);
        JsonObject originAirport = new JsonObject();
        originAirport.addProperty("origin", str(origin, "code"));
        originAirport.addProperty("city", str(origin, "city"));
        originAirport.addProperty("airport_name", str(origin, "name"));
        originAirport.add("weather", origin.get("weather"));
        originAirport.addProperty("status", status);
        originAirport.addProperty("terminal", str(leg.flight, "originTerminal"));
        originAirport.addProperty("gate", str(leg.flight, "originGate"));
        originAirport.addProperty("scheduled_dep", departure(leg).format(format));
        originAirport.addProperty("expected_dep", expectedDeparture(leg).format(format));
        JsonObject destinationAirport = new JsonObject();
        destinationAirport.addProperty("dest", str(dest, "code"));
        destinationAirport.addProperty("city", str(dest, "city"));
        destinationAirport.addProperty("airport_name", str(dest, "name"));
        destinationAirport.add("weather", dest.get("weather"));
        destinationAirport.addProperty("status", status);
        destinationAirport.addProperty("terminal", str(leg.flight, "destTerminal"));
        destinationAirport.addProperty("gate", str(leg.flight, "destGate"));
        destinationAirport.addProperty("belt", str(leg.flight, "belt"));
        destinationAirport.addProperty("scheduled_arr", arrival(leg).format(format));
        destinationAirport.addProperty("expected_arr", expectedArrival(leg).format(format));
        JsonObject state = new JsonObject();
        state.addProperty("flightLegId", leg.id());
        state.addProperty("flight_id", str(leg.flight, "flight_id"));
        state.addProperty("airline_code", str(leg.flight, "airline"));
        state.addProperty("flightDuration", (int) num(leg.flight, "duration"));
        state.add("airline", airline(leg.flight));
        state.add("originAirport", originAirport);
        state.add("destinationAirport", destinationAirport);
        state.addProperty("trackid", trackId);
        return state;
    }

    // The device's tracks among the legs, as the search answers list them.
    private JsonObject trackedLegs(String device, List<Leg> legs) {
        JsonArray trackedFlights = new JsonArray();
        for (Leg leg : legs) {
            int trackId = trackId(device, leg);
            if (trackId > 0) {
                JsonObject tracked = new JsonObject();
                tracked.addProperty("flightLegId", leg.id());
                tracked.addProperty("trackid", trackId);
                trackedFlights.add(tracked);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("inTrackflight", trackedFlights.size() > 0 ? 1 : 0);
        answer.add("trackedFlights", trackedFlights);
        return answer;
    }

    private JsonObject trackedFlight(Track track) {
        JsonObject tracked = new JsonObject();
        tracked.addProperty("id", track.trackid);
        tracked.addProperty("trackid", track.trackid);
        tracked.addProperty("flightNo", str(track.flight, "flight_id"));
        tracked.addProperty("airline", str(track.flight, "airline"));
        tracked.addProperty("trackDate", track.date.toString());
        tracked.addProperty("src", str(track.flight, "origin"));
        tracked.addProperty("dest", str(track.flight, "dest"));
        tracked.addProperty("flightLegId", track.id());
        tracked.addProperty("flightDateTime", departure(track).format(TIME));
        tracked.addProperty("updatedAt", track.updatedAt);
        tracked.addProperty("hasAnswer", track.qna != null ? 1 : 0);
        if (track.qna != null) {
            JsonObject qna = new JsonObject();
            qna.add("qnaResp", track.qna);
            tracked.add("qna", qna);
        }
        tracked.addProperty("isPending", track.pending ? 1 : 0);
        tracked.addProperty("isExpired", expired(track) ? 1 : 0);
        return tracked;
    }

    private JsonObject airline(JsonObject flight) {
        JsonObject airline = new JsonObject();
        for (JsonElement element : mAirlines) {
            JsonObject a = element.getAsJsonObject();
            if (str(a, "code").equals(str(flight, "airline"))) {
                airline.addProperty("airline_code", str(a, "code"));
                airline.addProperty("airline_name", str(a, "name"));
                airline.addProperty("airline_logo", str(a, "logo"));
                airline.addProperty("airline_checkingUrl", str(a, "checkingUrl"));
                airline.addProperty("airline_baggage", str(a, "baggage"));
                airline.addProperty("airline_customerCare", str(a, "customerCare"));
                airline.addProperty("airline_website", str(a, "website"));
            }
        }
        return airline;
    }

    private JsonObject airport(String code) {
        for (JsonElement element : mAirports) {
            if (str(element.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private ZoneId zone(String code) {
        String zone = str(airport(code), "timeZoneRegionName");
        return zone.isEmpty() ? ZoneId.of("Asia/Kolkata") : ZoneId.of(zone);
    }

    private static LocalDateTime departure(Leg leg) {
        return leg.date.atTime(LocalTime.parse(str(leg.flight, "dep")));
    }

    private static LocalDateTime expectedDeparture(Leg leg) {
        return departure(leg).plusMinutes((long) num(leg.flight, "delay"));
    }

    // The arrival in the destination's local time.
    private LocalDateTime arrival(Leg leg) {
        return departure(leg).atZone(zone(str(leg.flight, "origin"))).plusMinutes((long) num(leg.flight, "duration"))
                .withZoneSameInstant(zone(str(leg.flight, "dest"))).toLocalDateTime();
    }

    private LocalDateTime expectedArrival(Leg leg) {
        return arrival(leg).plusMinutes((long) num(leg.flight, "delay"));
    }

    private boolean expired(Leg leg) {
        return LocalDateTime.now(zone(str(leg.flight, "dest"))).isAfter(expectedArrival(leg));
    }

    // The leg's status now, from its times, delay and cancellation.
    private String status(Leg leg) {
        LocalDateTime now = LocalDateTime.now(zone(str(leg.flight, "origin")));
        if (leg.flight.has("cancelled") && leg.flight.get("cancelled").getAsBoolean()) {
            return "CANCELLED";
        } else if (now.isBefore(expectedDeparture(leg).minusMinutes(BOARDING_MINUTES))) {
            return num(leg.flight, "delay") > 0 ? "DELAYED" : "SCHEDULED";
        } else if (now.isBefore(expectedDeparture(leg))) {
            return "NOW BOARDING";
        }
        return expired(leg) ? "LANDED" : "IN AIR";
    }

    private List<Track> tracks(String device) {
        return mTracks.computeIfAbsent(device, key -> new ArrayList<>());
    }

    private int trackId(String device, Leg leg) {
        for (Track track : tracks(device)) {
            if (track.id().equals(leg.id())) {
                return track.trackid;
            }
        }
        return 0;
    }

    // A leg from its id (flight number and date).
    private Leg leg(String id) {
        int dash = id.indexOf('-');
        if (dash > 0) {
            for (JsonElement element : mFlights) {
                if (number(str(element.getAsJsonObject(), "flight_id")).equals(id.substring(0, dash))) {
                    try {
                        return new Leg(element.getAsJsonObject(), LocalDate.parse(id.substring(dash + 1)));
                    } catch (DateTimeParseException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    // The date the app sends, as yyyy-M-d or dd MMM yyyy; today when there is none.
    private LocalDate date(String text) {
        for (DateTimeFormatter format : DATES) {
            try {
                return LocalDate.parse(text, format);
            } catch (DateTimeParseException e) {
                // the next form
            }
        }
        return LocalDate.now(zone(""));
    }

    private static String device(Map<String, String> query) {
        return !param(query, "deviceid").isEmpty() ? param(query, "deviceid") : param(query, "device");
    }

    // A flight number without spaces, in capitals: "sf 101" and "SF101" are the same flight.
    private static String number(String text) {
        return text.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    private static <T> List<T> page(List<T> items, Map<String, String> query, int size) {
        int page = param(query, "page").matches("\\d+") ? Math.max(1, Integer.parseInt(param(query, "page"))) : 1;
        return items.subList(Math.min((page - 1) * size, items.size()), Math.min(page * size, items.size()));
    }

    private static JsonObject error(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 404);
        answer.addProperty("reason", reason);
        return answer;
    }
}
