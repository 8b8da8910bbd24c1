package unnamed;

/**
 * Stand-in for the interstitial ad SDK's callback interface (the SDK itself can't be had here).
 * The MIDlet implements it; u calls it when the interstitial hands control back.
 */
public interface t {
	void constructorMainApp();

	void startMainApp();

	void resumeMainApp();
}
