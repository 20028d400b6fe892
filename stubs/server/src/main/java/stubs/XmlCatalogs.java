package stubs;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubs.StubServer.Reply;
import stubs.StubServer.Req;

/**
 * The XML catalogues 2 and 3 (films and series), from the [xml_*] records of the data file.
 * Every call is a POST with query parameters url (Base64 of a list query, an item's page URL or a
 * link this stand-in handed out), tipo (filmes|series), genero (what to answer) and client_secret.
 * Replies are root-less sequences of XML elements whose text fields are Base64, as the app's
 * parsers read them through XML.toJSONObject. A wrong client secret or tipo, or an unknown item,
 * gets an empty reply.
 * <ul>
 * <li>Catalogue 2: films at https://vod-api.example/PHP/catalog.php, series at
 * https://media-server.example/PHP/app/tugatv.php. Lists: url "Filmes?T=title&G=genre&O=1" (or
 * "Series...") with genero todos; "Filmes" with destaques (featured), ordenar_1 (newest),
 * ordenar_2 (by name), ordenar_3 (best rated); paginacao with a link ending in "&P=page".
 * Also menu (genres), informacao, get_episodios, get_servidores, get_video.</li>
 * <li>Catalogue 3: films at https://media-api.example/api/catalog.php, series at
 * https://vod-api.example/PHP/app/catalog.php and https://catalog.example/PHP/app/feed.php. Lists:
 * todos, destaques, pesquisa (url = text), ordenar_1 / categoria (url = a year, category or page
 * link ".../kind/value/page/N/"); the year, category and search lists come whole, the others in
 * pages. Also menu (years and categories with their links), informacao
 * (with the seasons of a series), get_episodios (&temporada=N), servidores (with qualities).</li>
 * </ul>
 */
final class XmlCatalogs {
    private XmlCatalogs() {
    }

    static void register() {
        StubServer.route("vod-api.example", "/PHP/catalog.php", r -> two(r, "filmes", "https://vod-api.example/"));
        StubServer.route("media-server.example", "/PHP/app/tugatv.php", r -> two(r, "series", "http://media-server.example/"));
        StubServer.route("media-api.example", "/api/catalog.php", r -> three(r, "filmes", "http://media-api.example/"));
        StubServer.route("vod-api.example", "/PHP/app/catalog.php", r -> three(r, "series", "http://vod-api.example/"));
        StubServer.route("catalog.example", "/PHP/app/feed.php", r -> three(r, "series", "http://vod-api.example/"));
    }

    // ---------------------------------------------------------------- catalogue 2

