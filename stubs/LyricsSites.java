/*
 * Stand-in for the two lyrics sites that dorteLin.util.Lyrics reads (search.azlyrics.com with
 * www.azlyrics.com, and www.songlyrics.com), which can't be reached here. It is an HTTP proxy
 * on this machine: the library reaches it through the JVM's standard proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). It serves each site's search page and song
 * pages, made from the made-up songs of a catalog file, in the markup that Lyrics cuts its results
 * from. A search lists the catalog's songs of that site whose band and title hold every word of
 * the query.
 *
 * Start: java stubs/LyricsSites.java PORT [CATALOG]   (CATALOG defaults to stubs/lyrics-catalog.txt)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LyricsSites {

	record Song(String sites, String band, String title, List<String> lines) {
		boolean listedOn(String site) { return sites.equals("both") || sites.equals(site); }
		String words() { return (band + " " + title).toLowerCase(Locale.ROOT); }
		String azUrl() { return "http://www.azlyrics.com/lyrics/" + squeeze(band) + "/" + squeeze(title) + ".html"; }
		String songLyricsUrl() { return "http://www.songlyrics.com/" + dashed(band) + "/" + dashed(title) + "-lyrics/"; }
	}

	static final List<Song> catalog = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		readCatalog(Path.of(args.length > 1 ? args[1] : "stubs/lyrics-catalog.txt"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", LyricsSites::answer);
		server.start();
		System.out.println("lyrics sites stand-in: proxy on 127.0.0.1:" + args[0] + ", " + catalog.size() + " songs");
	}

	static void readCatalog(Path file) throws IOException {
		Song song = null;
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.startsWith("#")) continue;
			if (line.startsWith("==")) {
				String[] f = line.substring(2).split("\\|");
				song = new Song(f[0].trim(), f[1].trim(), f[2].trim(), new ArrayList<>());
				catalog.add(song);
			} else if (song != null) {
				song.lines().add(line);
			}
		}
		for (Song s : catalog) // blank lines at the end of a song belong to no verse
			while (!s.lines().isEmpty() && s.lines().get(s.lines().size() - 1).isBlank()) s.lines().remove(s.lines().size() - 1);
	}

	static void answer(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		String page = switch (host == null ? "" : host) {
			case "search.azlyrics.com" -> uri.getPath().equals("/search.php") ? azSearch(param(uri, "q")) : null;
			case "www.azlyrics.com" -> find(uri.toString(), "az");
			case "www.songlyrics.com" -> uri.getPath().equals("/index.php") ? songLyricsSearch(param(uri, "searchW")) : find(uri.toString(), "songlyrics");
			default -> null;
		};
		byte[] body = (page != null ? page : "<html><body>Not found</body></html>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(page != null ? 200 : 404, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static String param(URI uri, String name) {
		String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
		for (String pair : query.split("&"))
			if (pair.startsWith(name + "="))
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
		return "";
	}

	static List<Song> search(String query, String site) {
		List<Song> hits = new ArrayList<>();
		String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
		for (Song s : catalog) {
			boolean all = s.listedOn(site) && !query.isBlank();
			for (String w : words) all &= s.words().contains(w);
			if (all) hits.add(s);
		}
		return hits;
	}

	static String find(String url, String site) {
		for (Song s : catalog)
			if (s.listedOn(site) && url.equals(site.equals("az") ? s.azUrl() : s.songLyricsUrl()))
				return site.equals("az") ? azSong(s) : songLyricsSong(s);
		return null;
	}

	static String azSearch(String query) {
		List<Song> hits = search(query, "az");
		StringBuilder b = new StringBuilder("<html><head><title>AZLyrics - Search</title></head><body>\n");
		if (hits.isEmpty()) return b.append("<div class=\"alert\">Sorry, your search returned no results.</div>\n</body></html>").toString();
		b.append("<div class=\"panel\"><div class=\"panel-heading\"><b>Song results:</b></div>\n<table class=\"table table-condensed\">\n");
		int n = 1;
		for (Song s : hits)
			b.append("<tr><td class=\"text-left visitedlyr\">").append(n++).append(". <a href=\"").append(s.azUrl())
				.append("\" target=\"_blank\"><b>").append(html(s.title())).append("</b></a> - <b>").append(html(s.band())).append("</b></td></tr>\n");
		return b.append("</table></div>\n</body></html>").toString();
	}

	static String azSong(Song s) {
		return "<html><head><title>" + html(s.band()) + " - " + html(s.title()) + " Lyrics | AZLyrics.com</title></head><body>\n"
			+ "<div class=\"lyricsh\">\n<h2><b>" + html(s.band().toUpperCase(Locale.ROOT)) + " LYRICS</b></h2>\n</div>\n"
			+ "<div class=\"ringtone\"></div>\n<b>\"" + html(s.title()) + "\"</b><br>\n<br>\n"
			+ "<div>\n<!-- Usage of this content by any third-party lyrics provider is prohibited. -->\n"
			+ lyricsHtml(s, "<br>") + "\n</div>\n</body></html>";
	}

	static String songLyricsSearch(String query) {
		List<Song> hits = search(query, "songlyrics");
		StringBuilder b = new StringBuilder("<html><head><title>Search results</title></head><body>\n<div class=\"coltwo-wide-2\">\n");
		if (hits.isEmpty()) return b.append("<h3>No results were found.</h3>\n</div>\n</body></html>").toString();
		for (Song s : hits)
			b.append("<div class=\"serpresult\"><a href=\"").append(s.songLyricsUrl()).append("\" title=\"").append(html(s.title()))
				.append(" Lyrics\">").append(html(s.title())).append("</a> by ").append(html(s.band())).append("</div>\n");
		return b.append("</div>\n</body></html>").toString();
	}

	static String songLyricsSong(Song s) {
		return "<html><head><title>" + html(s.band()) + " - " + html(s.title()) + " Lyrics</title></head><body>\n"
			+ "<div id=\"wrapper\">\n<h1>" + html(s.title()) + " Lyrics</h1>\n<div id=\"songLyricsContainer\">\n"
			+ "<p id=\"songLyricsDiv\"  class=\"songLyricsV14 iComment-text\"><script type=\"text/javascript\">showAd(\"lyrics-top\");</script>"
			+ "<img src=\"/images/rating.gif\" alt=\"rating\">" + lyricsHtml(s, "<br />") + "</p>\n</div>\n</div>\n</body></html>";
	}

	static String lyricsHtml(Song s, String br) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.lines().size(); i++)
			b.append(i > 0 ? br + "\n" : "").append(html(s.lines().get(i)));
		return b.toString();
	}

	static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	static String squeeze(String text) {
		return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
	}

	static String dashed(String text) {
		return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}
}
