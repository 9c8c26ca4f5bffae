/*
 * Fetches song lyrics by scraping two lyrics sites in turn and returns them as one text block, or
 * null. getLyrics tries fetchAZLyrics first and falls back to fetchSongLyrics. Each fetcher
 * URL-encodes a search query and loads the search page through Web.getHTML. It then cuts out the
 * first result's link with marker substrings, loads that page and slices out the band, the title
 * and the lyric body. Any Exception or Error raised while parsing makes that fetcher return null,
 * so a changed page layout sends the lookup on to the next source instead of throwing.
 */
package dorteLin.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import dorteLin.dataStructures.tuples.Triplet;

/**
* Lyrics is a class that provides various means for automated lyrics retrieval from the 
* internet.
*/

public class Lyrics {
	
	
	public static String getLyrics(String songname){
		// An empty artist still works, since the outer trim in each fetcher drops the leading
		// space and leaves only the song name as the query.
		return getLyrics("",songname);
	}
	
	public static String getLyrics(String artist, String songname){
		
		Triplet<String,String,String> lyrics = null;
		
		//try to find the lyrics on AZ Lyrics
			lyrics = fetchAZLyrics(artist, songname);
			if(lyrics != null){
				// The Triplet holds the title in x, the band in y and the lyrics in z, giving
				// "Title\nby Band\n\nlyrics".
				return lyrics.x+"\nby "+lyrics.y+"\n\n"+lyrics.z;
			}
		// if that fails, try SongLyrics
			lyrics = fetchSongLyrics(artist, songname);
			if(lyrics != null){
				return lyrics.x+"\nby "+lyrics.y+"\n\n"+lyrics.z;
			}
		// Reached only when both sources return null.
		return null;
		
			
	}
	
	
	private static Triplet<String,String,String> fetchAZLyrics(String artist, String songname){
		String title = "";
		String band = "";
		String result = "";
		
		try{
			// Artist and song name are trimmed, joined, lowercased and URL-encoded, spaces becoming
			// '+', so "Foo Bar" with "Baz" searches "foo+bar+baz".
			String search = (artist.trim()+" "+songname.trim()).trim().toLowerCase();
			search = URLEncoder.encode(search, StandardCharsets.UTF_8);
			result = Web.getHTML("http://search.azlyrics.com/search.php?q="+search,false);
						
			if(result == null) return null;
			
			String marker = "<table class=\"table table-condensed\">";
			// Each marker cut keeps the text after the marker. If an end marker is missing, the
			// substring call throws and the catch below turns that into null.
			result=result.substring(result.indexOf(marker)+marker.length());
			marker = "<a href=\"";
			result=result.substring(result.indexOf(marker)+marker.length());
			// result now holds the href of the first search hit, which is fetched below as the
			// lyrics page.
			result = result.substring(0,result.indexOf("\" target"));
			
			String[] words = songname.toLowerCase().split(" ");
			int wordCount = words.length;
			
			// Sets how many song words the StringUtils.containsNum check uses. For example, 1 word
			// gives min(1, 2) = 1, 5 words give min(5, 2) = 2 and 6 words give min(6, 3) = 3.
			int num = Math.min(wordCount, Math.max(wordCount/2, 2));
			
			// A false result rejects the first hit as a wrong song, and no second source is tried
			// from here.
			if(!StringUtils.containsNum(result.toLowerCase(), num, words))
				return null;
				
			new VRandom();
			result = Web.getHTML(result, false);
			marker = "<div class=\"lyricsh\">";
			result = result.substring(result.indexOf(marker)+marker.length());
			marker = "<h2><b>";
			result = result.substring(result.indexOf(marker)+marker.length());
			// The band is the heading text before " LYRICS".
			band = Web.clean(result.substring(0,result.indexOf(" LYRICS")));
			marker = "<b>";
			result = result.substring(result.indexOf(marker)+marker.length());
			// Starting at index 1 skips the opening quote around the title.
			title = Web.clean(result.substring(1,result.indexOf("\"</b>")));
			marker = "-->";
			// The lyric body sits between a closing HTML comment and the next </div>.
			result = result.substring(result.indexOf(marker)+marker.length());
			result = result.substring(0,result.indexOf("</div>"));
			result = Web.clean(result);
			
			result = result.trim();
				
			
			
			
		}catch(Exception | Error e){
			// Catching Error as well as Exception keeps every failure on this path to a null
			// return.
			return null;
		}
		// success //
		
		return new Triplet<String,String,String>(title,band,result);
	}
	
	
	
	/**
	 * Unlike fetchAZLyrics, this takes the band and title from the result URL's path rather than
	 * from the page, and it does no word-match check.
	 */
	private static Triplet<String,String,String> fetchSongLyrics(String artist, String songname){
		String title = "";
		String band = "";
		String result = "";
		
		try{	
			String search = (artist.trim()+" "+songname.trim()).trim().toLowerCase();
			search = URLEncoder.encode(search, StandardCharsets.UTF_8);
			result = Web.getHTML("http://www.songlyrics.com/index.php?section=search&searchW="+search+"&submit=Search",false);
			
			if(result == null) return null;
			
			String marker = "<div class=\"serpresult\">";
			result=result.substring(result.indexOf(marker)+marker.length());
			marker = "<a href=";
			// The +1 skips the quote that follows href=.
			result=result.substring(result.indexOf(marker)+marker.length()+1);
			result = result.substring(0,result.indexOf("\" title="));
			// For a link ending in "/foo-bar/baz-qux-lyrics/", the title becomes "baz-qux" and the
			// band "foo-bar".
			title = result.substring(0,result.lastIndexOf("-lyrics/"));
			title = title.substring(title.lastIndexOf("/")+1);
			// The title segment is the last one; the minus 1 drops the slash before it.
			band = result.substring(0,result.lastIndexOf(title+"-lyrics/")-1);
			band = band.substring(band.lastIndexOf("/")+1);
			// Continuing the example, the band becomes "FOO BAR" and the title "baz qux" before
			// StringUtils.capitolWords.
			band = band.replace("-", " ");
			band = band.toUpperCase();
			title = title.replace("-", " ");
			title = StringUtils.capitolWords(title);
			
			
			new VRandom();
			result = Web.getHTML(result, false);
			marker = "<div id=\"wrapper\">";
			result=result.substring(result.indexOf(marker)+marker.length());
			marker = "<div id=\"songLyricsContainer\">";
			result=result.substring(result.indexOf(marker)+marker.length());
			marker = "<p id=\"songLyricsDiv\"  class=\"songLyricsV14 iComment-text\">";
			result=result.substring(result.indexOf(marker)+marker.length());
			marker = "</p>";
			// The body ends at the first </p>. Script and img tags are stripped before Web.clean.
			result = result.substring(0,result.indexOf(marker));
			result = Web.removeTag(result, "script");
			result = Web.removeTag(result, "img");

			result = Web.clean(result);
			
					
			
			
			
		}catch(Exception | Error e){
			return null;
		}
		// success //
		return new Triplet<String,String,String>(title,band,result);
	}
}
