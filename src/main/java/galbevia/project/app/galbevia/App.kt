package galbevia.project.app.galbevia

import android.content.Context
import android.widget.Toast
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * Work runs on the io scheduler, but onChange is delivered on the main thread so it can touch
 * views. Callers must dispose the result to stop observing. An error ends the stream after a
 * toast.
 */
fun Context.onConnectionStateChanged(onChange: (Connectivity) -> Unit): Disposable =
    ReactiveNetwork.observeNetworkConnectivity(this)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { onChange(it) },
            { Toast.makeText(this, it.localizedMessage, Toast.LENGTH_SHORT).apply { show() }.show() },
            { }
        )

/**
 * The application: root of the Hilt graph (App_HiltComponents), which Hilt_App builds.
 */
class App : Hilt_App() {
    override fun onCreate() {
        super.onCreate()
        // The scans of the yuridis documents (databases.BerkasYuridisHelper) are kept in Realm.
        Realm.init(this)
    }
}
