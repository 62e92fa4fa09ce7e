/*
 * Stand-in server, for runs and tests on this machine only. It stands for the three outside
 * services the app talks to:
 *   - the weather forecast API:         GET /forecast?lat=..&lng=..[&units=us|si][&time=epochSeconds]
 *   - the place search and geocoding:   GET /search?q=..   and   GET /reverse?lat=..&lng=..
 *   - the IP-to-country lookup:         GET /pep/gcc[?ip=a.b.c.d]   (plain text country code)
 * Nothing is canned: the forecast is computed from latitude, longitude, time and units with fixed
 * formulas (season, hour, sun position, a smooth weather pattern); search and reverse geocoding
 * work over places.csv; the country comes from the range table countries.csv (both beside this file).
 *
 * Run: java stubs/server/StubServer.java [port]    (port also from env STUB_PORT; default 8765)
 * It binds 127.0.0.1 only. The app finds it through unnamed.ServerConfig (system property
 * weather.server.url, else http://127.0.0.1:$STUB_PORT).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {

    static final class Place {
        String name, region, countryCode, country, timezone;
        double lat, lng;

        String formatted() {
            return name + (region.isEmpty() ? "" : ", " + region) + ", " + country;
        }
    }

    static final class Range {
        long first, last;
        String code;
    }

    static final List<Place> places = new ArrayList<>();
    static final List<Range> ranges = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        String env = System.getenv("STUB_PORT");
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : env != null && !env.isEmpty() ? Integer.parseInt(env) : 8765;
        Path dir = dataDir();
        for (String[] row : readCsv(dir.resolve("places.csv"))) {
            Place p = new Place();
            p.name = row[0];
            p.region = row[1];
            p.countryCode = row[2];
            p.country = row[3];
            p.lat = Double.parseDouble(row[4]);
            p.lng = Double.parseDouble(row[5]);
            p.timezone = row[6];
            places.add(p);
        }
        for (String[] row : readCsv(dir.resolve("countries.csv"))) {
            Range r = new Range();
            r.first = ipToLong(row[0]);
            r.last = ipToLong(row[1]);
            r.code = row[2];
            ranges.add(r);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/forecast", ex -> handle(ex, StubServer::forecast));
        server.createContext("/search", ex -> handle(ex, StubServer::search));
        server.createContext("/reverse", ex -> handle(ex, StubServer::reverse));
        server.createContext("/pep/gcc", ex -> handle(ex, StubServer::country));
        server.createContext("/", ex -> handle(ex, (q, e) -> {
            throw new HttpError(404, "no such path: " + e.getRequestURI().getPath());
        }));
        server.start();
        System.out.println("StubServer listening on http://127.0.0.1:" + port + " (" + places.size()
                + " places, " + ranges.size() + " IP ranges)");
    }

    // ---------------------------------------------------------------- plumbing

    interface Handler {
        String answer(Map<String, String> query, HttpExchange exchange) throws Exception;
    }

    static final class HttpError extends Exception {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static void handle(HttpExchange exchange, Handler handler) throws IOException {
        int code = 200;
        String body;
        try {
            if (!"GET".equals(exchange.getRequestMethod())) throw new HttpError(405, "GET only");
            body = handler.answer(parseQuery(exchange.getRequestURI().getRawQuery()), exchange);
        } catch (HttpError e) {
            code = e.code;
            body = "{\"error\":" + str(e.getMessage()) + "}";
        } catch (Exception e) {
            code = 500;
            body = "{\"error\":" + str(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        boolean json = body.startsWith("{") || body.startsWith("[");
        exchange.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    static double number(Map<String, String> q, String name, double min, double max) throws HttpError {
        String value = q.get(name);
        if (value == null || value.isEmpty()) throw new HttpError(400, "missing " + name);
        double d;
        try {
            d = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "invalid " + name + ": " + value);
        }
        if (Double.isNaN(d) || d < min || d > max) throw new HttpError(400, "invalid " + name + ": " + value);
        return d;
    }

    static Path dataDir() {
        String source = System.getProperty("jdk.launcher.sourcefile");
        if (source != null && Paths.get(source).getParent() != null) return Paths.get(source).getParent();
        return Paths.get("stubs", "server");
    }

    static List<String[]> readCsv(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            rows.add(line.split(",", -1));
        }
        return rows;
    }

    static String str(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** A JSON object of name, value pairs (values: String, Number, Boolean, or raw JSON via Raw). */
    static String obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) b.append(',');
            b.append(str((String) kv[i])).append(':');
            Object v = kv[i + 1];
            if (v instanceof String) b.append(str((String) v));
            else if (v instanceof Double) b.append(round((Double) v, 4));
            else b.append(v);
        }
        return b.append('}').toString();
    }

    static String round(double d, int places) {
        return java.math.BigDecimal.valueOf(d).setScale(places, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    static final class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }

        @Override
        public String toString() {
            return json;
        }
    }

    // ---------------------------------------------------------------- places

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : places) {
            if (best == null || distanceKm(lat, lng, p.lat, p.lng) < distanceKm(lat, lng, best.lat, best.lng)) best = p;
        }
        return best;
    }

    static String placeJson(Place p, Double distance) {
        return obj("name", p.name, "formatted_address", p.formatted(), "country_code", p.countryCode,
                "lat", p.lat, "lng", p.lng, "timezone", p.timezone,
                "distance_km", distance == null ? new Raw("null") : (Object) distance);
    }

    /** Places whose name starts with the query first, then those whose name or country holds it. */
    static String search(Map<String, String> q, HttpExchange ex) throws HttpError {
        String text = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) throw new HttpError(400, "missing q");
        List<Place> first = new ArrayList<>(), then = new ArrayList<>();
        for (Place p : places) {
            String name = p.name.toLowerCase(Locale.ROOT);
            if (name.startsWith(text)) first.add(p);
            else if (p.formatted().toLowerCase(Locale.ROOT).contains(text)) then.add(p);
        }
        first.addAll(then);
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < first.size() && i < 10; i++) {
            if (i > 0) b.append(',');
            b.append(placeJson(first.get(i), null));
        }
        return b.append(']').toString();
    }

    /** The nearest place within 500 km, else 404. */
    static String reverse(Map<String, String> q, HttpExchange ex) throws HttpError {
        double lat = number(q, "lat", -90, 90), lng = number(q, "lng", -180, 180);
        Place p = nearest(lat, lng);
        double d = distanceKm(lat, lng, p.lat, p.lng);
        if (d > 500) throw new HttpError(404, "no place within 500 km");
        return placeJson(p, d);
    }

    // ---------------------------------------------------------------- country

    static long ipToLong(String ip) {
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) return -1;
        long v = 0;
        for (String part : parts) v = v * 256 + Integer.parseInt(part);
        return v;
    }

    static String country(Map<String, String> q, HttpExchange ex) throws HttpError {
        String ip = q.containsKey("ip") ? q.get("ip") : ex.getRemoteAddress().getAddress().getHostAddress();
        long value;
        try {
            value = ipToLong(ip);
        } catch (NumberFormatException e) {
            value = -1;
        }
        if (value < 0) throw new HttpError(400, "not an IPv4 address: " + ip);
        for (Range r : ranges) {
            if (value >= r.first && value <= r.last) return r.code;
        }
        throw new HttpError(404, "no country for " + ip);
    }

    // ---------------------------------------------------------------- forecast

    /** One computed moment of weather, in SI units (°C, m/s, mm/h, hPa, km). */
    static final class Wx {
        long time;
        double temperature, apparent, humidity, dewPoint, pressure, windSpeed, windBearing, cloudCover;
        double precipProbability, precipIntensity, uvIndex, visibility, ozone;
        String precipType, icon, summary;
    }

    static final long NEW_MOON_2000 = 947182440L; // 2000-01-06 18:14 UTC
    static final double SYNODIC_DAYS = 29.530588853;

    static String forecast(Map<String, String> q, HttpExchange ex) throws HttpError {
        double lat = number(q, "lat", -90, 90), lng = number(q, "lng", -180, 180);
        String units = q.getOrDefault("units", "us");
        if (!units.equals("us") && !units.equals("si")) throw new HttpError(400, "invalid units: " + units);
        long now = q.containsKey("time") ? (long) number(q, "time", 0, 4102444800.0) : Instant.now().getEpochSecond();
        boolean us = units.equals("us");

        ZoneId zone = zoneFor(lat, lng);
        double offsetHours = zone.getRules().getOffset(Instant.ofEpochSecond(now)).getTotalSeconds() / 3600.0;

        Wx current = compute(lat, lng, now, zone);
        StringBuilder hours = new StringBuilder();
        List<Wx> hourly = new ArrayList<>();
        long hourStart = now - Math.floorMod(now, 3600);
        for (int i = 0; i < 48; i++) {
            Wx w = compute(lat, lng, hourStart + i * 3600L, zone);
            hourly.add(w);
            if (i > 0) hours.append(',');
            hours.append(moment(w, us));
        }

        StringBuilder days = new StringBuilder();
        List<Wx> dayWx = new ArrayList<>();
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
        for (int d = 0; d < 8; d++) {
            LocalDate date = today.plusDays(d);
            long start = date.atStartOfDay(zone).toEpochSecond();
            long end = date.plusDays(1).atStartOfDay(zone).toEpochSecond();
            if (d > 0) days.append(',');
            Wx day = new Wx();
            days.append(day(lat, lng, date, start, end, zone, us, day));
            dayWx.add(day);
        }

        return obj("latitude", lat, "longitude", lng, "timezone", zone.getId(), "offset", offsetHours,
                "currently", new Raw(moment(current, us)),
                "hourly", new Raw(obj("summary", trend(hourly), "icon", dominantIcon(hourly), "data", new Raw("[" + hours + "]"))),
                "daily", new Raw(obj("summary", trend(dayWx), "icon", dominantIcon(dayWx), "data", new Raw("[" + days + "]"))),
                "alerts", new Raw(alerts(hourly, zone)),
                "flags", new Raw(obj("units", units, "source", "stand-in")));
    }

    /** The zone of the nearest known place within 1000 km, else the nautical zone of the longitude. */
    static ZoneId zoneFor(double lat, double lng) {
        Place p = nearest(lat, lng);
        if (p != null && distanceKm(lat, lng, p.lat, p.lng) <= 1000) return ZoneId.of(p.timezone);
        int hours = (int) Math.round(lng / 15.0);
        return hours == 0 ? ZoneOffset.UTC : ZoneId.of("Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours));
    }

    /** Solar elevation in degrees at a time and place. */
    static double solarElevation(double lat, double lng, long epoch) {
        ZonedDateTime utc = Instant.ofEpochSecond(epoch).atZone(ZoneOffset.UTC);
        int doy = utc.getDayOfYear();
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + doy) / 365.0);
        double solarHour = utc.getHour() + utc.getMinute() / 60.0 + lng / 15.0;
        double hourAngle = Math.toRadians(15 * (solarHour - 12));
        double phi = Math.toRadians(lat);
        double sinEl = Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(hourAngle);
        return Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, sinEl))));
    }

    static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /** The weather at one moment, from fixed formulas of place and time. */
    static Wx compute(double lat, double lng, long epoch, ZoneId zone) {
        Wx w = new Wx();
        w.time = epoch;
        ZonedDateTime local = Instant.ofEpochSecond(epoch).atZone(zone);
        double hour = local.getHour() + local.getMinute() / 60.0;
        double dayNumber = epoch / 86400.0;
        double absLat = Math.abs(lat);
        // Season: warmest around day 200 in the north, day 17 in the south.
        double season = Math.cos(2 * Math.PI * (local.getDayOfYear() - 200) / 365.0) * Math.signum(lat == 0 ? 1 : lat);
        double annualMean = 31 - 0.42 * absLat - (absLat > 60 ? 0.3 * (absLat - 60) : 0);
        double amplitude = 0.22 * Math.min(absLat, 55);
        // A slow, smooth weather pattern moving west to east over the days.
        double pattern = Math.sin(dayNumber * 0.9 + lng * 0.05 + lat * 0.1) + 0.6 * Math.sin(dayNumber * 0.37 - lat * 0.07);
        double cloudWave = Math.sin(dayNumber * 1.3 + lng * 0.07 + lat * 0.11 + hour * 0.12);

        w.cloudCover = clamp(0.5 + 0.45 * cloudWave + 0.15 * pattern, 0, 1);
        double diurnal = (5.5 - 3 * w.cloudCover) * Math.cos(2 * Math.PI * (hour - 15) / 24.0);
        w.temperature = annualMean + amplitude * season + diurnal + 2.5 * pattern;
        w.humidity = clamp(0.45 + 0.25 * Math.cos(Math.toRadians(lat)) + 0.3 * w.cloudCover - 0.02 * diurnal, 0.08, 1);
        w.precipProbability = clamp((w.cloudCover - 0.7) * 3, 0, 1);
        w.precipIntensity = w.precipProbability > 0.3 ? (w.precipProbability - 0.3) * 8 * (0.4 + w.humidity) : 0;
        w.precipType = w.temperature < 0 ? "snow" : w.temperature < 2 ? "sleet" : "rain";
        w.windSpeed = clamp(2 + 4 * Math.abs(pattern) + 0.05 * absLat + 2 * w.precipProbability
                + 1.2 * Math.sin(2 * Math.PI * (hour - 14) / 24.0), 0, 40);
        w.windBearing = Math.floorMod((long) Math.round(lng * 3 + dayNumber * 40 + hour * 2), 360L);
        w.pressure = 1013 + 12 * Math.sin(dayNumber * 0.5 + lng * 0.03) - 12 * w.precipProbability;
        double gamma = Math.log(w.humidity) + 17.62 * w.temperature / (243.12 + w.temperature);
        w.dewPoint = 243.12 * gamma / (17.62 - gamma);
        w.apparent = apparent(w.temperature, w.humidity, w.windSpeed);
        double elevation = solarElevation(lat, lng, epoch);
        w.uvIndex = Math.max(0, Math.round(12 * Math.sin(Math.toRadians(Math.max(0, elevation))) * (1 - 0.7 * w.cloudCover)));
        w.visibility = clamp(16 * (1 - 0.7 * w.precipProbability) * (w.humidity > 0.95 ? 0.3 : 1), 0.2, 16);
        w.ozone = 300 + 40 * Math.sin(Math.toRadians(lat)) * season + 10 * pattern;
        boolean daylight = elevation > -0.83;
        w.icon = icon(w, daylight);
        w.summary = summary(w);
        return w;
    }

    static double apparent(double t, double humidity, double wind) {
        double kmh = wind * 3.6;
        if (t <= 10 && kmh > 4.8) {
            return 13.12 + 0.6215 * t - 11.37 * Math.pow(kmh, 0.16) + 0.3965 * t * Math.pow(kmh, 0.16);
        }
        if (t >= 27) {
            double f = t * 9 / 5 + 32, r = humidity * 100;
            double hi = -42.379 + 2.04901523 * f + 10.14333127 * r - 0.22475541 * f * r - 0.00683783 * f * f
                    - 0.05481717 * r * r + 0.00122874 * f * f * r + 0.00085282 * f * r * r - 0.00000199 * f * f * r * r;
            return (hi - 32) * 5 / 9;
        }
        return t;
    }

    static String icon(Wx w, boolean daylight) {
        if (w.precipProbability >= 0.5) return w.precipType;
        if (w.windSpeed >= 11) return "wind";
        if (w.humidity >= 0.97 && w.visibility < 5) return "fog";
        if (w.cloudCover >= 0.8) return "cloudy";
        if (w.cloudCover >= 0.35) return daylight ? "partly-cloudy-day" : "partly-cloudy-night";
        return daylight ? "clear-day" : "clear-night";
    }

    static String summary(Wx w) {
        switch (w.icon) {
            case "rain":
                return w.precipIntensity >= 4 ? "Heavy Rain" : w.precipIntensity >= 1 ? "Rain" : "Light Rain";
            case "snow":
                return w.precipIntensity >= 2 ? "Heavy Snow" : "Snow";
            case "sleet":
                return "Sleet";
            case "wind":
                return "Windy";
            case "fog":
                return "Foggy";
            case "cloudy":
                return "Overcast";
            case "partly-cloudy-day":
            case "partly-cloudy-night":
                return w.cloudCover >= 0.6 ? "Mostly Cloudy" : "Partly Cloudy";
            default:
                return "Clear";
        }
    }

    static String dominantIcon(List<Wx> list) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Wx w : list) count.merge(w.icon.replace("-night", "-day"), 1, Integer::sum);
        String best = "clear-day";
        int n = -1;
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            if (e.getValue() > n) {
                best = e.getKey();
                n = e.getValue();
            }
        }
        return best;
    }

    static String trend(List<Wx> list) {
        String icon = dominantIcon(list);
        for (Wx w : list) {
            if (w.icon.replace("-night", "-day").equals(icon)) return w.summary + " for most of the period.";
        }
        return "Mixed conditions.";
    }

    /** One day: its hours at 30-minute steps give the extremes, the midday weather the icon. */
    static String day(double lat, double lng, LocalDate date, long start, long end, ZoneId zone, boolean us, Wx out) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, aMin = Double.MAX_VALUE, aMax = -Double.MAX_VALUE;
        long minTime = start, maxTime = start;
        double pMax = 0, pMean = 0, pSum = 0, hum = 0, cloud = 0, wind = 0, press = 0, dew = 0, uv = 0, vis = 0, oz = 0;
        int n = 0;
        String type = "rain";
        for (long t = start; t < end; t += 1800) {
            Wx w = compute(lat, lng, t, zone);
            if (w.temperature < min) {
                min = w.temperature;
                minTime = t;
            }
            if (w.temperature > max) {
                max = w.temperature;
                maxTime = t;
            }
            aMin = Math.min(aMin, w.apparent);
            aMax = Math.max(aMax, w.apparent);
            if (w.precipProbability > pMax) {
                pMax = w.precipProbability;
                type = w.precipType;
            }
            pMean += w.precipProbability;
            pSum += w.precipIntensity;
            hum += w.humidity;
            cloud += w.cloudCover;
            wind += w.windSpeed;
            press += w.pressure;
            dew += w.dewPoint;
            vis += w.visibility;
            oz += w.ozone;
            uv = Math.max(uv, w.uvIndex);
            n++;
        }
        Wx noon = compute(lat, lng, start + (end - start) / 2, zone);
        out.time = start;
        out.cloudCover = cloud / n;
        out.humidity = hum / n;
        out.windSpeed = wind / n;
        out.windBearing = noon.windBearing;
        out.pressure = press / n;
        out.dewPoint = dew / n;
        out.visibility = vis / n;
        out.ozone = oz / n;
        out.uvIndex = uv;
        out.precipIntensity = pSum / n;
        out.precipType = type;
        out.temperature = max;
        out.apparent = aMax;
        // The icon follows the day as a whole; the probability given is the day's highest.
        out.precipProbability = pMean / n;
        out.icon = icon(out, true);
        out.summary = summary(out);
        out.precipProbability = pMax;

        // Sunrise and sunset from the solar declination and the place's longitude.
        int doy = date.getDayOfYear();
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + doy) / 365.0);
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
        long midnightUtc = date.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        double solarNoonUtcHours = 12 - lng / 15.0;
        long sunrise, sunset;
        if (cosH >= 1) { // polar night: the sun stays below the horizon
            sunrise = sunset = midnightUtc + (long) (solarNoonUtcHours * 3600);
        } else if (cosH <= -1) { // midnight sun
            sunrise = start;
            sunset = end - 1;
        } else {
            double halfDay = Math.toDegrees(Math.acos(cosH)) / 15.0;
            sunrise = midnightUtc + (long) ((solarNoonUtcHours - halfDay) * 3600);
            sunset = midnightUtc + (long) ((solarNoonUtcHours + halfDay) * 3600);
        }
        double moon = (((start + 43200 - NEW_MOON_2000) / 86400.0) / SYNODIC_DAYS) % 1.0;
        if (moon < 0) moon += 1;

        return obj("time", start, "summary", out.summary, "icon", out.icon,
                "sunriseTime", sunrise, "sunsetTime", sunset, "moonPhase", moon,
                "precipIntensity", precip(out.precipIntensity, us), "precipIntensityMax", precip(pSum > 0 ? out.precipIntensity * 2 : 0, us),
                "precipProbability", out.precipProbability, "precipType", out.precipType,
                "temperatureMin", temp(min, us), "temperatureMinTime", minTime,
                "temperatureMax", temp(max, us), "temperatureMaxTime", maxTime,
                "apparentTemperatureMin", temp(aMin, us), "apparentTemperatureMax", temp(aMax, us),
                "dewPoint", temp(out.dewPoint, us), "humidity", out.humidity, "pressure", out.pressure,
                "windSpeed", speed(out.windSpeed, us), "windBearing", out.windBearing, "cloudCover", out.cloudCover,
                "uvIndex", out.uvIndex, "visibility", distance(out.visibility, us), "ozone", out.ozone);
    }

    static double temp(double c, boolean us) {
        return us ? c * 9 / 5 + 32 : c;
    }

    static double speed(double ms, boolean us) {
        return us ? ms * 2.236936 : ms;
    }

    static double precip(double mmh, boolean us) {
        return us ? mmh / 25.4 : mmh;
    }

    static double distance(double km, boolean us) {
        return us ? km * 0.621371 : km;
    }

    static String moment(Wx w, boolean us) {
        return obj("time", w.time, "summary", w.summary, "icon", w.icon,
                "precipIntensity", precip(w.precipIntensity, us), "precipProbability", w.precipProbability,
                "precipType", w.precipType, "temperature", temp(w.temperature, us),
                "apparentTemperature", temp(w.apparent, us), "dewPoint", temp(w.dewPoint, us),
                "humidity", w.humidity, "pressure", w.pressure, "windSpeed", speed(w.windSpeed, us),
                "windBearing", w.windBearing, "cloudCover", w.cloudCover, "uvIndex", w.uvIndex,
                "visibility", distance(w.visibility, us), "ozone", w.ozone);
    }

    /** Alerts for the coming 48 hours when the computed weather crosses a warning threshold. */
    static String alerts(List<Wx> hourly, ZoneId zone) {
        String[][] kinds = {
                {"Excessive Heat Warning", "warning", "Temperatures of 35 °C or more (or a heat index of 40 °C) are expected."},
                {"Extreme Cold Warning", "warning", "Temperatures near or below -20 °C are expected."},
                {"Wind Advisory", "advisory", "Sustained winds of 15 m/s or more are expected."},
                {"Heavy Rain Watch", "watch", "Rain of 6 mm/h or more is expected; flooding is possible."},
                {"Winter Storm Warning", "warning", "Snow of 2 mm/h or more (water equivalent) is expected."},
        };
        StringBuilder b = new StringBuilder("[");
        boolean any = false;
        for (int k = 0; k < kinds.length; k++) {
            long first = -1, last = -1;
            for (Wx w : hourly) {
                boolean hit = k == 0 ? w.apparent >= 40 || w.temperature >= 35
                        : k == 1 ? w.apparent <= -20
                        : k == 2 ? w.windSpeed >= 15
                        : k == 3 ? "rain".equals(w.precipType) && w.precipIntensity >= 6
                        : "snow".equals(w.precipType) && w.precipIntensity >= 2;
                if (hit) {
                    if (first < 0) first = w.time;
                    last = w.time + 3600;
                }
            }
            if (first < 0) continue;
            if (any) b.append(',');
            any = true;
            b.append(obj("title", kinds[k][0], "severity", kinds[k][1], "time", first, "expires", last,
                    "description", kinds[k][2] + " From " + Instant.ofEpochSecond(first).atZone(zone).toLocalDateTime()
                            + " to " + Instant.ofEpochSecond(last).atZone(zone).toLocalDateTime() + " local time.",
                    "uri", "about:blank"));
        }
        return b.append(']').toString();
    }
}
