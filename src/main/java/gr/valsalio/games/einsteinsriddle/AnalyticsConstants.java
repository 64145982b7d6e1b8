package gr.valsalio.games.einsteinsriddle;

/**
 * Analytics category of the main screen's events.
 */
final class AnalyticsConstants {
    /**
     * All main-screen events share this category text, so changing it splits their reports.
     */
    static final String CATEGORY_MAIN = "main";
}
