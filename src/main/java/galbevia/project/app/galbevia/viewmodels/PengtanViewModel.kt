package galbevia.project.app.galbevia.viewmodels

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import galbevia.project.app.galbevia.forms.pengtan.model.BuildingData
import galbevia.project.app.galbevia.forms.pengtan.model.OtherData
import galbevia.project.app.galbevia.forms.pengtan.model.PlantData
import galbevia.project.app.galbevia.models.response.PengtanResponse
import galbevia.project.app.galbevia.repository.base.IFeatureRepository
import galbevia.project.app.galbevia.state.ResponseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The SATGAS PENGTAN form of one area, shared by the form's pages (each page's layout binds its
 * fields two ways). The lists of buildings, plants and other objects are built from their input
 * fields by addBangunan/addTanaman/addOther.
 */
class PengtanViewModel @ViewModelInject constructor(
    private val repository: IFeatureRepository
) : ViewModel() {

    /** Runs the loading on the main thread; cancelled with the view model. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // The owner (pemilik) and the holder (penguasa)
    val pemilikNama = MutableLiveData<String>()
    val pemilikNIK = MutableLiveData<String>()
    val pemilikAlamat = MutableLiveData<String>()
    val pemilikTempatLahir = MutableLiveData<String>()
    val pemilikTglLahir = MutableLiveData<String>()
    val pemilikPekerjaan = MutableLiveData<String>()
    val penguasanNama = MutableLiveData<String>()
    val penguasanNIK = MutableLiveData<String>()
    val penguasanAlamat = MutableLiveData<String>()
    val penguasanTempatLahir = MutableLiveData<String>()
    val penguasanTglLahir = MutableLiveData<String>()
    val penguasanPekerjaan = MutableLiveData<String>()

    /** Whether the owner is also the holder: the Owner page then copies the owner's data. */
    val sebagaiPenguasa = MutableLiveData<Boolean>()

    // The land
    val tanahNIB = MutableLiveData<String>()
    val tanahNUB = MutableLiveData<String>()
    val tanahLuas = MutableLiveData<String>()
    val tanahRT = MutableLiveData<String>()
    val tanahRW = MutableLiveData<String>()
    val tanahStatus = MutableLiveData<String>()
    val tanahAlasHak = MutableLiveData<String>()
    val alasTanggal = MutableLiveData<String>()
    val alasPembuat = MutableLiveData<String>()
    val alasAlamat = MutableLiveData<String>()
    val alasDesa = MutableLiveData<String>()
    val alasKelas = MutableLiveData<String>()
    val alasLuas = MutableLiveData<String>()
    val alasNoPersil = MutableLiveData<String>()
    val alasNomor = MutableLiveData<String>()

    /** Shows the unregistered land's title fields; the Land page sets it from the status. */
    val tidakTerdaftar = MutableLiveData(true)

    // The space above and below ground
    val ruangHM = MutableLiveData<String>()
    val ruangHMSRS = MutableLiveData<String>()
    val ruangLuas = MutableLiveData<String>()

    // The input fields of the lists; empty, so their add buttons start disabled
    val bangunanJenis = MutableLiveData("")
    val bangunanJumlah = MutableLiveData("")
    val tanamanJenis = MutableLiveData("")
    val tanamanUmur = MutableLiveData("")
    val tanamanJumlah = MutableLiveData("")
    val lainJenis = MutableLiveData("")
    val lainJumlah = MutableLiveData("")

    val bangunanList = mutableListOf<BuildingData>()
    val tanamanList = mutableListOf<PlantData>()
    val lainDataList = mutableListOf<OtherData>()

    private val _bangunan = MutableLiveData<List<BuildingData>>(emptyList())
    val bangunan: LiveData<List<BuildingData>> = _bangunan
    private val _tanaman = MutableLiveData<List<PlantData>>(emptyList())
    val tanaman: LiveData<List<PlantData>> = _tanaman
    private val _lain = MutableLiveData<List<OtherData>>(emptyList())
    val lain: LiveData<List<OtherData>> = _lain

    // The description
    val descFeducida = MutableLiveData<String>()
    val descKeterangan = MutableLiveData<String>()

    /** Adds the building typed in the Building page's fields and empties them. */
    fun addBangunan() {
        bangunanList.add(BuildingData(bangunanJenis.value.orEmpty(), bangunanJumlah.value.toCount()))
        _bangunan.value = bangunanList.toList()
        bangunanJenis.value = ""
        bangunanJumlah.value = ""
    }

    fun deleteBuilding(index: Int) {
        bangunanList.removeAt(index)
        _bangunan.value = bangunanList.toList()
    }

    fun addTanaman() {
        tanamanList.add(PlantData(tanamanJenis.value.orEmpty(), tanamanJumlah.value.toCount(), tanamanUmur.value.toCount()))
        _tanaman.value = tanamanList.toList()
        tanamanJenis.value = ""
        tanamanUmur.value = ""
        tanamanJumlah.value = ""
    }

    fun deletePlant(index: Int) {
        tanamanList.removeAt(index)
        _tanaman.value = tanamanList.toList()
    }

    fun addOther() {
        lainDataList.add(OtherData(lainJenis.value.orEmpty(), lainJumlah.value.toCount()))
        _lain.value = lainDataList.toList()
        lainJenis.value = ""
        lainJumlah.value = ""
    }

    fun deleteOther(index: Int) {
        lainDataList.removeAt(index)
        _lain.value = lainDataList.toList()
    }

    /** Loads the stored form of the user's area into the fields and lists; none stored, none set. */
    fun loadData(email: String, areaId: String) {
        scope.launch {
            repository.getPengtan(email, areaId).collect { state ->
                if (state is ResponseState.Success) show(state.data)
            }
        }
    }

    /** Shows a stored form: each stored value in its field (the others keep theirs), and the lists. */
    private fun show(stored: PengtanResponse) {
        fun MutableLiveData<String>.show(value: String?) {
            if (value != null) this.value = value
        }
        pemilikNama.show(stored.pemilikNama)
        pemilikNIK.show(stored.pemilikNIK)
        pemilikAlamat.show(stored.pemilikAlamat)
        pemilikTempatLahir.show(stored.pemilikTempatLahir)
        pemilikTglLahir.show(stored.pemilikTglLahir)
        pemilikPekerjaan.show(stored.pemilikPekerjaan)
        penguasanNama.show(stored.penguasanNama)
        penguasanNIK.show(stored.penguasanNIK)
        penguasanAlamat.show(stored.penguasanAlamat)
        penguasanTempatLahir.show(stored.penguasanTempatLahir)
        penguasanTglLahir.show(stored.penguasanTglLahir)
        penguasanPekerjaan.show(stored.penguasanPekerjaan)
        tanahNIB.show(stored.tanahNIB)
        tanahNUB.show(stored.tanahNUB)
        tanahLuas.show(stored.tanahLuas)
        tanahRT.show(stored.tanahRT)
        tanahRW.show(stored.tanahRW)
        tanahStatus.show(stored.tanahStatus)
        tanahAlasHak.show(stored.tanahAlasHak)
        alasTanggal.show(stored.alasTanggal)
        alasPembuat.show(stored.alasPembuat)
        alasAlamat.show(stored.alasAlamat)
        alasDesa.show(stored.alasDesa)
        alasKelas.show(stored.alasKelas)
        alasLuas.show(stored.alasLuas)
        alasNoPersil.show(stored.alasNoPersil)
        alasNomor.show(stored.alasNomor)
        ruangHM.show(stored.ruangHM)
        ruangHMSRS.show(stored.ruangHMSRS)
        ruangLuas.show(stored.ruangLuas)
        descFeducida.show(stored.descFeducida)
        descKeterangan.show(stored.descKeterangan)

        bangunanList.clear()
        stored.bangunanJenis.zip(stored.bangunanJumlah).mapTo(bangunanList) { (jenis, jumlah) -> BuildingData(jenis, jumlah) }
        _bangunan.value = bangunanList.toList()
        tanamanList.clear()
        stored.tanamanJenis.zip(stored.tanamanJumlah.zip(stored.tanamanUmur))
            .mapTo(tanamanList) { (jenis, jumlahUmur) -> PlantData(jenis, jumlahUmur.first, jumlahUmur.second) }
        _tanaman.value = tanamanList.toList()
        lainDataList.clear()
        stored.lainJenis.zip(stored.lainJumlah).mapTo(lainDataList) { (jenis, jumlah) -> OtherData(jenis, jumlah) }
        _lain.value = lainDataList.toList()
    }

    /** A typed count; what is not a number counts as 0. */
    private fun String?.toCount(): Int = this?.trim()?.toIntOrNull() ?: 0

    override fun onCleared() {
        scope.cancel()
    }
}
