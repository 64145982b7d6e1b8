package gr.valsalio.games.einsteinsriddle;

/**
 * Analytics category of the opened games, naming this variant of the game.
 */
final class GameVariant {
    /**
     * Changing this text changes the category under which opened games are reported.
     */
    static final String variant = "free";
}
