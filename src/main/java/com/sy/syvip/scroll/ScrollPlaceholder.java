/*
 * Declares an empty package-private class with no members.
 */
package com.sy.syvip.scroll;

class ScrollPlaceholder{
	
}
