// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** JSON to and from plain JDK values (Map, List, String, Long, Double, Boolean), so any class loader can read the tables. */
final class Json {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    static String write(Object value) {
        return GSON.toJson(value);
    }

    static Object read(String text) {
        return toJava(new JsonParser().parse(text));
    }

    static Object readOrNull(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        if (!t.startsWith("[") && !t.startsWith("{")) {
            return null;
        }
        try {
            return read(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> item : e.getAsJsonObject().entrySet()) {
                map.put(item.getKey(), toJava(item.getValue()));
            }
            return map;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String s = p.getAsString();
            if (s.matches("-?\\d{1,18}")) {
                return Long.parseLong(s);
            }
            return p.getAsDouble();
        }
        return p.getAsString();
    }

    /** A deep copy, so a reply can be changed without touching the stored rows. */
    static Object copy(Object value) {
        return read(write(value));
    }
}