    static Reply two(Req r, String tipo, String base) throws Exception {
        if (!allowed(r, tipo)) return Reply.xml("");
        String g = r.p("genero"), url = url(r);
        List<Map<String, String>> all = titles(tipo, "2");
        StringBuilder x = new StringBuilder();
        if (g.equals("menu")) {
            for (String genre : distinct(all, "genre")) x.append(el("categoria", "Nome", b64(genre)));
            return reply(x);
        }
        if (g.matches("todos|destaques|ordenar_[123]|paginacao")) {
            Map<String, String> q = query(url);
            String t = q.getOrDefault("T", ""), gen = q.getOrDefault("G", "");
            String o = g.equals("todos") || g.equals("paginacao") ? q.getOrDefault("O", "1") : g;
            List<Map<String, String>> items = new ArrayList<Map<String, String>>();
            for (Map<String, String> m : all)
                if (v(m, "name").toLowerCase().contains(t.toLowerCase()) && (gen.isEmpty() || gen.equalsIgnoreCase(v(m, "genre")))
                        && (!o.equals("destaques") || v(m, "featured").equals("1"))) items.add(m);
            if (o.equals("ordenar_1")) items.sort(Comparator.comparing((Map<String, String> m) -> v(m, "year")).reversed());
            if (o.equals("ordenar_2")) items.sort(Comparator.comparing((Map<String, String> m) -> v(m, "name")));
            if (o.equals("ordenar_3")) items.sort(Comparator.comparing((Map<String, String> m) -> Double.valueOf(v(m, "rating"))).reversed());
            int size = size(), p = Integer.parseInt(q.getOrDefault("P", "1")), pages = (items.size() + size - 1) / size;
            for (Map<String, String> m : page(items, p))
                x.append(el("item", "Nome", b64(v(m, "name")), "Imagem", b64(v(m, "image")), "Url", b64(link(base, tipo, m)),
                        "Genero", b64(v(m, "genre")), "Rating", b64(v(m, "rating"))));
            String kind = tipo.equals("filmes") ? "Filmes" : "Series";
            String l = base + kind + "?T=" + enc(t) + "&G=" + enc(gen) + "&O=" + o + "&P=";
            if (pages > 1)
                x.append(el("paginacao", "anterior", p > 1 ? b64(l + (p - 1)) : null, "seguinte", p < pages ? b64(l + (p + 1)) : null,
                        "fim", b64(l + pages)));
            return reply(x);
        }
        // get_video names a film or episode by the id in the server link handed out by get_servidores.
        String id = url.startsWith(base + "video/") ? url.substring((base + "video/").length()).split("/")[0] : "";
        Map<String, String> item = g.equals("get_video") ? StubServer.find(tipo.equals("filmes") ? "xml_film" : "xml_episode", "id", id)
                : find(base, tipo, "2", url);
        if (item == null) return Reply.xml("");
        Map<String, String> title = title(item, tipo);
        if (g.equals("informacao")) {
            x.append(el("informacao", "Descricao", b64(v(title, "desc")),
                    "Ano", tipo.equals("filmes") ? v(title, "year") : b64(v(title, "year")), "Genero", b64(v(title, "genre")),
                    "Atores", b64(v(title, "actors")), "Rating", b64(v(title, "rating")), "Imdb", b64(v(title, "imdb")),
                    "Directores", b64(v(title, "director")), "Trailer", b64(v(title, "trailer"))));
        } else if (g.equals("get_episodios")) {
            for (Map<String, String> e : episodes(item))
                x.append(el("episodios", "Nome", b64(String.format("S%02dE%02d", Integer.parseInt(v(e, "season")), Integer.parseInt(v(e, "episode")))),
                        "Url", b64(link(base, tipo, e)), "Imagem", b64(v(e, "image")), "Data", b64(v(e, "date"))));
        } else if (g.equals("get_servidores")) {
            List<String> servers = distinct(sources(item), "server");
            for (int i = 0; i < servers.size(); i++)
                x.append(el("servidores", "Nome", esc(servers.get(i)), "Url", b64(base + "video/" + v(item, "id") + "/" + (i + 1))));
        } else if (g.equals("get_video")) {
            String server = distinct(sources(item), "server").get(Integer.parseInt(url.substring(url.lastIndexOf('/') + 1)) - 1);
            for (Map<String, String> s : sources(item))
                if (v(s, "server").equals(server)) return reply(x.append(el("item", "Legenda", b64(v(s, "subtitle")), "Url", b64(v(s, "url")))));
        }
        return reply(x);
    }

    // ---------------------------------------------------------------- catalogue 3

