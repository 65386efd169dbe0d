/*
 * Loads a YouTube playlist and shows its videos as a list. Tapping a video opens its URL through
 * an ACTION_VIEW intent. onViewCreated shows the loading view, attaches the adapter, clears data
 * and asks getYoutubePlaylistVideos for the playlist JSON. The callback turns each entry of that
 * JSON's "items" array into a YoutubeVideoItem through an Rx stream that appends to data. When the
 * stream completes or fails, the loading view is hidden and the adapter is refreshed once.
 * onDestroyView disposes the stream.
 */
package galbevia.project.app.galbevia.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.adapter.ExternalVideoSourceAdapter
import galbevia.project.app.galbevia.adapter.YoutubeVideoItem
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.show
import galbevia.project.app.galbevia.utils.youtube.getYoutubePlaylistVideos
import galbevia.project.app.galbevia.utils.youtubeUrl

class FragmentVideoTutorials : Fragment() {
    companion object {
        val fragment by lazy { FragmentVideoTutorials() }
    }

    private val data = mutableListOf<YoutubeVideoItem>()
    /** The reading of the playlist's items into [data]; disposed with the view. */
    private var videos: Disposable? = null
    /**
     * The click handler parses the tapped item's videoUrl and passes it to an ACTION_VIEW intent.
     */
    private val youtubeAdapter = ExternalVideoSourceAdapter(data) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.videoUrl)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireView().findViewById(R.id.loadingContainer) as RelativeLayout?)?.show()
        (requireView().findViewById(R.id.loadingContainer) as RelativeLayout?)?.setOnClickListener { }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = youtubeAdapter
        // The same instance is reused across views, so items from an earlier load are cleared
        // before new ones are appended.
        data.clear()
        context?.getYoutubePlaylistVideos { youtubeVideoList ->
            // An answer that comes after its view has gone is dropped.
            if (this.view !== view) return@getYoutubePlaylistVideos
            if (youtubeVideoList == null) {
                // The failed request's error is shown already; the loading view goes.
                (view.findViewById(R.id.loadingContainer) as RelativeLayout?)?.gone()
                return@getYoutubePlaylistVideos
            }
            val videoList = youtubeVideoList.getJSONArray("items")
            // range emits the indices 0 to length-1; for example, 3 items give 0, 1 and 2.
            // subscribeOn starts that emission on a new thread. Because observeOn comes before
            // map, map and all three subscribe callbacks run on the main thread, where data and
            // the views may be touched.
            videos = Observable
                .range(0, videoList.length())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .map {
                    // Expects snippet.thumbnails.standard.url on every item. A missing key throws
                    // JSONException, which ends the stream in the error callback: the items added
                    // before it are shown, later items are not added.
                    val snippet = videoList.getJSONObject(it).getJSONObject("snippet")
                    val thumbnail = snippet
                        .getJSONObject("thumbnails")
                        .getJSONObject("standard")
                        .getString("url")
                    val title = snippet.getString("title")
                    val videoId = videoList.getJSONObject(it)
                        .getJSONObject("contentDetails")
                        .getString("videoId")
                    val videoUrl = videoId.youtubeUrl()

                    YoutubeVideoItem(thumbnail = thumbnail, title = title, videoUrl = videoUrl)
                }
                .subscribe(
                    { data.add(it) },
                    { throwable ->
                        (requireView().findViewById(R.id.loadingContainer) as RelativeLayout?)?.gone()
                        youtubeAdapter.notifyDataSetChanged()
                        // With no context (fragment detached) the toast is skipped, but the
                        // loading view and list are still updated.
                        context?.let {
                            Toast.makeText(it, throwable.localizedMessage, Toast.LENGTH_SHORT)
                                .apply { show() }
                                ?.show()
                        }
                    },
                    {
                        (requireView().findViewById(R.id.loadingContainer) as RelativeLayout?)?.gone()
                        // Items were appended to data without notice, so this single refresh shows
                        // them all at once. For a playlist of 3 items that is one redraw showing 3
                        // rows.
                        youtubeAdapter.notifyDataSetChanged()
                    }
                )
        }
    }

    override fun onDestroyView() {
        // Disposing stops any pending map or subscribe callback, which call requireView(), from
        // running once the view is gone.
        videos?.dispose()
        super.onDestroyView()
    }
}
