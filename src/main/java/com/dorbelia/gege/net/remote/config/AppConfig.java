package com.dorbelia.gege.net.remote.config;

public class AppConfig {

    public static String testBaseUrl = "http://test.service.example/";
    public static String releaseBaseUrl = "https://api.service.example/";
    /**
     * Starts on the release server. baseUrl is read each time a request is built, so a switch
     * affects only later requests.
     */
    public static String baseUrl = AppConfig.releaseBaseUrl;

    // Selects the test or the release server for all following requests.
    public static void switchEnvironment(boolean isTest) {
        baseUrl = isTest ? testBaseUrl : releaseBaseUrl;
    }

}
