/*
 * Declares an empty final class that has no members.
 */
package chip.devicecontroller;

public final class o0o0000 {
}
