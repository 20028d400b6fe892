package stubs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import stubs.StubServer.Reply;
import stubs.StubServer.Req;

/**
 * Stand-in for the app's radio, beach, newspaper and programme lists and the searchurl lookup, on
 * media-host.example. Lists are XML of top-level repeated <canais> elements (no root element), one
 * per record, the record's keys as element names; "parent" links a page / an episode to its newspaper / programme by its Url.
 */
final class Extras {
    private Extras() {
    }

    /** A 1x1 PNG, served for every logo or page image the data names. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private static final String[] TYPES = {"extras_radio", "extras_praia", "extras_jornal", "extras_pagina",
            "extras_programa", "extras_episodio"};

    static void register() {
        String h = "media-host.example";
        StubServer.route(h, "/PHP/liveit/buscarradios.php", r -> list(r, "extras_radio", null));
        StubServer.route(h, "/PHP/liveit/buscarpraias.php", r -> list(r, "extras_praia", null));
        StubServer.route(h, "/PHP/liveit/buscarjornais.php", r -> list(r, "extras_jornal", null));
        StubServer.route(h, "/PHP/liveit/buscarpaginas.php", r -> list(r, "extras_pagina", r.p("url")));
        StubServer.route(h, "/PHP/liveit/buscarprogramas.php", r -> list(r, "extras_programa", null));
        StubServer.route(h, "/PHP/liveit/buscarepisodios.php", r -> list(r, "extras_episodio", r.p("url")));
        StubServer.route(h, "/PHP/app/searchurl.php", Extras::searchUrl);
        StubServer.route(h, "/Logos/*", Extras::logo);
    }

    static boolean secretOk(Req r) {
        return r.p("client_secret").equals(StubServer.first("extras").get("client_secret"));
    }

    /** The records of a type (those whose parent is the given Url, if any), as <canais> elements. */
    static Reply list(Req r, String type, String parent) {
        if (!secretOk(r)) return Reply.of(403, "text/plain; charset=utf-8", "access_denied");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        for (Map<String, String> rec : StubServer.records(type)) {
            if (parent != null && !parent.equals(rec.get("parent"))) continue;
            sb.append("<canais>");
            for (Map.Entry<String, String> e : rec.entrySet())
                if (!e.getKey().equals("parent"))
                    sb.append('<').append(e.getKey()).append('>').append(esc(e.getValue())).append("</").append(e.getKey()).append('>');
            sb.append("</canais>\n");
        }
        return Reply.xml(sb.toString());
    }

    /** searchurl.php?url=&canal=&client_secret=: the stream of that channel's page, Base64 (empty if unknown). */
    static Reply searchUrl(Req r) {
        if (!secretOk(r)) return Reply.of(403, "text/plain; charset=utf-8", "access_denied");
        String url = "";
        for (Map<String, String> s : StubServer.records("extras_stream"))
            if (r.p("canal").equals(s.get("canal")) && r.p("url").equals(s.get("url")))
                url = Base64.getEncoder().encodeToString(s.get("stream").getBytes(StandardCharsets.UTF_8));
        return Reply.xml("<root><info><url>" + url + "</url></info></root>");
    }

    /** /Logos/NAME: an image when some record's Imagem names it (a file name or a URL ending in it). */
    static Reply logo(Req r) {
        String name = r.path.substring("/Logos/".length());
        for (String type : TYPES)
            for (Map<String, String> rec : StubServer.records(type)) {
                String img = rec.get("Imagem");
                if (img != null && !name.isEmpty() && (img.equals(name) || img.endsWith("/Logos/" + name)))
                    return new Reply(200, "image/png", PNG);
            }
        return Reply.notFound(r);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
