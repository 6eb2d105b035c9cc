/*
 * Each instance reads the retail.url system property once, when it is created. RETAIL_WEB_URL
 * copies RETAIL_URL at that moment, so assigning RETAIL_URL later leaves RETAIL_WEB_URL unchanged.
 */
package id.co.dravavel.retail.Helper;

/**
 * The server bases, each ending in '/'. Callers read them both as fields and through the getters.
 * The setting (system property) "retail.url" points them at a server; by default the stub server
 * on this machine. The API and the web pages are served from the same base.
 */
public class ActionUrl {
    public static final String SETTING = "retail.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8080/";

    public String RETAIL_URL = System.getProperty(SETTING, DEFAULT_URL);
    public String RETAIL_WEB_URL = RETAIL_URL;

    public String getRETAIL_URL() {
        return RETAIL_URL;
    }

    public String getRETAIL_WEB_URL() {
        return RETAIL_WEB_URL;
    }
}
