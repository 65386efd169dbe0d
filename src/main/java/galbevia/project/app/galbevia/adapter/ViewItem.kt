package galbevia.project.app.galbevia.adapter

/**
 * A row of [TitleSubtitleRecyclerViewAdapter]. [subtitlePre], when not empty, is shown before the
 * subtitle in the colour [colorHex] (e.g. "#FF0000"; empty keeps the default colour).
 */
data class ViewItem(
    val title: String,
    val subtitle: String,
    val subtitlePre: String = "",
    val colorHex: String = ""
)
