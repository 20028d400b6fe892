package stubs;

/** Stand-in for the app's radio, beach, newspaper and programme lists and the searchurl lookup. */
final class Extras {
    private Extras() {
    }

    static void register() {
    }
}
