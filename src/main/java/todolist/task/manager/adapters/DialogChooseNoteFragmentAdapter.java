/*
 * Shows NoteItem names in a RecyclerView for picking a note, with a tinted check icon on the note
 * whose id was passed to the constructor. A click reports the item, the row view and the bound
 * position to the OnClickListener. The checked id is fixed at construction, so picking a row does
 * not move the check by itself.
 */
package todolist.task.manager.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import todolist.task.manager.R;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.utils.PaintIconsHelper;

public class DialogChooseNoteFragmentAdapter extends RecyclerView.Adapter<DialogChooseNoteFragmentAdapter.ViewHolder> {

    private Context context;
    private ApplicationInfo ai;
    private Drawable iconBitmap;
    private List<NoteItem> itemsList;

    private int displayWidth;
    private final int displayHeight;

    private final OnClickListener onclick;
    /**
     * The id of the note that gets the check icon, set once from currentNoteId.
     */
    private int idWithCheck = 0;

    public DialogChooseNoteFragmentAdapter(Context context, OnClickListener onclick, int currentNoteId) {
        this.onclick = onclick;
        this.itemsList = new ArrayList<>();
        this.context = context;
        this.idWithCheck = currentNoteId;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
    }


    /**
     * The items are copied into a new list without notifying the RecyclerView.
     */
    public void setLists(List<NoteItem> notesDB) {
        itemsList = new ArrayList<>();
        itemsList.addAll(notesDB);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notes_item_choose_root, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final View view = holder.view;
        TextView noteName = view.findViewById(R.id.note_name);
        noteName.setText(itemsList.get(position).getNoteName());
        // The check icon is painted only on the row whose note id equals idWithCheck, and cleared
        // on others, whose view may have shown it for that note before.
        if (itemsList.get(position).getId() == idWithCheck) {
            PaintIconsHelper.setIconsCustomColors(context, view, R.id.note_check, R.drawable.check, R.color.color_check_icon);
        } else {
            ((ImageView) view.findViewById(R.id.note_check)).setImageDrawable(null);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reports the position captured when the row was bound, not the holder's current
                // adapter position.
                onclick.onClick(itemsList.get(position), v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (itemsList != null) {
            return itemsList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it follows the slot rather than the note.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    public void setNewElements(List<NoteItem> items) {
        itemsList.addAll(items);
    }

    public interface OnClickListener {
        void onClick(NoteItem item, View v, int position);
    }
}
