/*
 * Backs a RecyclerView of NoteListItem rows, each showing a note name in an HtmlTextView with a
 * checkbox and a delete area. Checked items are drawn struck through in one colour, unchecked ones
 * plain in another. The adapter never changes an item's checked flag itself. It reports checkbox,
 * row, name and delete clicks to the OnClickListener, then redraws the strike from the checkbox
 * state. setLists and setNewElements change the data without notifying; addItem and deleteItem
 * notify insertion and removal.
 */
package todolist.task.manager.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import todolist.task.manager.R;
import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.utils.SharedPreferencesFile;

public class EditNoteListFragmentAdapter extends RecyclerView.Adapter<EditNoteListFragmentAdapter.ViewHolder> {

    private Context context;
    private ApplicationInfo ai;
    private Drawable iconBitmap;
    private List<NoteListItem> itemsList;

    private int displayWidth;
    private final int displayHeight;

    private final OnClickListener onclick;

    public EditNoteListFragmentAdapter(Context context, OnClickListener onclick) {
        this.onclick = onclick;
        this.itemsList = new ArrayList<>();
        this.context = context;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
    }


    public void setLists(List<NoteListItem> notesDB) {
        itemsList = new ArrayList<>();
        itemsList.addAll(notesDB);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notes_list_item_edit, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SharedPreferencesFile.initSharedPreferences(context);
        final View view = holder.view;
        final HtmlTextView noteName = view.findViewById(R.id.note_name);
        final CheckBox noteCheckBox = view.findViewById(R.id.note_checkbox);

        noteName.setTextColor(context.getResources().getColor(R.color.color_charging_end_value_theme1));
        // On bind, the strike comes from the model's checked flag, matching the checkbox state set
        // next.
        setStrikeText(noteName, itemsList.get(position), itemsList.get(position).isNoteIsChecked());
        noteCheckBox.setChecked(itemsList.get(position).isNoteIsChecked());

        // The listener is told first, with the checkbox view. The strike is then redrawn from the
        // checkbox's new state, not from the model.
        // Each listener reads the row's current index from the holder, since rows move without a
        // new binding when one above them is inserted or removed.
        noteCheckBox.setOnClickListener(new View.OnClickListener() {
            // The listener runs first, so any change it makes to the item is in place before the
            // name is redrawn.
            @Override
            public void onClick(final View v) {
                int position = holder.getAdapterPosition();
                onclick.onClick(itemsList.get(position), v.findViewById(R.id.note_checkbox), position);
                // The checkbox has already toggled on click, so a newly ticked box draws the
                // strike even if the model flag is still unset.
                setStrikeText(noteName, itemsList.get(position), noteCheckBox.isChecked());
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int position = holder.getAdapterPosition();
                onclick.onClick(itemsList.get(position), v, position);
            }
        });
        view.findViewById(R.id.delete_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int position = holder.getAdapterPosition();
                onclick.onClick(itemsList.get(position), v.findViewById(R.id.delete_layout), position);
            }
        });
        view.findViewById(R.id.note_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int position = holder.getAdapterPosition();
                // The name view takes its own click and reports itself as v. The listener can tell
                // a name tap from a row or delete tap by the view it receives.
                onclick.onClick(itemsList.get(position), v.findViewById(R.id.note_name), position);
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
        // The id equals the position, so it follows the slot rather than the item.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    public void setNewElements(List<NoteListItem> items) {
        itemsList.addAll(items);
    }

    /**
     * Inserts at position and notifies, so later rows shift down by one without rebinding.
     */
    public void addItem(int position, NoteListItem item) {
        itemsList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes at position and notifies, so later rows shift up by one; their listeners still find
     * the right item through getAdapterPosition.
     */
    public void deleteItem(int position) {
        itemsList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * This returns the adapter's own list, not a copy.
     */
    public List<NoteListItem> getLists() {
        return itemsList;
    }

    /**
     * The rendering is chosen by enabledParameter, not by the item's flag. For example, a checked
     * note named a<b becomes <strike>a&lt;b</strike> in the check-false colour.
     */
    private void setStrikeText(HtmlTextView noteName, NoteListItem noteListItem, boolean enabledParameter) {
        if (enabledParameter) {
            // the note text is escaped so it is shown literally inside the strike markup
            noteName.setHtml("<strike>" + TextUtils.htmlEncode(String.valueOf(noteListItem.getNoteName())) + "</strike>", new HtmlResImageGetter(noteName));
            noteName.setTextColor(context.getResources().getColor(R.color.check_false_text_color));
        } else {
            // Plain setText shows the name as-is, so no escaping is needed on this branch.
            noteName.setText(noteListItem.getNoteName());
            noteName.setTextColor(context.getResources().getColor(R.color.check_true_text_color));
        }

    }

    public interface OnClickListener {
        void onClick(NoteListItem item, View v, int position);
    }
}
