/*
 * Tests SimplePDNParser by writing PDN text to a temporary file and parsing it into PDNGame
 * objects. The main test checks how games are split, the header summaries, the toPDN output, and
 * that parsing the written games again gives equal games. A second test checks the error for a
 * missing file.
 */
package org10x10.dam.game.pdn;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimplePDNParserTest {

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/**
	 * Holds three games: the first has escaped quotes in a tag and a comment across a line break;
	 * the second has a FEN tag, no Black tag and no blank line before the third; the third has
	 * only an Event tag.
	 */
	static final String GAMES = "[Event \"Tournoi \\\"Ouvert\\\"\"]\n[Date \"2026.05.01\"]\n[White \"Sijbrands\"]\n[Black \"Baljakin\"]\n[Result \"1-1\"]\n\n"
			+ "1. 32-28 19-23 2. 28x19 {forced,\nof course} 14x23 1-1\n\n"
			+ "[White \"Ériks\"]\n[FEN \"W:W31:B20\"]\n1. 31-27 2-0\n"
			+ "[Event \"Blitz\"]\n1. 33-29 *\n";

	private List<PDNGame> parse(String pText) throws Exception {
		File lFile = mFolder.newFile();
		// The text is written as UTF-8, and the assertion on the accented name needs the parser to
		// read it back the same way.
		Files.write(lFile.toPath(), pText.getBytes(StandardCharsets.UTF_8));
		return new SimplePDNParser().parsePDNFile(lFile.getPath());
	}

	@Test
	public void readsGamesAndWritesThemBack() throws Exception {
		List<PDNGame> lGames = parse(GAMES);
		assertEquals(3, lGames.size());
		assertEquals("Sijbrands - Baljakin, 1-1, Tournoi \"Ouvert\", 2026.05.01", lGames.get(0).getHeader());
		// A missing Black tag shows as ?, and the absent result, event and date are left out.
		assertEquals("Ériks - ?", lGames.get(1).getHeader());
		assertEquals("Blitz", lGames.get(2).getHeader());
		String lPDN = lGames.get(0).toPDN();
		assertEquals(true, lPDN.endsWith("\n\n1. 32-28 19-23 2. 28x19 {forced,\nof course} 14x23 1-1\n"));
		assertEquals(true, lGames.get(1).toPDN().contains("[FEN \"W:W31:B20\"]"));

		StringBuilder lAll = new StringBuilder();
		for (PDNGame lGame : lGames) {
			lAll.append(lGame.toPDN()).append('\n');
		}
		// Writing every game with a newline after it must parse back into equal games, so toPDN
		// output keeps the games apart.
		assertEquals(lGames, parse(lAll.toString()));
		// Empty input yields no games rather than one empty game.
		assertEquals(0, parse("").size());
	}

	@Test(expected = FileNotFoundException.class)
	public void missingFileThrows() throws Exception {
		new SimplePDNParser().parsePDNFile(new File(mFolder.getRoot(), "none.pdn").getPath());
	}
}
