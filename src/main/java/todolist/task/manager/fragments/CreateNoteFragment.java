/*
 * Screen for adding one item to a note, with an optional reminder time. onCreateView reads the
 * target note id from the arguments, then initView wires the note picker, the date-then-time
 * pickers and the add button, and setStyle tints the icons. Picking a note in ChooseNoteRootDialog
 * comes back through onClick and changes newListId. Picking a date and time fills calendar and
 * sets isTimeSet. saveNote reads all three to create a NoteListItem and, when the chosen time is
 * still ahead, schedules a reminder through setAlarm.
 */
package todolist.task.manager.fragments;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import todolist.task.manager.R;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.dialogs.ChooseNoteRootDialog;
import todolist.task.manager.interfaces.Constants;
import todolist.task.manager.receivers.TimeReceiver;
import todolist.task.manager.utils.PaintIconsHelper;

public class CreateNoteFragment extends BaseFragment implements  ChooseNoteRootDialog.OnClickListener{
    /**
     * listId is the note passed in the arguments; newListId starts equal to it, follows picks from
     * the dialog, and is the note the saved item is attached to.
     */
    protected int listId, newListId;
    private View rootView;
    protected EditText editNoteText;
    /**
     * Holds the chosen reminder moment; isTimeSet becomes true only once the time picker
     * completes.
     */
    protected Calendar calendar;
    private TextView editNoteTypeTV;
    protected boolean isTimeSet=false;

