package stubs;

/** Stand-in for the panel's films and series, the companion androidApi.php and TMDB. */
final class PanelVod {
    private PanelVod() {
    }

    static void register() {
    }
}
