/*
 * Wraps the post list found under the JSON key posts.
 */
package com.jalvozo.ppomppualarm.model;

import java.util.List;

public class Posts {

	private List<Post> posts;

	public List<Post> getPosts() { return posts; }
}