    /**
     * The "LIST_ID" key must match the one read in onCreateView.
     */
    public static Fragment newInstance(int listId) {
        Fragment fragment = new CreateNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_ID", listId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_note, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without this key listId stays 0, and initView looks up note 0.
            if (bundle.containsKey("LIST_ID")) {
                this.listId = bundle.getInt("LIST_ID");
            }
        }
        setHasOptionsMenu(true);
        listenerActivity.visibleBackButton();
        initView();
        setStyle();
        return rootView;
    }

    private void initView() {
        try {
            // Kept as a separate copy, so picking another note leaves getListId returning the
            // original note.
            newListId=listId;
            if(listenerActivity!=null) listenerActivity.setTitle(getString(R.string.add_label));
            editNoteText=rootView.findViewById(R.id.edit_note_name_text);
            rootView.findViewById(R.id.btn_add_note).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveNote();
                    listenerActivity.onBackPressed();
                }
            });

            editNoteTypeTV=rootView.findViewById(R.id.edit_note_type_text);
            // If this lookup throws, the catch below skips all listener setup after it, leaving
            // the picker, date and add-button rows inactive.
            editNoteTypeTV.setText(HelperFactory.getHelper().getNoteDAO().getItem(listId).getNoteName());
            rootView.findViewById(R.id.edit_note_type_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ChooseNoteRootDialog(listenerActivity,newListId, CreateNoteFragment.this).showChooseNoteRootDialog();
                }
            });
            final TextView timeAndDate=rootView.findViewById(R.id.edit_note_date_text);
            timeAndDate.setTextColor(getResources().getColor(R.color.color_edit_record_text_disable));
            // Starts at the moment the screen opens; if the user never picks a time, this past
            // value keeps saveNote from scheduling a reminder.
            calendar=Calendar.getInstance();
            rootView.findViewById(R.id.edit_note_date_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pickers always open on today's date and the current hour and minute, not
                    // on an earlier pick.
                    final Calendar dateAndTime=Calendar.getInstance();
                    new DatePickerDialog(listenerActivity, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // The date is written before the time picker opens; DatePicker months
                            // are 0-based like Calendar's, so they pass through unchanged. If the
                            // time dialog is dismissed, calendar keeps the new date but isTimeSet
                            // stays false.
                            calendar.set(year, monthOfYear, dayOfMonth);
                            final Calendar timerAndTime=Calendar.getInstance();
                            new TimePickerDialog(listenerActivity,  new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    // Picking 9:05 stores hour 9 and minute 5 with seconds and
                                    // milliseconds zeroed, so the reminder falls exactly on that
                                    // minute.
                                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    calendar.set(Calendar.MINUTE, minute);
                                    calendar.set(Calendar.SECOND, 0);
                                    calendar.set(Calendar.MILLISECOND, 0);
                                    // The month abbreviation follows the device's default locale.
                                    String timeAndDateS=new SimpleDateFormat("dd MMM. yyyy - HH:mm").format(calendar.getTimeInMillis());
                                    timeAndDate.setText(timeAndDateS);
                                    timeAndDate.setTextColor(getResources().getColor(R.color.color_edit_record_text));
                                    PaintIconsHelper.setIconsCustomColors(listenerActivity, rootView, R.id.edit_note_date_ic,
                                            R.drawable.edit_note_ic_date, R.color.color_icons_theme1);
                                    isTimeSet=true;
                                    // Calendar.MONTH in this log is 0-based, so January prints as
                                    // 0.
                                    Log.d("QQQ", String.valueOf(calendar.get(Calendar.YEAR))+"_"+String.valueOf(calendar.get(Calendar.MONTH))
                                    +"_"+String.valueOf(calendar.get(Calendar.DATE))+"_"+String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))+"_"+
                                            String.valueOf(calendar.get(Calendar.MINUTE))+"_"+String.valueOf(calendar.get(Calendar.SECOND)));
                                }
                            }, timerAndTime.get(Calendar.HOUR_OF_DAY), timerAndTime.get(Calendar.MINUTE), true).show();
                        }
                    },dateAndTime.get(Calendar.YEAR),dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes any toolbar actions while this screen is shown.
        menu.clear();
    }

    private void setStyle(){
        PaintIconsHelper.setIconsColors(listenerActivity, rootView, R.id.edit_note_type_ic, R.drawable.edit_note_ic_type);
        PaintIconsHelper.setIconsColors(listenerActivity, rootView, R.id.edit_note_name_ic, R.drawable.edit_note_ic_name);
        PaintIconsHelper.setIconsCustomColors(listenerActivity, rootView, R.id.edit_note_date_ic, R.drawable.edit_note_ic_date, R.color.color_check_icon);
    }

    public int getListId(){
        return this.listId;
    }

    protected void saveNote(){
        try {
            // Without a picked time the item is stored with a reminder time of 0L.
            if(  isTimeSet) {
                HelperFactory.getHelper().getNoteListDAO().create(new NoteListItem(newListId, String.valueOf(editNoteText.getText()), false,  calendar.getTimeInMillis()));
            }else HelperFactory.getHelper().getNoteListDAO().create(new NoteListItem(newListId, String.valueOf(editNoteText.getText()), false,  0L));
            // A reminder is set only for a future moment; an unpicked calendar is already in the
            // past here, so it is skipped.
            if(Calendar.getInstance().getTimeInMillis()<calendar.getTimeInMillis()){
                List<NoteListItem> noteListItemList=HelperFactory.getHelper().getNoteListDAO().getAllItems();
                // The id of the last row returned by getAllItems is taken as the id of the item
                // just created.
                int pushId=noteListItemList.get(noteListItemList.size()-1).getId();
                setAlarm(pushId);}
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the reminder for the item pushId at the time in calendar.
     */
    protected void setAlarm(int pushId){
                Log.d("QQQ", "Start Alarm");
                AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(getActivity(), TimeReceiver.class);
                intent.setAction(Constants.SHOW_NOTIFICATION);
                // Intent equality compares data, so this per-item URI keeps the PendingIntents for
                // different items from being treated as the same one.
                intent.setData(Uri.parse("REMINDER_" + pushId));
                intent.putExtra(Constants.PUSH_ID, pushId);
                // With request code 0 and no flags, a matching existing PendingIntent is returned
                // instead of a new one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);
                // RTC_WAKEUP fires at the wall-clock time in calendar and wakes the device if it
                // is asleep.
                am.set(AlarmManager.RTC_WAKEUP , calendar.getTimeInMillis(), pendingIntent);
    }

    @Override
    public void onClick(int noteId) {
        try {
            // The chosen note becomes the save target, and its name replaces the label; a failed
            // lookup still leaves newListId changed.
            newListId=noteId;
            editNoteTypeTV.setText(HelperFactory.getHelper().getNoteDAO().getItem(noteId).getNoteName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
