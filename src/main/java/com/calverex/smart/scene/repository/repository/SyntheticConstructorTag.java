/*
 * Empty final class with no members, state or behavior.
 */
package com.calverex.smart.scene.repository.repository;

public final class SyntheticConstructorTag {
}
