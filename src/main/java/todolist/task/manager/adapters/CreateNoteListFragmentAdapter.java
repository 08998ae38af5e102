/*
 * Backs an editable RecyclerView of NotesList rows, each with a name EditText, a checkbox and a
 * delete area. Typed text, the Enter key and checkbox taps write straight into the adapter's
 * in-memory list, which getLists returns. Row clicks and delete clicks go to the OnClickListener
 * with the item, the clicked view and the current position. setLists and setNewElements change the
 * list without notifying the RecyclerView; addItem and deleteItem notify it.
 */
package todolist.task.manager.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import todolist.task.manager.R;
import todolist.task.manager.models.NotesList;

public class CreateNoteListFragmentAdapter extends RecyclerView.Adapter<CreateNoteListFragmentAdapter.ViewHolder> {

    private Context context;
    private ApplicationInfo ai;
    private Drawable iconBitmap;
    private List<NotesList> itemsList;

    private int displayWidth;
    /**
     * Screen height is read once at construction; each row is later sized from it.
     */
    private final int displayHeight;

    private final OnClickListener onclick;

    public CreateNoteListFragmentAdapter(Context context, OnClickListener onclick) {
        this.onclick = onclick;
        this.itemsList = new ArrayList<>();
        this.context = context;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
    }


    /**
     * The items are copied into a new list, so later additions or removals on notesDB do not reach
     * the adapter. Nothing is notified here.
     */
    public void setLists(List<NotesList> notesDB) {
        itemsList = new ArrayList<>();
        itemsList.addAll(notesDB);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notes_list_item, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final View view = holder.view;
        final EditText noteName = view.findViewById(R.id.note_name);
        final CheckBox noteCheckBox = view.findViewById(R.id.note_checkbox);
        LinearLayout layout = view.findViewById(R.id.note_layout);

        // Rows are a fourteenth of the screen height, using integer division. For example, a 1920
        // px tall display gives 137 px rows.
        layout.getLayoutParams().height = displayHeight / 14;

        noteName.setTextColor(context.getResources().getColor(R.color.color_charging_end_value_theme1));

        ImageView img = view.findViewById(R.id.img_delete);
        img.setImageResource(R.drawable.list_icon_delete_theme2);

        // The watcher from this view's last binding goes first, so the text set here is not
        // written into that row's item.
        noteName.removeTextChangedListener(holder.watcher);
        // setText runs after the old watcher is removed and before the new one is added, so
        // binding never writes a name back into the list.
        noteName.setText(itemsList.get(position).getName());
        noteCheckBox.setChecked(itemsList.get(position).isChecked());
        // Every listener below reads the row's current index from the holder, since rows move
        // without a new binding when one above them is inserted or removed.
        noteName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int position = holder.getAdapterPosition();
                // Enter on key-down commits the text and returns true, which consumes the key so
                // the EditText does not handle it.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    itemsList.get(position).setName(noteName.getText().toString());
                    return true;
                }
                return false;
            }
        });
        noteName.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // Writes are skipped when the index is at or past the list end, for example after
                // rows were removed.
                if (position < itemsList.size())
                    itemsList.get(position).setName(noteName.getText().toString());
            }
        });
        noteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The stored flag is flipped rather than copied from the checkbox, so the model
                // stays in step only while each click toggles both once.
                itemsList.get(position).setIsChecked(!itemsList.get(position).isChecked());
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
                // Calling findViewById on the clicked delete_layout returns that view itself. The
                // listener gets the delete view and can tell it apart from a row click.
                onclick.onClick(itemsList.get(position), v.findViewById(R.id.delete_layout), position);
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
        // The id equals the row's position, so an id follows the slot, not the item.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        /**
         * Holds the watcher added at the last bind, so the next bind of this holder can remove it
         * first.
         */
        private TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    public void setNewElements(List<NotesList> items) {
        // Appends without notifying the RecyclerView; the caller must refresh the view.
        itemsList.addAll(items);
    }

    public void addItem(int position, NotesList item) {
        itemsList.add(position, item);
        notifyItemInserted(position);
    }

    public void deleteItem(int position) {
        itemsList.remove(position);
        notifyItemRemoved(position);
    }

    public List<NotesList> getLists() {
        // This returns the adapter's own list, not a copy, so the caller's edits change what the
        // rows show.
        return itemsList;
    }

    public interface OnClickListener {
        void onClick(NotesList item, View v, int position);
    }
}
