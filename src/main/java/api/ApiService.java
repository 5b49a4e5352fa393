/*
 * Retrofit endpoint fetching one site's posts, decoded from JSON into Posts.
 */
package api;

import com.jalvozo.ppomppualarm.model.Posts;

import retrofit2.Call;
import retrofit2.http.*;

public interface ApiService {

	@GET("posts/{site}")
	Call<Posts> getPosts(@Path("site") String site);
}