    static Reply three(Req r, String tipo, String base) throws Exception {
        if (!allowed(r, tipo)) return Reply.xml("");
        String g = r.p("genero"), url = url(r);
        List<Map<String, String>> all = titles(tipo, "3");
        StringBuilder x = new StringBuilder();
        if (g.equals("menu")) {
            TreeSet<String> years = new TreeSet<String>(Comparator.reverseOrder());
            years.addAll(distinct(all, "year"));
            for (String y : years) x.append(el("ano", "Nome", b64(y), "Url", b64(base + tipo + "/ano/" + y + "/")));
            for (String c : distinct(all, "genre")) x.append(el("categoria", "Nome", b64(c), "Url", b64(base + tipo + "/categoria/" + slug(c) + "/")));
            return reply(x);
        }
        if (g.matches("todos|destaques|pesquisa|ordenar_1|categoria")) {
            // A list: its kind (todos, destaques, pesquisa, ano, categoria), value and page.
            String kind = g, value = g.equals("pesquisa") ? url : null;
            int p = 1;
            if (g.equals("ordenar_1") || g.equals("categoria")) {
                if (!url.startsWith(base + tipo + "/")) return Reply.xml("");
                String[] seg = url.substring((base + tipo + "/").length()).split("/");
                kind = seg[0];
                int i = 1;
                if (i < seg.length && !seg[i].equals("page")) value = URLDecoder.decode(seg[i++], "UTF-8");
                if (i + 1 < seg.length && seg[i].equals("page")) p = Integer.parseInt(seg[i + 1]);
            }
            List<Map<String, String>> items = new ArrayList<Map<String, String>>();
            for (Map<String, String> m : all)
                if (kind.equals("todos") || (kind.equals("destaques") && v(m, "featured").equals("1"))
                        || (kind.equals("ano") && v(m, "year").equals(value)) || (kind.equals("categoria") && slug(v(m, "genre")).equals(value))
                        || (kind.equals("pesquisa") && v(m, "name").toLowerCase().contains(value.toLowerCase()))) items.add(m);
            // The app shows the year, category and search lists with no page row: those come whole.
            boolean whole = kind.matches("ano|categoria|pesquisa");
            int size = size(), pages = (items.size() + size - 1) / size;
            for (Map<String, String> m : whole ? items : page(items, p))
                x.append(el("item", "Nome", b64(v(m, "name")), "Imagem", b64(v(m, "image")), "Url", b64(link(base, tipo, m)),
                        "Ano", b64(v(m, "year")), "Rating", b64(v(m, "rating"))));
            String l = base + tipo + "/" + kind + (value != null ? "/" + enc(value) : "") + "/page/";
            if (pages > 1 && !whole)
                x.append(el("paginacao", "anterior", p > 1 ? b64(l + (p - 1) + "/") : null,
                        "seguinte", p < pages ? b64(l + (p + 1) + "/") : null, "fim", b64("" + pages)));
            return reply(x);
        }
        Map<String, String> item = find(base, tipo, "3", url);
        if (item == null) return Reply.xml("");
        if (g.equals("informacao")) {
            x.append(el("informacao", "Descricao", b64(v(item, "desc")), "Genero", b64(v(item, "genre")), "Atores", b64(v(item, "actors")),
                    "Tempo", b64(v(item, "duration")), "Directores", b64(v(item, "director")), "Lancamento", b64(v(item, "release"))));
            for (String s : distinct(episodes(item), "season")) x.append(el("temporada", "Nome", b64("Temporada " + s)));
        } else if (g.equals("get_episodios")) {
            for (Map<String, String> e : episodes(item))
                if (v(e, "season").equals(r.p("temporada")))
                    x.append(el("item", "Nome", b64("Episódio " + v(e, "episode")), "Epi_nome", b64(v(e, "name")),
                            "Url", b64(link(base, tipo, e)), "Tempo", b64(v(e, "duration")), "Rating", b64(v(e, "rating"))));
        } else if (g.equals("servidores")) {
            for (String server : distinct(sources(item), "server")) {
                StringBuilder q = new StringBuilder("<servidores><Nome_Servidor>" + b64(server) + "</Nome_Servidor>");
                for (Map<String, String> s : sources(item))
                    if (v(s, "server").equals(server)) q.append(el("qualidade", "Nome", b64(v(s, "quality")), "Url", b64(v(s, "url"))));
                x.append(q).append("</servidores>");
            }
        }
        return reply(x);
    }

    // ---------------------------------------------------------------- data and helpers

