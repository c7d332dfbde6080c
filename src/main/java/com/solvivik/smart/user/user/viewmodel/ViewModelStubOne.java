/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.solvivik.smart.user.user.viewmodel;

public final class ViewModelStubOne {
}
