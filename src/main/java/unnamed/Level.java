/*
 * Splits one level line into a key-to-value table when constructed; getValue throws LevelException
 * for a missing key instead of returning null.
 */
package unnamed;

import java.util.Hashtable;

/**
 * One level: the key=value pairs of one line of the level file, separated by ';'.
 */
public final class Level {
	private final Hashtable values = new Hashtable();

	Level(String line) throws LevelException {
		int start = 0;
		while (start < line.length()) {
			int end = line.indexOf(';', start);
			if (end == -1) {
				end = line.length();
			}
			String pair = line.substring(start, end);
			int eq = pair.indexOf('=');
			// eq < 1 rejects a pair with no '=' (-1) or with an empty key (0); "answer=X" gives eq
			// 6. A trailing ';' ends the loop without making an empty pair.
			if (eq < 1) {
				throw new LevelException("Malformed pair '" + pair + "' in level " + line);
			}
			// A repeated key keeps the later value.
			values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			start = end + 1;
		}
	}

	public final String getValue(String key) throws LevelException {
		String value = (String) values.get(key);
		if (value == null) {
			throw new LevelException("Missing key " + key);
		}
		return value;
	}
}
