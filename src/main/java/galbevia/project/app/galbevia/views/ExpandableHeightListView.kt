package galbevia.project.app.galbevia.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView that, once expanded, is as tall as all its rows, so that it can sit inside a
 * ScrollView.
 */
class ExpandableHeightListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ListView(context, attrs) {
    private var expanded = false

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!expanded) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val allRows = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, allRows)
        layoutParams.height = measuredHeight
    }
}
