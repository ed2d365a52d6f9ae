package org10x10.dam.game.pdn;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads PDN text into games: tag pairs, then move text up to and including the game's result.
 */
public class SimplePDNParser {

	/**
	 * A tag pair [Name "Value"] (groups 1 and 2), or a token of the move text (group 3): a comment
	 * {…} or a run of other characters.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\[\\s*(\\w+)\\s+\"((?:[^\"\\\\]|\\\\.)*)\"\\s*\\]|(\\{[^}]*\\}?|[^\\s\\[{]+)");

	private static final List<String> RESULTS = Arrays.asList("2-0", "0-2", "1-1", "1-0", "0-1", "1/2-1/2", "*");

	/**
	 * Reads a PDN file in UTF-8.
	 */
	public List<PDNGame> parsePDNFile(String pPath) throws FileNotFoundException, IOException {
		// The stream is closed whether reading ends normally or fails.
		try (InputStream lIn = new FileInputStream(pPath)) {
			return parsePDNText(new String(lIn.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public List<PDNGame> parsePDNText(String pText) {
		List<PDNGame> lGames = new ArrayList<PDNGame>();
		PDNGame lGame = new PDNGame();
		List<String> lMoveText = new ArrayList<String>();
		boolean lStarted = false;
		Matcher lMatcher = TOKEN.matcher(pText);
		while (lMatcher.find()) {
			// Any token, even a lone tag, makes the trailing game count.
			lStarted = true;
			if (lMatcher.group(1) != null) {
				// Undoes the escaping of toPDN: \" becomes " and \\ becomes \.
				lGame.setValue(lMatcher.group(1), lMatcher.group(2).replaceAll("\\\\(.)", "$1"));
				continue;
			}
			// Tokens are joined back with single spaces, so the line breaks of the text are lost.
			lMoveText.add(lMatcher.group(3));
			// The result token stays in the move text and ends the game; tags after it go to the
			// next game.
			if (RESULTS.contains(lMatcher.group(3))) {
				lGame.setMoveText(String.join(" ", lMoveText));
				lGames.add(lGame);
				lGame = new PDNGame();
				lMoveText.clear();
				lStarted = false;
			}
		}
		// a last game without a result
		if (lStarted) {
			lGame.setMoveText(String.join(" ", lMoveText));
			lGames.add(lGame);
		}
		// Empty text gives an empty list, and text ending in a result adds no empty game.
		return lGames;
	}
}
