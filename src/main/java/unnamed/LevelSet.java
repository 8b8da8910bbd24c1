package unnamed;

import java.util.Vector;

/**
 * The levels of a level file, one level a line. Blank lines are skipped.
 */
public final class LevelSet {
	private final Vector levels = new Vector();

	public LevelSet(String data) throws LevelException {
		int start = 0;
		while (start < data.length()) {
			int end = data.indexOf('\n', start);
			if (end == -1) {
				end = data.length();
			}
			String line = data.substring(start, end).trim();
			if (line.length() > 0) {
				levels.addElement(new Level(line));
			}
			start = end + 1;
		}
	}

	public final Level getLevel(int index) throws LevelException {
		if (index < 0 || index >= levels.size()) {
			throw new LevelException("No level at index " + index);
		}
		return (Level) levels.elementAt(index);
	}
}
