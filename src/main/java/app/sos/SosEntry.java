package app.sos;

public class SosEntry {

	String value;
	String altValue;

	/**
	 * Created only through this package or subclasses, mainly createEntry.
	 */
	protected SosEntry() {
		// do nothing here
	}
}
