package galbevia.project.app.galbevia.models.response

/**
 * The stored SATGAS PENGTAN document of an area, under the keys that the form's pages save
 * (PengtanFormActivity.sendData). The lists are parallel: index i of each describes one building,
 * plant or other object.
 */
class PengtanResponse(
    var pemilikNama: String? = null,
    var pemilikNIK: String? = null,
    var pemilikAlamat: String? = null,
    var pemilikTempatLahir: String? = null,
    var pemilikTglLahir: String? = null,
    var pemilikPekerjaan: String? = null,
    var penguasanNama: String? = null,
    var penguasanNIK: String? = null,
    var penguasanAlamat: String? = null,
    var penguasanTempatLahir: String? = null,
    var penguasanTglLahir: String? = null,
    var penguasanPekerjaan: String? = null,
    var tanahNIB: String? = null,
    var tanahNUB: String? = null,
    var tanahLuas: String? = null,
    var tanahRT: String? = null,
    var tanahRW: String? = null,
    var tanahStatus: String? = null,
    var tanahAlasHak: String? = null,
    var alasTanggal: String? = null,
    var alasPembuat: String? = null,
    var alasAlamat: String? = null,
    var alasDesa: String? = null,
    var alasKelas: String? = null,
    var alasLuas: String? = null,
    var alasNoPersil: String? = null,
    var alasNomor: String? = null,
    var ruangHM: String? = null,
    var ruangHMSRS: String? = null,
    var ruangLuas: String? = null,
    var bangunanJenis: List<String> = emptyList(),
    var bangunanJumlah: List<Int> = emptyList(),
    var tanamanJenis: List<String> = emptyList(),
    var tanamanUmur: List<Int> = emptyList(),
    var tanamanJumlah: List<Int> = emptyList(),
    var lainJenis: List<String> = emptyList(),
    var lainJumlah: List<Int> = emptyList(),
    var descFeducida: String? = null,
    var descKeterangan: String? = null
)
