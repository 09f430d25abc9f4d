package dradelia.helper;

import java.util.Locale;

public class DoubleHelper {

	/**
	 * The value with three decimals and a dot, for example "0.033".
	 */
	public static String Draw(double value) {
		return String.format(Locale.ROOT, "%.3f", value);
	}
}
