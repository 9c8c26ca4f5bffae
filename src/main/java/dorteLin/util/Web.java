package dorteLin.util;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetching web pages and taking the text out of their HTML.
 */
public class Web
{

	/**
	 * Reads a page by an HTTP GET. The connection is opened by URL.openConnection(), so the JVM's
	 * proxy settings (http.proxyHost, http.proxyPort) apply.
	 * 
	 * @param printErrors whether a failure is printed
	 * @return the page's text, or null when it could not be read
	 */
	public static String getHTML(String url, boolean printErrors)
	{
		// try-with-resources closes the stream on every path.
		try (InputStream in = new URL(url).openConnection().getInputStream())
		{
			// Bytes are decoded as UTF-8 whatever charset the server declares.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			if (printErrors)
				e.printStackTrace();
			// Any failure, a malformed URL included, gives null.
			return null;
		}
	}

	/**
	 * Returns the text of an HTML fragment as a browser shows it: white space runs become one
	 * space, each &lt;br&gt; a line break, other tags and comments are dropped and the common
	 * entities decoded.
	 */
	public static String clean(String html)
	{
		// Comments go first so tags inside them leave no text; runs collapse before <br> becomes a
		// line break, so those breaks survive.
		String text = html.replaceAll("(?s)<!--.*?-->", "").replaceAll("\\s+", " ");
		// The optional spaces around <br> go too, so lines carry no edge spaces.
		text = text.replaceAll("(?i) ?<br\\s*/?> ?", "\n").replaceAll("<[^>]*>", "");
		Matcher m = Pattern.compile("&#(\\d+);").matcher(text);
		// quoteReplacement is needed since the decoded char may be $ or \. The char cast keeps
		// only 16 bits, digits past int range throw NumberFormatException, and hex forms stay as
		// they are.
		text = m.replaceAll(r -> Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(r.group(1)))));
		// &nbsp; becomes a space after runs were collapsed, so two spaces can stand together.
		text = text.replace("&quot;", "\"").replace("&apos;", "'").replace("&nbsp;", " ")
				.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
		return text.trim();
	}

	/**
	 * Removes every element of the given tag with its content, or the lone tag where it has no
	 * closing tag (such as img).
	 */
	public static String removeTag(String html, String tag)
	{
		// Pattern.quote takes the tag name literally; \b keeps "b" from matching "br" or "body".
		String name = Pattern.quote(tag);
		// Case-insensitive, with . crossing line breaks; the optional group removes through the
		// first closing tag, or only the opening tag when none follows.
		return html.replaceAll("(?is)<" + name + "\\b[^>]*>(.*?</" + name + "\\s*>)?", "");
	}
}
