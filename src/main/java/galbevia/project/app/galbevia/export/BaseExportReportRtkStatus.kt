package galbevia.project.app.galbevia.export

import android.os.Build
import android.view.View
import android.widget.Button
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.models.RtkStatusHolder
import galbevia.project.app.galbevia.models.TableItem
import galbevia.project.app.galbevia.utils.BASE_DOWNLOAD_STORAGE_PATH
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH

/**
 * The RTK status report of the workspace's areas (a pro export: btnExport shows only while the
 * pro product is bought): the areas that have statuses, and the rows of the report.
 */
abstract class BaseExportReportRtkStatus : BaseExportableAreaDetail() {

    companion object {
        val BASE_EXPORT_DIR = "$BASE_EXPORT_PATH/REPORT"
        val BASE_DOWNLOAD_EXPORT_DIR = "$BASE_DOWNLOAD_STORAGE_PATH/REPORT"
    }

    val exportData = mutableListOf<TableItem>()

    val nonEmptyAreaWithstatus: List<RtkStatusHolder>
        get() = dataHolders.filter { it.statusses.isNotEmpty() }

    val workspaceName: String? get() = workspace?.name

    override fun loadData(dataLoaded: () -> Unit) {
        super.loadData(dataLoaded)
        featureVM.isFeaturePro().observe(this) {
            findViewById<Button>(R.id.btnExport).visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun getExportPath(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "$BASE_DOWNLOAD_EXPORT_DIR/${workspace?.name}.xls"
        else "$BASE_EXPORT_DIR/${workspace?.name}.xls"
}
