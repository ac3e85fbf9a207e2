/*
 * Empty class with no members, so it adds no state or behavior.
 */
package com.galdero.api.base;

public class Pojo {
}
