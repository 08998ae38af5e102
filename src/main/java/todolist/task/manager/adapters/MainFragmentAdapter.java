/*
 * Binds a list of NoteItem rows to RecyclerView cards inflated from notes_item. Each card shows a
 * note's name and the number of NoteListItem rows stored for it. The card height is a quarter of
 * the display height, which is read once in the constructor. The task count comes from a database
 * query through HelperFactory on every bind. Taps go to the OnClickListener passed in, together
 * with the NoteItem and its position. setLists replaces the backing list and setNewElements
 * appends to it; neither method notifies the RecyclerView, so a refresh has to be requested
 * separately.
 */
package todolist.task.manager.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import todolist.task.manager.R;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.db.tables.NoteListItem;

public class MainFragmentAdapter extends RecyclerView.Adapter<MainFragmentAdapter.ViewHolder> {

    private final MainFragmentAdapter.OnClickListener onclick;
    private Context context;
    private List<NoteItem> itemsList;
    /**
     * Display height in pixels, captured at construction. Each bound card gets a quarter of it, so
     * a height of 1920 gives cards 480 pixels tall.
     */
    private final int displayHeight;
    private int displayWidth;
    private Drawable iconBitmap;
    private ApplicationInfo ai;

    public MainFragmentAdapter(Context context, final OnClickListener onclick) {
        super();
        this.onclick = onclick;
        this.itemsList = new ArrayList<>();
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

    }

    public interface OnClickListener {
        void onClick(NoteItem listItem, View view, int position);
    }

    /**
     * Copies the items into a fresh list, so later adds or removes on the caller's list do not
     * reach the adapter, though the NoteItem objects are shared. A null argument throws from
     * addAll.
     */
    public void setLists(final List<NoteItem> items) {
        this.itemsList = new ArrayList<>();
        this.itemsList.addAll(items);
    }

    @Override
    public MainFragmentAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_item, parent, false);
        return new MainFragmentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainFragmentAdapter.ViewHolder holder, final int position) {
        final View view = holder.view;
        TextView title = view.findViewById(R.id.note_name);
        TextView desc = view.findViewById(R.id.note_count);
        CardView card = view.findViewById(R.id.note_layout);
        // Holders are reused for different positions, so the height is set on every bind rather
        // than once when the holder is created.
        card.getLayoutParams().height = displayHeight / 4;
        title.setText(itemsList.get(position).getNoteName());

        try {
            // Runs one query per bind on the calling thread. The text becomes the localized label,
            // a space and the count, for example the label followed by " 3". If the query throws,
            // the stack trace is printed and the view keeps whatever description it showed before
            // being recycled.
            List<NoteListItem> tasks = HelperFactory.getHelper().getNoteListDAO().getItemsByNoteId(itemsList.get(position).getId());
            desc.setText(context.getString(R.string.main_screen_item_task)+" "+tasks.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, so it reflects where the item was when
                // this view was last bound.
                onclick.onClick(itemsList.get(position), view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although the constructor and setLists always assign one.
        return itemsList != null ? itemsList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the slot rather than the note in it.
        return position;
    }

    /**
     * Appends to the current list and keeps the earlier items in front; unlike setLists, it does
     * not copy into a new list first.
     */
    public void setNewElements(List<NoteItem> items) {
        this.itemsList.addAll(items);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
