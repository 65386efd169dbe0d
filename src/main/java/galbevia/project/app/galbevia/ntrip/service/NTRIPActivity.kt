/*
 * Screen that turns the NTRIP background service on and off, shows the caster address from shared
 * preferences, and logs service messages. It registers with the default EventBus in onStart and
 * unregisters in onDestroy. While registered, each NtripEvent adds a line to the log view. A
 * selected MountpointEvent stops the service and opens a stream picker, which saves the choice to
 * "ntripstream" and starts the service again.
 */
package galbevia.project.app.galbevia.ntrip.service

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.listView
import org.jetbrains.anko.negativeButton
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.events.MountpointEvent
import galbevia.project.app.galbevia.events.NtripEvent
import galbevia.project.app.galbevia.ntrip.EditPreferences
import java.util.ArrayList
import java.util.Locale

class NTRIPActivity : AppCompatActivity() {
    /**
     * Holds the open picker dialog so the item click handler can close it. It stays null until
     * mountPoint runs.
     */
    var dialogInterface: DialogInterface? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ntrip)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Setup
        findViewById<TextView>(R.id.tvLogNtrip).text = ""
        // IP Caster
        val preferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val casterIp = preferences.getString("ntripcasterip", "")
        val casterPort = preferences.getString("ntripcasterport", "")
        // If neither preference is set, both default to empty and the label shows just ":".
        findViewById<TextView>(R.id.tvIP).text = "$casterIp:$casterPort"


        // Check NTRIP
        val sw = findViewById<SwitchCompat>(R.id.sToggleActivation)
        // Checking the switch starts NTRIPService and unchecking it stops the service, using the
        // same explicit intent both times.
        sw.onCheckedChange { buttonView, isChecked ->
            if (isChecked){
                startService(
                    Intent(
                        this@NTRIPActivity,
                        NTRIPService::class.java
                    )
                )
            }else{
                stopService(
                    Intent(
                        this@NTRIPActivity,
                        NTRIPService::class.java
                    )
                )
            }
        }
        // Setting
        findViewById<Button>(R.id.btnSetting).setOnClickListener {
            startActivity(
                Intent(
                    baseContext,
                    EditPreferences::class.java
                )
            )
        }

    }
    @Subscribe
    fun onNtripMessage(event: NtripEvent){
        // Each message becomes one line. The log is cleared only when onCreate runs.
        findViewById<TextView>(R.id.tvLogNtrip).append(event.message + "\n")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home){
            this.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registering here pairs with unregistering in onDestroy. As a result, events can still
        // arrive while the activity is stopped but not yet destroyed.
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    private fun unregisterEvent() {
        Log.i(localClassName, "unregistering event")
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    private fun registerEvent() {
        // EventBus throws if an already registered subscriber registers again. This guard matters
        // because onStart runs again each time the screen comes back, for example after returning
        // from EditPreferences.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    //
    // NTRIP
    //
    @Subscribe
    fun onMountpoint(event: MountpointEvent){
        // The service is stopped before the picker opens. It is started again only when an item is
        // tapped, so cancelling leaves it stopped.
        if (event.selected){
            stopService(
                Intent(
                    this,
                    NTRIPService::class.java
                )
            )
            mountPoint()
        }
    }
    fun mountPoint(){
        val preferences = PreferenceManager.getDefaultSharedPreferences(baseContext)

        val items = ArrayList<String>()
        val items_disp = ArrayList<String>()
        // items and items_disp are filled in step so that list positions match. Index 0 is the
        // refresh entry.
        items.add("Refresh Stream List"); items_disp.add("")

        val listSTR = preferences.getString("ntripsourcetable","")!!

        val STRSEPARATOR = ";"
        // Splits on LF or CRLF and drops trailing empty lines.
        val listSTRs = listSTR.split("\r?\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (st in listSTRs) {
            val barisSTR = st.split(STRSEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A row is kept only if it has more than four semicolon fields and its first field is
            // "str" in any case. Field 1 is the name. For example, "STR;MP1;a;b;c" has five
            // fields, so "MP1" is added.
            if (barisSTR.count()>4) {
                if (barisSTR[0].toLowerCase(Locale.ENGLISH) == "str") {
                    items.add(barisSTR[1])
                    items_disp.add(barisSTR[1])
                }
            }
        }
        items_disp[0] = "Refresh Stream List"

        dialogInterface = alert {
            customView {
                listView(){
                    adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items_disp)
                    this.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                        run {
                            val mp = if (position == 0) {
                                ""
                            } else {
                                items_disp[position]
                            }
                            // Choosing position 0 saves an empty stream name. commit writes
                            // synchronously, so the value is stored before startService is called.
                            preferences.edit().putString("ntripstream", mp).commit()
                            // Should restart
                            startService(
                                Intent(
                                    this@NTRIPActivity,
                                    NTRIPService::class.java
                                )
                            )
                            dialogInterface?.dismiss()
                        }
                    }
                }
            }
            // Cancel only closes the dialog.
            negativeButton(android.R.string.cancel){ }
        }.show()

    }
}
