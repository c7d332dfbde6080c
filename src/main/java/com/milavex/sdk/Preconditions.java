/*
 * Validates a reference or a boolean condition, and either throws NullPointerException or
 * IllegalArgumentException or logs the message and returns false, as chosen by a caller-supplied
 * flag. Checks passes its shared enabled flag as that choice. Each failure path builds its message
 * through format before deciding.
 */
package com.milavex.sdk;

import java.util.IllegalFormatException;

/**
 * Precondition checks that either throw or log the failure message.
 */
public final class Preconditions {

	public static String format(String desc, Object... args) {
		// A null template becomes the text "null"; Checks.checkNotNull passes null, so its failure
		// message is just that.
		desc = String.valueOf(desc);

		try {
			return String.format(desc, args);
		} catch (IllegalFormatException e) {
			Logger2.logError("sdk preconditions had a format exception: " + e.getMessage());
			return desc;
		}
	}


	public static final class Checks {

		/**
		 * Volatile so a change made on one thread is seen by checks on other threads; true throws,
		 * false logs and returns false.
		 */
		public static volatile boolean enabled = true;


		public static boolean checkNotNull(Object ref) {
			return Preconditions.checkNotNullWithArray(ref, Checks.enabled, null, new Object[]{""});
		}

		public static boolean checkArgument(boolean expression, String errorMessage) {
			return Preconditions.checkArgumentWithArray(expression, Checks.enabled, errorMessage, new Object[]{""});
		}

	}

	public static boolean checkNotNullWithArray(Object obj, boolean shouldThrow, String errorFormat,
												 Object[] errorArgs) {
		return checkNotNullMaybeThrow(obj, shouldThrow, errorFormat, errorArgs);
	}

	public static boolean checkArgumentWithArray(
			boolean expression, boolean shouldThrow, String errorFormat, Object[] errorArgs) {
		return checkArgumentMaybeThrow(expression, shouldThrow, errorFormat, errorArgs);
	}


	public static boolean checkNotNullMaybeThrow(Object obj, boolean shouldThrow, String errorFormat,
														 Object... errorArgs) {

		if (obj != null) {
			return true;
		}

		String errorMessage = format(errorFormat, errorArgs);

		if (shouldThrow) {
			throw new NullPointerException(errorMessage);
		} else {
			Logger2.logError(errorMessage);
			return false;
		}
	}

	public static boolean checkArgumentMaybeThrow(
			boolean expression, boolean shouldThrow, String errorMessageTemplate, Object... errorMessageArgs) {

		if (expression) {
			return true;
		}

		String errorMessage = format(errorMessageTemplate, errorMessageArgs);

		if (shouldThrow) {
			throw new IllegalArgumentException(errorMessage);
		} else {
			Logger2.logError(errorMessage);
			return false;
		}
	}


}
