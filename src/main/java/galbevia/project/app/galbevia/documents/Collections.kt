/*
 * Builds Firestore references for the app's data and reads or writes nothing itself; callers run
 * get() or a write on what comes back. Per-user paths start at user(), area data goes through
 * getUserDrawnAreas and its details subcollection through areaDetails, and workspace data goes
 * through getUserWorkspaces, so renaming one of those segments moves every path built on it. Where
 * workspaceId is nullable it is turned into text the same way as the email, so null becomes the
 * document id "null".
 */
package galbevia.project.app.galbevia.documents

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Paths of the app's Firestore data. Everything of a user lives under users/<email>; a null email
 * is written as "null", the same as callers that pass currentUser()?.email.toString().
 */
object Collections {
    /**
     * A getter, not a stored field: each path call asks FirebaseFirestore.getInstance() for the
     * default Firestore instance, so the object holds no Firestore state of its own.
     */
    private val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    private fun user(email: String?): DocumentReference = db.collection("users").document(email.toString())

    private fun areaDetails(email: String?, areaId: String): CollectionReference =
        getUserDrawnAreas(email).document(areaId).collection("details")

    /** announcements */
    val announcements: CollectionReference get() = db.collection("announcements")

    /** users/<email>/workspaces */
    fun getUserWorkspaces(email: String?): CollectionReference = user(email).collection("workspaces")

    /** users/<email>/areas */
    fun getUserDrawnAreas(email: String?): CollectionReference = user(email).collection("areas")

    /** users/<email>/lines */
    fun getUserDrawnPolyAreas(email: String?): CollectionReference = user(email).collection("lines")

    /** users/<email>/areas/<polygonId>/details; its documents are the per-area forms. */
    fun getUserAreaPengtan(email: String, polygonId: String): CollectionReference = areaDetails(email, polygonId)

    /** users/<email>/areas/<areaId>/details/delinasi */
    fun getUserAreaDetailDelinasi(email: String?, areaId: String): DocumentReference = areaDetails(email, areaId).document("delinasi")

    /** users/<email>/areas/<areaId>/details/yuridis */
    fun getUserAreaDetailYuridis(email: String?, areaId: String): DocumentReference = areaDetails(email, areaId).document("yuridis")

    /** users/<email>/areas/<areaId>/details/yuridis2, the pages of Data Yuridis II */
    fun getUserAreaDetailYuridis2(email: String?, areaId: String): DocumentReference = areaDetails(email, areaId).document("yuridis2")

    /** users/<email>/areas/<areaId>/details/bapeda */
    fun getUserAreaDetailBapeda(email: String?, areaId: String): DocumentReference = areaDetails(email, areaId).document("bapeda")

    /** users/<email>/areas/<areaId>/details/ip4t */
    fun getUserAreaDetailip4t(email: String?, areaId: String): DocumentReference = areaDetails(email, areaId).document("ip4t")

    /** users/<email>/areas/<areaId>/details/pengtan, the same document as getUserAreaPengtan(...).document("pengtan") */
    fun getUserAreaDetailPengtan(email: String?, areaId: String): DocumentReference = areaDetails(email, areaId).document("pengtan")

    /** users/<email>/areas/<areaId>/details/signature */
    fun getUserAreaSignature(email: String, areaId: String): DocumentReference = areaDetails(email, areaId).document("signature")

    /** users/<email>/lines/<id>/details/line */
    fun getUserPolylineAreaDetail(email: String?, id: String): DocumentReference =
        getUserDrawnPolyAreas(email).document(id).collection("details").document("line")

    /** users/<email>/settings/wms */
    fun getUserWms(email: String?): DocumentReference = user(email).collection("settings").document("wms")

    /** users/<email>/areas/<id>/images */
    fun getUserAreaImages(email: String?, id: String): CollectionReference = getUserDrawnAreas(email).document(id).collection("images")

    /** users/<email>/areas/<areaId>/rtk */
    fun getUserAreaRtkData(email: String?, areaId: String): CollectionReference =
        getUserDrawnAreas(email).document(areaId).collection("rtk")

    /** users/<email>/workspaces/<workspaceId>/points */
    fun getUserWorkspacePoints(email: String?, workspaceId: String?): CollectionReference =
        getUserWorkspaces(email).document(workspaceId.toString()).collection("points")

    /** users/<email>/workspaces/<workspaceId>/yuridis/saksi_pertama */
    fun getWorkspaceYuridisDataSaksiPertama(workspaceId: String?, email: String): DocumentReference =
        getUserWorkspaces(email).document(workspaceId.toString()).collection("yuridis").document("saksi_pertama")

    /** users/<email>/workspaces/<workspaceId>/yuridis/saksi_kedua */
    fun getWorkspaceYuridisDataSaksiKedua(workspaceId: String, email: String): DocumentReference =
        getUserWorkspaces(email).document(workspaceId).collection("yuridis").document("saksi_kedua")

    /** users/<email>/workspaces/<workspaceId>/yuridis/gu_pertama */
    fun getWorkspaceYuridisDataGuPertama(workspaceId: String?, email: String): DocumentReference =
        getUserWorkspaces(email).document(workspaceId.toString()).collection("yuridis").document("gu_pertama")

    /** users/<email>/workspaces/<workspaceId>/yuridis/gu_kedua */
    fun getWorkspaceYuridisDataGuKedua(workspaceId: String?, email: String): DocumentReference =
        getUserWorkspaces(email).document(workspaceId.toString()).collection("yuridis").document("gu_kedua")
}
