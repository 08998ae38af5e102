/*
 * Maps seven fragment screens to fixed string keys, each built once when the enum class loads.
 */
package todolist.task.manager.enumerations;

import todolist.task.manager.fragments.CreateNoteFragment;
import todolist.task.manager.fragments.CreateNoteListFragment;
import todolist.task.manager.fragments.CreateNoteVoidFragment;
import todolist.task.manager.fragments.EditNoteFragment;
import todolist.task.manager.fragments.EditNoteListFragment;
import todolist.task.manager.fragments.MainFragment;
import todolist.task.manager.fragments.SplashFragment;

/**
 * Each constant carries the canonical (fully qualified) class name of one fragment, returned by
 * getClassName(). Moving or renaming a fragment class changes its string.
 */
public enum ClassesEnum {
    MAIN_FRAGMENT(MainFragment.class.getCanonicalName()),
    SPLASH_FRAGMENT(SplashFragment.class.getCanonicalName()),
    EDIT_NOTE_LIST_FRAGMENT(EditNoteListFragment.class.getCanonicalName()),
    CREATE_NOTE_LIST_FRAGMENT(CreateNoteListFragment.class.getCanonicalName()),
    EDIT_NOTE_FRAGMENT(EditNoteFragment.class.getCanonicalName()),
    CREATE_NOTE_FRAGMENT(CreateNoteFragment.class.getCanonicalName()),
    CREATE_NOTE_VOID_FRAGMENT(CreateNoteVoidFragment.class.getCanonicalName());
    /**
     * Set only in the constructor and never reassigned, so each constant's string stays fixed.
     */
    private String mClassName;
    ClassesEnum(String className){
        this.mClassName=className;
    }
    public String getClassName(){
        return this.mClassName;
    }

}
