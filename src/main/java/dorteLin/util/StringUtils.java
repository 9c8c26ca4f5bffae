package dorteLin.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtils
{

	/**
	 * @return text with its first letter in upper case
	 */
	public static String ucFirst(String text)
	{
		// An empty text comes back as it is; null throws.
		if (text.isEmpty())
			return text;
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	/**
	 * @return text with the first letter of each space separated word in upper case
	 */
	public static String capitolWords(String text)
	{
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			// Only a space starts a new word; after a tab or line break the letter stays as it is.
			builder.append(i == 0 || text.charAt(i - 1) == ' ' ? Character.toUpperCase(c) : c);
		}
		return builder.toString();
	}

	/**
	 * @return true if at least num of the words stand in text
	 */
	public static boolean containsNum(String text, int num, String[] words)
	{
		int found = 0;
		for (String word : words)
		{
			// Each word counts once however often it occurs, a duplicate in words counts again,
			// and num <= 0 is always met.
			if (text.contains(word))
				found++;
		}
		return found >= num;
	}

	/**
	 * @return true if token stands in text outside of double quotes
	 */
	public static boolean existsUnquoted(String text, String token)
	{
		return indexOfUnquoted(text, token, 0) >= 0;
	}

	/**
	 * Splits text at each token that stands outside of double quotes; quoted tokens stay in their
	 * part.
	 */
	public static String[] splitUnquoted(String text, String token)
	{
		List<String> parts = new ArrayList<>();
		int from = 0;
		int ind;
		while ((ind = indexOfUnquoted(text, token, from)) >= 0)
		{
			parts.add(text.substring(from, ind));
			// The next search starts right after a token found outside quotes, so quote tracking
			// restarts correctly. E.g. a,"b,c",d split at "," gives a, "b,c" and d, quotes kept.
			from = ind + token.length();
		}
		parts.add(text.substring(from));
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * from must lie outside of quotes.
	 */
	private static int indexOfUnquoted(String text, String token, int from)
	{
		boolean quoted = false;
		for (int i = from; i < text.length(); i++)
		{
			// An unmatched quote leaves the rest of the text quoted, so no later token is found.
			if (text.charAt(i) == '"')
				quoted = !quoted;
			else if (!quoted && text.startsWith(token, i))
				return i;
		}
		return -1;
	}
}
