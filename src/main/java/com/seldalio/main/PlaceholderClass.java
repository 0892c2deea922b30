/*
 * Empty package-private class with no members or behavior.
 */
package com.seldalio.main;

class PlaceholderClass {
}
