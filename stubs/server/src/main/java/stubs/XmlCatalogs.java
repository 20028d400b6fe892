package stubs;

/** Stand-in for the XML catalogues 2 and 3. */
final class XmlCatalogs {
    private XmlCatalogs() {
    }

    static void register() {
    }
}
