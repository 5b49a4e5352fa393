/*
 * Holds one post's title and link, filled from JSON by Gson.
 */
package com.jalvozo.ppomppualarm.model;

public class Post {

	private String title;
	private String link;

	public String getTitle() { return title; }

	public String getLink() { return link; }
}
