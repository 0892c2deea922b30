/*
 * Declares a final class R whose body is empty.
 */
package com.sy.syvip;

public final class R {
}
