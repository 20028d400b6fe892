package com.obvolio.liveit.youtube;

/**
 * Static container class for holding a reference to your YouTube Developer Key.
 */
public class DeveloperKey {

	/**
	 * A compile-time constant, so code that uses it must be recompiled after changing it.
	 */
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

}
