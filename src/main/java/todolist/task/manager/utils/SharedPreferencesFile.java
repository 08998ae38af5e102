/*
 * Keeps five app settings in one private preferences file: the terms-read flag, the pass value,
 * the current and default note color numbers, and the theme number. Static getters and setters
 * share a single SharedPreferences reference, and every setter writes through commit.
 */
package todolist.task.manager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over one preferences file. initSharedPreferences must run before any getter or
 * setter, or sPref is null.
 */
public class SharedPreferencesFile {

    private static final String APP_SHARED_PREFS = "SharedPreferencesFile";
    private static SharedPreferences sPref;


    private static final String IS_TERM_READ = "IS_TERM_READ";
    private static final String CURRENT_PASS = "current_pass";
    private static final String NUMBER_CURRENT_NOTES_COLOR = "number_current_notes_color";
    private static final String NUMBER_DEFAULT_NOTES_COLOR = "number_default_notes_color";
    private static final String THEME_NUMBER = "THEME_NUMBER";

    /**
     * Only the first call binds the file; later calls are ignored whatever context they pass.
     */
    public static void initSharedPreferences(Context context) {
        if (sPref == null) {
            sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        }
    }

    public static boolean isTermRead() {
        // Defaults to false until a value is saved.
        return sPref.getBoolean(IS_TERM_READ, false);
    }

    public static void setIsTermRead(boolean value) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean(IS_TERM_READ, value);
        // commit writes synchronously and blocks the caller until the write finishes; its success
        // result is ignored, as in every setter here.
        ed.commit();
    }


    public static int getPass() {
        // Returns -1 when nothing is stored, so callers can tell "never set" apart from a saved
        // value, as long as -1 itself is never saved.
        return sPref.getInt(CURRENT_PASS, -1);
    }

    public static void setPass(int value) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(CURRENT_PASS, value);
        ed.commit();
    }
    public static int getNumberCurrentNotesColor() {
        // Both note color numbers default to 0 when unset.
        return sPref.getInt(NUMBER_CURRENT_NOTES_COLOR, 0);
    }

    public static void setNumberCurrentNotesColor(int value) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(NUMBER_CURRENT_NOTES_COLOR, value);
        ed.commit();
    }

    public static int getNumberDefaultNotesColor() {
        return sPref.getInt(NUMBER_DEFAULT_NOTES_COLOR, 0);
    }

    public static void setNumberDefaultNotesColor(int value) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(NUMBER_DEFAULT_NOTES_COLOR, value);
        ed.commit();
    }
    
    public static int getThemeNumber() {
        // Defaults to 0. PaintIconsHelper uses this value as an index into COLOR_ICONS.
        return sPref.getInt(THEME_NUMBER, 0);
    }
    public static void setThemeNumber(int value) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(THEME_NUMBER, value);
        ed.commit();
    }
}
