package unnamed;

/**
 * Thrown when level data is malformed, or when a level or one of its keys is missing.
 */
public final class LevelException extends Exception {
	public LevelException(String message) {
		super(message);
	}
}
