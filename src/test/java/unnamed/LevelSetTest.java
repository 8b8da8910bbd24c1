/*
 * Checks LevelSet parsing of lines of ';'-separated key=value pairs, where CRLF line ends and
 * blank lines do not create levels. It also checks that a missing key, an index past the end or a
 * pair without '=' raises LevelException, and that each of the 50 shipped levels fits the board.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.tech.app.GameTest;

public class LevelSetTest {
	/**
	 * Passes only when parsing or lookup throws LevelException; the AssertionError from fail is
	 * not caught, so it fails the test.
	 */
	private static void assertThrows(String data, int index, String key) {
		try {
			new LevelSet(data).getLevel(index).getValue(key);
			fail("no LevelException");
		} catch (LevelException expected) {
		}
	}

	@Test
	public void readsEachLevelsValues() throws Exception {
		LevelSet levels = new LevelSet("answer=THOR;option=ABCD;position=0\r\n\nanswer=SPIDERMAN;option=EFGH;position=6\n");
		assertEquals("THOR", levels.getLevel(0).getValue("answer"));
		assertEquals("6", levels.getLevel(1).getValue("position"));
	}

	@Test
	public void missingKeyIndexPastTheEndAndMalformedPairsThrow() {
		assertThrows("answer=THOR;option=ABCD", 0, "position");
		assertThrows("answer=THOR;option=ABCD;position=0", 1, "answer");
		assertThrows("answer=THOR;option ABCD;position=0", 0, "answer");
	}

	/** The 50 shipped levels fit the board: 14 tiles holding the answer, at most 9 slots a row */
	@Test
	public void shippedLevelsFitTheBoard() throws Exception {
		LevelSet levels = new LevelSet(GameTest.levelText());
		for (int i = 0; i < 50; i++) {
			String answer = levels.getLevel(i).getValue("answer");
			StringBuffer option = new StringBuffer(levels.getLevel(i).getValue("option"));
			int position = Integer.parseInt(levels.getLevel(i).getValue("position"));
			assertTrue(answer, option.toString().matches("[A-Z]{14}") && answer.matches("[A-Z]+"));
			// Each answer letter consumes one option tile by marking it '-', so repeated letters
			// need repeated tiles.
			for (int c = 0; c < answer.length(); c++) {
				int at = option.indexOf(answer.substring(c, c + 1));
				assertTrue(answer, at >= 0);
				option.setCharAt(at, '-');
			}
			// Position 0 puts the whole answer on the first row; otherwise it splits the answer,
			// so SPIDERMAN at 6 gives rows of 6 and 3.
			int firstRow = position == 0 ? answer.length() : position;
			assertTrue(answer, firstRow <= 9 && answer.length() - firstRow <= 9 && position < answer.length());
		}
	}
}
