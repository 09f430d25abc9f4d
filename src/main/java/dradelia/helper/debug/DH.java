package dradelia.helper.debug;

public class DH {

	/**
	 * Writes a debug line on standard output.
	 */
	public static void out(String text) {
		System.out.println(text);
	}
}
