// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The server's tables: name -> rows, each row a map of column -> value. Loaded from seed.json, where
 * ${year}, ${prevyear}, ${month} (1-12), ${mon} (JAN..DEC), ${today} and ${yesterday} (dd-MON-yyyy) stand
 * for the current date, so the seeded holidays and tour plan fall in the month the app shows first; ${day+N}
 * stands for the day N days from today as dd-Mmm (e.g. 05-Mar), so the seeded doctors' birthdays and
 * anniversaries fall in the coming week.
 */
final class Store {

    final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    static Store load(File seed) {
        String text;
        try {
            text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("can't read the stub server's seed data " + seed.getAbsolutePath(), e);
        }
        LocalDate today = LocalDate.now();
        text = text.replace("${year}", String.valueOf(today.getYear()))
                .replace("${prevyear}", String.valueOf(today.getYear() - 1))
                .replace("${month}", String.valueOf(today.getMonthValue()))
                .replace("${mon}", today.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ROOT))
                .replace("${today}", Api.day(today))
                .replace("${yesterday}", Api.day(today.minusDays(1)));
        text = Pattern.compile("\\$\\{day\\+(\\d+)}").matcher(text)
                .replaceAll(m -> today.plusDays(Integer.parseInt(m.group(1))).format(DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH)));
        Store store = new Store();
        Map<String, Object> all = (Map<String, Object>) Json.read(text);
        for (Map.Entry<String, Object> e : all.entrySet()) {
            store.tables.put(e.getKey(), (List<Map<String, Object>>) e.getValue());
        }
        return store;
    }

    List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }
}
