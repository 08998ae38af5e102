package todolist.task.manager.interfaces;

import todolist.task.manager.R;

/**
 * Color resource ids for icons, indexed by position; it currently has one entry.
 */
public interface ConstantsColor {
    int COLOR_ICONS[] = {
            R.color.color_icons_theme1
    };
}
