package com.app.jianguyu.jiangxidangjian.testing;

import com.app.jianguyu.jiangxidangjian.http.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import backend.BackendServer;

/**
 * One backend stand-in per test JVM, serving a copy of stubs/backend/data under target/, with
 * backend.url set before the app first builds ApiClient. As a rule it clears the request log
 * before each test and takes back the replies the test put.
 * The server outlives Robolectric sandboxes: a later sandbox finds it through the system
 * properties backend.url and backend.testData.
 */
public class TestBackend extends ExternalResource {

    private static String url;
    private static Path data;

    private final Map<Path, byte[]> replaced = new LinkedHashMap<>();

    public static synchronized String start() {
        if (url == null) {
            String copy = System.getProperty("backend.testData");
            try {
                if (copy != null) {
                    data = Paths.get(copy);
                } else {
                    data = copyData(Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
                    BackendServer server = new BackendServer(data.toFile(), 0);
                    server.start();
                    System.setProperty("backend.url", server.url());
                    System.setProperty("backend.testData", data.toString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            url = System.getProperty("backend.url");
        }
        return url;
    }

    private static Path copyData(Path from) throws IOException {
        Path base = Paths.get("target");
        Files.createDirectories(base);
        Path to = Files.createTempDirectory(base.toAbsolutePath(), "backend-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else if (!file.getFileName().toString().equals(BackendServer.LOG)) {
                    Files.copy(file, target);
                }
            }
        }
        return to;
    }

    public String url() {
        return start();
    }

    /**
     * Makes the server answer path (e.g. "mobile/v1/doLogin.lm") with body until the test ends.
     */
    public void reply(String path, String body) {
        Path file = data.resolve(path);
        try {
            if (!replaced.containsKey(file)) {
                replaced.put(file, Files.exists(file) ? Files.readAllBytes(file) : null);
            }
            Files.createDirectories(file.getParent());
            Files.write(file, body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<String> requests() {
        Path log = data.resolve(BackendServer.LOG);
        try {
            return Files.exists(log) ? Files.readAllLines(log, StandardCharsets.UTF_8) : new ArrayList<String>();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The logged requests for one path, e.g. "/mobile/v1/doLogin.lm".
     */
    public List<String> requests(String path) {
        List<String> lines = new ArrayList<>();
        for (String line : requests()) {
            if (line.split("\t", -1)[1].equals(path)) {
                lines.add(line);
            }
        }
        return lines;
    }

    public void clearLog() {
        try {
            Files.deleteIfExists(data.resolve(BackendServer.LOG));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected void before() {
        start();
        // Only if something built ApiClient before backend.url was set.
        if (!url.equals(ApiClient.baseUrl)) {
            ApiClient.resetWithBaseUrl(url);
        }
        clearLog();
        // screens of earlier tests stay subscribed to the static event bus: start on an empty one, as a fresh process
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Bugly's crash handler ends the process on any uncaught exception, which here is the whole
        // test run: work an earlier test left running (an upload into its deleted temp folder) must
        // not end the others
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Override
    protected void after() {
        try {
            for (Map.Entry<Path, byte[]> entry : replaced.entrySet()) {
                if (entry.getValue() == null) {
                    Files.deleteIfExists(entry.getKey());
                } else {
                    Files.write(entry.getKey(), entry.getValue());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        replaced.clear();
    }
}
