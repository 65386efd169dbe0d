/*
 * Adds a list view to an Anko view manager that shows owner.detailMenus. Picking a row saves the
 * chosen stream under the "ntripstream" preference, starts NTRIPService and dismisses the
 * activity's current dialog.
 */
package galbevia.project.app.galbevia

import android.content.Intent
import android.view.View
import android.view.ViewManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import org.jetbrains.anko.listView

import galbevia.project.app.galbevia.ntrip.service.NTRIPService

class MountPointListView(private val owner: MountPointAlert) : (ViewManager) -> Unit {
    override fun invoke(viewManager: ViewManager) {
        with(viewManager) {
            listView {
                adapter = ArrayAdapter(
                        context,
                        android.R.layout.simple_list_item_1, owner.detailMenus
                )

                onItemClickListener = object: AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Row 0 stores an empty string. Any other row takes owner.entryValues at
                        // the same index, so entryValues must be at least as long as detailMenus
                        // or the click throws.
                        val stream = if(position == 0) "" else owner.entryValues[position]
                        // commit() writes synchronously, so the value is stored before the service
                        // is started on the next line.
                        owner.preferences.edit().putString("ntripstream", stream).commit()
                        owner.activity.startService(Intent(owner.activity, NTRIPService::class.java))
                        owner.activity.dialogInterface?.dismiss()
                    }

                }
            }
        }
    }
}
