/*
 * Chooses which end of ImageLoader's shared task list a free worker takes from.
 */
package com.sy.syvip.post.pic;

/**
 * Order in which ImageLoader serves queued images: LIFO shows the latest requested (visible) ones
 * first.
 */
public enum LoadOrder {
	FIFO, LIFO
}
