package stubs;

/** Stand-in for live TV, EPG and archive (player_api.php / enigma2.php live actions). */
final class LiveTv {
    private LiveTv() {
    }

    static void register() {
    }
}