    static boolean allowed(Req r, String tipo) {
        return r.p("tipo").equals(tipo) && r.p("client_secret").equals(v(StubServer.first("xml_catalog"), "client_secret"));
    }

    /** The decoded url parameter (standard Base64, as a PHP server reads it). */
    static String url(Req r) {
        return new String(Base64.getDecoder().decode(r.p("url")), StandardCharsets.UTF_8);
    }

    static List<Map<String, String>> titles(String tipo, String catalog) {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> m : StubServer.records(tipo.equals("filmes") ? "xml_film" : "xml_series"))
            if (v(m, "catalog").equals(catalog)) l.add(m);
        return l;
    }

    static List<Map<String, String>> episodes(Map<String, String> series) {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> e : StubServer.records("xml_episode"))
            if (v(e, "series").equals(v(series, "id"))) l.add(e);
        return l;
    }

    static List<Map<String, String>> sources(Map<String, String> item) {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> s : StubServer.records("xml_source"))
            if (v(s, "of").equals(v(item, "id"))) l.add(s);
        return l;
    }

    /** The series an episode belongs to; a film or series itself. */
    static Map<String, String> title(Map<String, String> item, String tipo) {
        return item.containsKey("series") ? StubServer.find("xml_series", "id", v(item, "series")) : item;
    }

    /** The page URL of a film, series or episode. */
    static String link(String base, String tipo, Map<String, String> m) {
        if (!m.containsKey("series")) return base + tipo + "/" + v(m, "id") + "/" + slug(v(m, "name")) + "/";
        Map<String, String> s = title(m, tipo);
        if (v(s, "catalog").equals("2")) return link(base, tipo, s) + "S" + v(m, "season") + "E" + v(m, "episode");
        return "http://catalog.example/series/" + v(s, "id") + "/temporada/" + v(m, "season") + "/episodio/" + v(m, "episode") + "/";
    }

    /** The film, series or episode whose page URL is url. */
    static Map<String, String> find(String base, String tipo, String catalog, String url) {
        for (Map<String, String> m : titles(tipo, catalog)) {
            if (link(base, tipo, m).equals(url)) return m;
            for (Map<String, String> e : episodes(m)) if (link(base, tipo, e).equals(url)) return e;
        }
        return null;
    }

    static List<Map<String, String>> page(List<Map<String, String>> items, int p) {
        int size = size();
        return items.subList(Math.min(items.size(), (p - 1) * size), Math.min(items.size(), p * size));
    }

    static int size() {
        return Integer.parseInt(v(StubServer.first("xml_catalog"), "page_size"));
    }

    static List<String> distinct(List<Map<String, String>> l, String key) {
        List<String> out = new ArrayList<String>();
        for (Map<String, String> m : l) if (!out.contains(v(m, key))) out.add(v(m, key));
        return out;
    }

    /** The parameters after "?" of a list query or link (catalogue 2). */
    static Map<String, String> query(String url) throws Exception {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (url.indexOf('?') >= 0)
            for (String pair : url.substring(url.indexOf('?') + 1).split("&"))
                if (pair.indexOf('=') > 0) q.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        return q;
    }

    /** An element with child elements (name, text) in order; a null text leaves the child out. */
    static String el(String name, String... children) {
        StringBuilder sb = new StringBuilder("<" + name + ">");
        for (int i = 0; i < children.length; i += 2)
            if (children[i + 1] != null) sb.append('<').append(children[i]).append('>').append(children[i + 1]).append("</").append(children[i]).append('>');
        return sb.append("</").append(name).append('>').toString();
    }

    static Reply reply(StringBuilder x) {
        return Reply.xml(x.length() == 0 ? "" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + x);
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    static String slug(String s) {
        return Normalizer.normalize(s.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").replaceAll("[^a-z0-9]+", "-");
    }

    static String v(Map<String, String> m, String key) {
        String s = m == null ? null : m.get(key);
        return s == null ? "" : s;
    }
}
