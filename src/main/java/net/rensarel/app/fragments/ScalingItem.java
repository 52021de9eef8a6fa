/*
 * Row type for the scaling list; section rows and options each supply a title.
 */
package net.rensarel.app.fragments;

public interface ScalingItem {
	public String getTitle();
}
