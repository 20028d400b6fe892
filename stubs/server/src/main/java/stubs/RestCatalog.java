package stubs;

/** Stand-in for the REST catalogue (kodi API), get_UrlData.php and the file hosts. */
final class RestCatalog {
    private RestCatalog() {
    }

    static void register() {
    }
}
