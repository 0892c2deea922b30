/*
 * Empty class with no fields or methods; no code here creates or uses it.
 */
package com.sy.syvip.tool;

class Placeholder {
}
