/*
 * Declares an empty class with no fields or methods.
 */
package com.sy.syvip.adapter;

class EmptyMarker {
}
