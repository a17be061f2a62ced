/*
 * Stand-in for the trace facility of the outside UI utility library (com.ibm.ui.util), which
 * cannot be had here: each call prints one line with its level to System.err and never throws.
 */
package com.ibm.ui.util;

public final class UtTrace {

	private UtTrace() {
	}

	public static void logError(String message) {
		log("ERROR", message);
	}

	public static void logError(Throwable t) {
		log("ERROR", String.valueOf(t));
	}

	public static void logWarning(String message) {
		log("WARNING", message);
	}

	public static void logInformation(String message) {
		log("INFO", message);
	}

	public static void logDiagnostic(String message) {
		log("DIAGNOSTIC", message);
	}

	private static void log(String level, String message) {
		try {
			System.err.println("[" + level + "] " + message);
		} catch (RuntimeException e) {
			// tracing never fails its caller
		}
	}
}
