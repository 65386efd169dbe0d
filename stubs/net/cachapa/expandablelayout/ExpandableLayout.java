// Stand-in for net.cachapa ExpandableLayout (not served): a FrameLayout that shows its content when
// expanded and hides it when collapsed, without the animation.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean isExpanded() { return expanded; }

    public void expand() { setExpanded(true); }

    public void collapse() { setExpanded(false); }

    public void toggle() { setExpanded(!expanded); }

    public void setExpanded(boolean expand) {
        expanded = expand;
        setVisibility(expand ? View.VISIBLE : View.GONE);
    }
}
