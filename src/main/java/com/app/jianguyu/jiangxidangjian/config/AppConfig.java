package com.app.jianguyu.jiangxidangjian.config;

/**
 * App-wide settings: the debug flag, the review test account flag and the backend address.
 * The debug flag is one value; callers read it under several names, which setDebug keeps equal.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static boolean DEBUG, debug, debugEnabled, debugMode, isDebug, isLog;

    private boolean testAccount;

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * The flags live in static fields set by setDebug, so loading only makes sure the config
     * exists.
     */
    public static AppConfig init() {
        return instance;
    }

    public static AppConfig initConfig() {
        return instance;
    }

    public static AppConfig loadConfig() {
        return instance;
    }

    public void setDebug(boolean value) {
        DEBUG = debug = debugEnabled = debugMode = isDebug = isLog = value;
    }

    public boolean isDebug() {
        return DEBUG;
    }

    public boolean isLogEnabled() {
        return DEBUG;
    }

    /**
     * Marks the signed-in phone as the store review test account.
     */
    public void setTestAccount(boolean testAccount) {
        this.testAccount = testAccount;
    }

    public void setTestMode(boolean testMode) {
        setTestAccount(testMode);
    }

    /**
     * Maps a backend URL to the server named by the system property backend.url (for example
     * http://localhost:8080/), keeping its path; without that property the URL is returned as is.
     */
    public static String backendUrl(String url) {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}
