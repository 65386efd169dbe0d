package galbevia.project.app.galbevia.adapter

import galbevia.project.app.galbevia.forms.GatherableFormFragment

/**
 * One page of a form container (forms.BaseFormContainer): the title shown above the page and the
 * page itself. Declared `out T`, so a list of holders of different page types is a list of
 * holders of GatherableFormFragment.
 */
class FormFragmentHolder<out T : GatherableFormFragment>(val title: String, val fragment: T)
