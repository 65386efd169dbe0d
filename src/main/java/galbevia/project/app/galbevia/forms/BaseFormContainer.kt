package galbevia.project.app.galbevia.forms

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.SetOptions
import galbevia.project.app.galbevia.LoginRequiredActivity
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.adapter.FormFragmentHolder

/**
 * A screen of form pages for one stored document (an area's detail, the user's WMS settings).
 * Started with the extra AREA_ID (the document's area) and, for some forms, "Workspace Data
 * Intent", DATA_SIZE and AREA; all extras are kept in [bundle] for the pages.
 *
 * The subclass sets its pages in [init] ([setForms], or `forms = …`) and names the document
 * ([getFireBaseDocReference]). The pages are shown in the ViewPager formContainer; btnNext reads
 * "Berikutnya" (next page), and "Selesai" on the last page, which saves: every page's
 * [BaseGatherableFormFragment.getData] merged into the document, unless a page has an empty
 * required field. The stored values are handed to each page's populateForm when the screen opens.
 */
abstract class BaseFormContainer : LoginRequiredActivity() {

    /** The intent extras. */
    var bundle: Bundle? = null

    /** The pages, in order. [setForms] is the same member, for the subclasses that call it so. */
    var forms: List<FormFragmentHolder<GatherableFormFragment>> = emptyList()
        @JvmName("assignForms") set

    fun setForms(forms: List<FormFragmentHolder<GatherableFormFragment>>) {
        this.forms = forms
    }

    /** Sets the pages, then calls [onInit]. */
    abstract fun init(onInit: () -> Unit)

    /** The document that the form reads and saves. */
    abstract fun getFireBaseDocReference(areaId: String): DocumentReference

    private val areaIdExtra: String get() = intent.getStringExtra("AREA_ID") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_container)
        bundle = intent.extras

        init { showForms() }

        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.setOnClickListener {
            val pager = findViewById<ViewPager>(R.id.formContainer)
            if (btnNext.text.toString() == getString(R.string.form_finish)) {
                save()
            } else {
                pager.currentItem += 1
            }
        }
    }

    private fun showForms() {
        val pager = findViewById<ViewPager>(R.id.formContainer)
        // Every page stays alive, so each keeps its view and what was typed until the save.
        pager.offscreenPageLimit = maxOf(1, forms.size - 1)
        pager.adapter = FormPagerAdapter(supportFragmentManager, forms)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateButton(position)
        })
        updateButton(pager.currentItem)
        loadStoredData()
    }

    private fun updateButton(position: Int) {
        findViewById<Button>(R.id.btnNext).setText(
            if (position >= forms.size - 1) R.string.form_finish else R.string.form_next
        )
    }

    /** Hands the stored document (an empty map when there is none) to every page. */
    private fun loadStoredData() {
        getFireBaseDocReference(areaIdExtra).get()
            .addOnSuccessListener(this) { deliver(it.data) }
            .addOnFailureListener(this) {
                Log.w(TAG, "could not read the form data", it)
                deliver(null)
            }
    }

    private fun deliver(stored: Map<String, Any>?) {
        val data = stored ?: emptyMap()
        forms.forEach { it.fragment.deliverStoredData(data) }
    }

    /**
     * Merges every page's values into the document, unless a page has an empty required field:
     * then that page is shown with a message and nothing is saved.
     */
    private fun save() {
        forms.withIndex().firstOrNull { it.value.fragment.missingRequired.isNotEmpty() }?.let {
            findViewById<ViewPager>(R.id.formContainer).currentItem = it.index
            val missing = it.value.fragment.missingRequired.joinToString(", ")
            Toast.makeText(this, getString(R.string.form_required_empty, it.value.title, missing),
                Toast.LENGTH_LONG).show()
            return
        }

        val data = mutableMapOf<String, Any?>()
        forms.forEach { data.putAll(it.fragment.data) }

        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.isEnabled = false
        getFireBaseDocReference(areaIdExtra).set(data, SetOptions.merge())
            .addOnSuccessListener(this) {
                Toast.makeText(this, R.string.success_save_data, Toast.LENGTH_SHORT).show()
                finish()
            }
            .addOnFailureListener(this) {
                Log.w(TAG, "could not save the form data", it)
                btnNext.isEnabled = true
                Toast.makeText(this, getString(R.string.failed_save_data, it.localizedMessage),
                    Toast.LENGTH_LONG).show()
            }
    }

    /** The pages of the form, with their titles on the pager's title strip. */
    private class FormPagerAdapter(
        manager: FragmentManager,
        private val forms: List<FormFragmentHolder<GatherableFormFragment>>
    ) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment = forms[position].fragment

        override fun getCount(): Int = forms.size

        override fun getPageTitle(position: Int): CharSequence = forms[position].title
    }

    private companion object {
        const val TAG = "BaseFormContainer"
    }
}
