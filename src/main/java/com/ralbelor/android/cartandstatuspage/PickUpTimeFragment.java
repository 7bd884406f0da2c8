/*
 * Collects a pickup date, a manually entered pickup time, a flight reference and answers to
 * server-supplied auto-checkout questions in an expanded bottom sheet, then hands them to the
 * parent fragment. onCreateView inflates the layout and wires the listeners. onViewCreated injects
 * the presenter, reads the arguments and requests the questions; the presenter answers through
 * onPreAPIRequest, onAPISuccess or onAPIError. A successful response rebuilds one input view per
 * question, and each view writes its current answer into a DynamicViewItem kept at the same index
 * as its question. The date picker records the earliest allowed hour, minute and day, which the
 * time listener later uses to clamp the chosen time. On Continue, the answers are copied into the
 * questions and validated before the listener is called and the sheet is dismissed.
 */
package com.ralbelor.android.cartandstatuspage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.DynamicViewItem;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.AutoCheckOutQuestion;
import com.ralbelor.android.pojoentities.AutoCheckoutResult;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.TimeSlot;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class PickUpTimeFragment extends BottomSheetDialogFragment implements CartPageOrganizer.CartPageView
{
    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated, which reads them
     * back; the two must use the same constants.
     */
    private static final String KEY_STORE_ID = "KEY_STORE_ID";
    private static final String KEY_ON_DATE = "KEY_ON_DATE";
    private static final String KEY_FLIGHT_ID = "KEY_FLIGHT_ID";

    private static final String KEY_LOCATION_ID = "KEY_LOCATION_ID";
    private static final String KEY_TYPE = "KEY_TYPE"; // for Analytics purpose only

    private TextView mFlightRefTextView;
    private TextView mDateTextView;
    private View mDateView, progBar, llNoConnection, btnRetry;
    private View mContinueButton,mAddTimeSlotTextView,mSelectTimeView;
    private PickTimeSlotRecyclerAdapter mPickTimeSlotAdapter;
    private TimeSelectedListener mTimeSelectedListener;
    private TextView mAddTimeManuallyTextView;
    /**
     * Slot picked from the slot list, if any; onTimeSet clears it so the manual time is the only
     * choice, and the time picker's cancel handler checks it to decide whether to grey the
     * Continue button.
     */
    private TimeSlot mTimeSlot;
    /**
     * Manually entered slot: created lazily in onTimeSet and nulled when the time picker is
     * cancelled. The Continue handler refuses to proceed while it is null.
     */
    private TimeSlot mAddManuallyTimeSlot;
    /**
     * Hour and minute of the earliest allowed pickup moment. They are computed each time the date
     * picker opens and read by onTimeSet to clamp an earlier time on the same day.
     */
    private int mHourMargin,mMinuteMargin;
    /**
     * Holds the chosen date and seeds both pickers. Only its date fields are ever set, so the time
     * picker opens at the hour and minute at which this fragment was created.
     */
    private Calendar cal= Calendar.getInstance();
    private Calendar calendar = Calendar.getInstance();
    /**
     * Pattern used to show the picked date in mDateTextView as a two-digit day, short month name
     * and four-digit year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
    /**
     * The argument fields default to empty strings, so the isEmpty and notNullOrEmpty checks work
     * even when no arguments were supplied.
     */
    private String storeId="";
    private String mOnDate="";
    private String mFlightId="";
    private String mLocationId="";
    private String mType="";

    private LinearLayout mQuestionsLayout;

    /**
     * Questions from the last successful response. Entry i is answered by mDynamicViewItems entry
     * i, and submitAnswers relies on that pairing by index.
     */
    private List<AutoCheckOutQuestion> mQuestionItems=new ArrayList<>();
    private ArrayList<DynamicViewItem> mDynamicViewItems=new ArrayList<>();
    private TextView mACFormTitleTextView;
    private String mACFExplainerMsg="";
    private String mACFTitle="";
    /**
     * Minimum lead time in seconds, taken from the server response. Long.parseLong turns it into
     * milliseconds when the date picker opens, so it must hold a decimal number. The value "0"
     * also disables the same-day clamp in onTimeSet.
     */
    private String mPickUpTimeGap="0";
    /**
     * Day of month of the picked date, or 0 when it lies in another month or year than the minimum
     * date, and day of month of that minimum date; when they are equal, the picked day is the
     * earliest allowed day.
     */
    private int mDayOfMonthSelected=0,mMarginDate=0;

    /**
     * Injected in onViewCreated; it calls back into this fragment through the CartPageView methods
     * once setView has registered it.
     */
    @Inject
    CartPresenterImpl mCartPresenter;

    /**
     * Packs the values into the arguments bundle, which the framework keeps with the fragment and
     * restores on recreation. The iata value is stored as the store id.
     */
    public static PickUpTimeFragment newInstance(String iata, String onDate, String flightId,
                                                 String locationId, String type)
    {
        Bundle args = new Bundle();
        args.putString(KEY_STORE_ID, iata);
        args.putString(KEY_ON_DATE, onDate);
        args.putString(KEY_FLIGHT_ID, flightId);

        args.putString(KEY_LOCATION_ID, locationId);
        args.putString(KEY_TYPE, type);

        PickUpTimeFragment pickUpTimeFragment = new PickUpTimeFragment();
        pickUpTimeFragment.setArguments(args);
        return pickUpTimeFragment;
    }

    /**
     * Implemented by the parent fragment. It receives the manual slot, the flight text as typed,
     * the date string and the question list with answers already filled in.
     */
    public interface TimeSelectedListener
    {
        void onTimeAndFlightSelected(TimeSlot timeSlot, String flightId, String onDate,
                                     List<AutoCheckOutQuestion> autoCheckOutQuestionList);
    }

    /**
     * Runs after onCreateView, so every view field is set before the setText calls below.
     * Injection must happen before setView, and setView before the request, or the callbacks have
     * nowhere to go.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        DaggerCartFragmentComponent.builder()
                .netComponent(((GmrApplication) this.requireActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext()))
                .build().inject(this);

        mCartPresenter.setView(this);

        storeId = "";
        if(getArguments()!=null)
        {
            storeId = getArguments().getString(KEY_STORE_ID,"");
            mOnDate = getArguments().getString(KEY_ON_DATE,"");
            mFlightId = getArguments().getString(KEY_FLIGHT_ID,"");

            mLocationId = getArguments().getString(KEY_LOCATION_ID,"");
            mType= getArguments().getString(KEY_TYPE,"");
        }

        // A parent that does not implement TimeSelectedListener makes this cast throw. With no
        // parent the listener is null, and the Continue button then does nothing.
        mTimeSelectedListener = (TimeSelectedListener) getParentFragment();

        if(!mOnDate.isEmpty())
        {
            // The passed date is formatted by the Util helper for display. Picking a new date
            // later replaces both the text and mOnDate.
            mDateTextView.setText(Util.getPrintableTimeStringFormat11(mOnDate));
        }

        if(!mFlightId.isEmpty())
        {
            mFlightRefTextView.setText(mFlightId);
        }

        // The pickup time gap arrives with this response. Until it succeeds, mPickUpTimeGap stays
        // "0", so the date picker allows today and no time clamp applies.
        mCartPresenter.getAutoCheckoutQuestions(storeId, mOnDate,mLocationId);
    }

    /**
     * Forces the sheet to open fully expanded; skipping the collapsed state means a downward drag
     * hides the sheet instead of stopping at the peek height.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        BottomSheetDialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog1)
            {
                BottomSheetDialog dialog = (BottomSheetDialog)dialog1;
                // design_bottom_sheet is the Material container that holds the content, and
                // BottomSheetBehavior is attached to it.
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                BottomSheetBehavior.from(bottomSheet).setHideable(true);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater
                .inflate(R.layout.fragment_pick_up_time, container, false);

        mContinueButton = rootView.findViewById(R.id.fragment_pick_up_time_continue_button);
        mAddTimeSlotTextView = rootView.findViewById(R.id.fragment_pick_up_time_slots_text_view);
        mSelectTimeView = rootView.findViewById(R.id.fragment_pick_up_time_pick_time_view);
        mDateView = rootView.findViewById(R.id.fragment_pick_up_time_date_view);
        View setDateView = rootView.findViewById(R.id.fragment_pick_up_time_set_date_view);
        mFlightRefTextView = (TextView) rootView.findViewById(R.id.fragment_pick_up_time_booking_ref_text_view);
        mAddTimeManuallyTextView = rootView.findViewById(R.id.fragment_pick_up_add_time_manually_text_view);
        mDateTextView = rootView.findViewById(R.id.fragment_pick_up_time_set_text_view);

        mACFormTitleTextView=rootView.findViewById(R.id.fragment_pickup_auto_checkout_form_title);

        progBar=rootView.findViewById(R.id.progBar);
        llNoConnection=rootView.findViewById(R.id.llNoConnection);

        mQuestionsLayout=rootView.findViewById(R.id.fragment_pickup_auto_checkout_questions_layout);

        btnRetry=rootView.findViewById(R.id.btnRetry);
        // Retries the same question request as onViewCreated, but only once a date is known.
        btnRetry.setOnClickListener(view -> {
            if(Util.notNullOrEmpty(mOnDate))
            {
                mCartPresenter.getAutoCheckoutQuestions(storeId, mOnDate,mLocationId);
            }
        });

        // Any text that starts with a space is wiped, so a flight reference can never begin with a
        // blank. Setting "" triggers the watcher again, but the empty text passes the check, so
        // there is no loop.
        mFlightRefTextView.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(mFlightRefTextView.getText().toString().startsWith(" "))
                {
                    mFlightRefTextView.setText("");
                }
            }
        });

        addFilterToFlightId();

        // Opens a 24-hour time picker at cal's hour and minute; getTimeSetListener handles the
        // result.
        mAddTimeManuallyTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(getContext()!=null)
                {
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(getContext(),
                            getTimeSetListener(), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);

                    // Cancelling drops any manual time. Because Continue requires
                    // mAddManuallyTimeSlot, the button is greyed here when no list slot is
                    // selected either.
                    mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            mAddTimeManuallyTextView.setText("");
                            mAddManuallyTimeSlot=null;
                            if(mTimeSlot==null)
                            {
                                mContinueButton.setBackgroundColor(getResources().getColor(R.color.default_line_indicator_unselected_color));
                            }
                        }
                    });
                    mTimePicker.show();
                }
            }
        });

        // Opens the date picker at cal's date with the minimum set to now plus the pickup gap. For
        // example, a gap of "7200" at 22:30 sets the minimum to 00:30 the next day, so mHourMargin
        // is 0, mMinuteMargin is 30 and mMarginDate is that next day's day of month. Until this
        // runs once, all these fields stay 0 and onTimeSet's clamp never changes a time.
        setDateView.setOnClickListener((View v) -> {
            if(getContext()!=null)
            {
                DatePickerDialog dpd = new DatePickerDialog(getContext(), getDateSetListener(), cal
                        .get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));

                // The gap is in seconds; multiplying by 1000 converts it to milliseconds to match
                // currentTimeMillis.
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() + (Long.parseLong(mPickUpTimeGap)*1000));
                Date minDate = new Date(dpd.getDatePicker().getMinDate());
                Calendar lowerBound = Calendar.getInstance();
                lowerBound.setTime(minDate);
                mHourMargin = lowerBound.get(Calendar.HOUR_OF_DAY);
                mMinuteMargin = lowerBound.get(Calendar.MINUTE);
                // Formats the day as a two-digit string and parses it back to an int, so "07"
                // becomes 7 for the comparison in onTimeSet.
                mMarginDate=(Integer.parseInt((String) DateFormat.format("dd", minDate)));
                dpd.show();

            }
        });

        // The checks run in a fixed order: a date must be shown, then a manual time must exist,
        // then the answers are copied, then required answers and the email are validated. Only
        // then is the listener called and the sheet dismissed. A missing date only highlights the
        // date field and shows no toast. A slot chosen from the list alone does not pass the time
        // check.
        mContinueButton.setOnClickListener(view -> {
            if (mTimeSelectedListener != null)
            {
                Bundle bundle = new Bundle();
                if(mDateTextView.getText().toString().isEmpty())
                {
                    mDateView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_date_mandatory));
                }
                else
                {
                    // submitAnswers must run before the two checks, because they read getAnswer,
                    // which is filled only by that copy.
                    if(mAddManuallyTimeSlot!=null)
                    {
                        //Submit answers
                        submitAnswers();

                        //CHECK IF ALL MANDATORY FIELDS ARE FILLED
                        if(checkIfAllMandatoryQuestionsAnswered())
                        {
                            if(checkValidEmail())
                            {
                                mTimeSelectedListener.onTimeAndFlightSelected(
                                        mAddManuallyTimeSlot,
                                        mFlightRefTextView.getText().toString(),
                                        mOnDate, mQuestionItems);
                                // Analytics failures are caught, so the sheet is still dismissed
                                // after the listener has run.
                                try
                                {
                                    bundle.putString("flight_id", mFlightRefTextView.getText().toString());
                                    bundle.putString("date", mOnDate);
                                    bundle.putString("time", mAddManuallyTimeSlot.getStart());
                                    AnalyticsHelper.raiseEvent("pickup_continue", bundle, getContext());
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                                dismiss();
                            }
                            else
                            {
                                Toast.makeText(getContext(), getResources().getString(R.string.valid_email_error_msg),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getContext(), getResources().getString(R.string.please_fill_all_fields_error_msg),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getContext(), getResources().getString(R.string.time_slot_mandatory_msg),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Tapping the form title shows the explainer text from the last response.
        mACFormTitleTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showACFDialog();
            }
        });
        return rootView;
    }

    /**
     * Shows mACFExplainerMsg with a single OK button. Before any successful response the message
     * is empty.
     */
    private void showACFDialog()
    {
        if(getContext()!=null)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setMessage(mACFExplainerMsg);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), (dialog, which) ->
                    alertDialog.dismiss());
            alertDialog.show();
        }
    }

    /**
     * Copies each view's answer string into the question at the same index. Nothing is copied
     * unless both lists are non-empty and the same size. An exception on one index skips only that
     * question.
     */
    private void submitAnswers()
    {
        if(Util.notNullOrEmpty(mQuestionItems) && Util.notNullOrEmpty(mDynamicViewItems) &&
                mQuestionItems.size()==mDynamicViewItems.size())
        {
            for (int i=0;i<mQuestionItems.size();i++)
            {
                try
                {
                    mQuestionItems.get(i).setAnswer(mDynamicViewItems.get(i).getOptionsSelectedString());
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    //CHECK IF ALL MANDATORY FIELDS ARE FILLED
    private boolean checkIfAllMandatoryQuestionsAnswered()
    {
        // A question with getRequired()==1 and an empty answer fails the check; an empty or null
        // question list passes.
        if(Util.notNullOrEmpty(mQuestionItems))
        {
            for(AutoCheckOutQuestion autoCheckOutQuestion:mQuestionItems)
            {
                if(autoCheckOutQuestion.getRequired()==1)
                {
                    if(autoCheckOutQuestion.getAnswer().isEmpty())
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    //CHECK IF ENTERED EMAIL IS VALID
    private boolean checkValidEmail()
    {
        // The first question whose field type is "email" (any case) decides the result through
        // Util.validateEmailAddress, and later email questions are not checked. With no such
        // question the check passes.
        if(Util.notNullOrEmpty(mQuestionItems))
        {
            for(AutoCheckOutQuestion autoCheckOutQuestion:mQuestionItems)
            {
                if(autoCheckOutQuestion.getFieldType().equalsIgnoreCase("email"))
                {
                    return Util.validateEmailAddress(autoCheckOutQuestion.getAnswer());
                }
            }
        }
        return true;
    }

    /**
     * The filter runs first and keeps an inserted chunk only if every character is a letter, digit
     * or space; otherwise the whole chunk is dropped. The LengthFilter then caps the text at 12
     * characters.
     */
    private void addFilterToFlightId()
    {
        InputFilter filter = new InputFilter()
        {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Deletions arrive as an empty source; they are kept, and either branch leaves
                // them empty.
                if (source.equals(""))
                {
                    return source;
                }
                if (source.toString().matches("[a-zA-Z 0-9]+"))
                {
                    return source;
                }
                return "";
            }
        };

        mFlightRefTextView.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(12) });
    }

    /**
     * Clamps the picked time to the earliest allowed moment, stores it as the manual slot's start,
     * shows it in 12-hour form, clears any list selection and logs an analytics event.
     */
    private TimePickerDialog.OnTimeSetListener getTimeSetListener()
    {
        TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener()
        {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute)
            {
                Log.i("gmr_log", "Hour of day: " + mHourMargin + " Min of Day: " + mMinuteMargin);
                // The clamp applies only on the earliest allowed day and only with a nonzero gap.
                // With a margin of 14:20, picking 13:50 or 14:05 shows a toast and becomes 14:20,
                // while 14:30 is kept.
                if(mDayOfMonthSelected==mMarginDate && !mPickUpTimeGap.equalsIgnoreCase("0"))
                {
                    if(hourOfDay<(mHourMargin))
                    {
                        Toast.makeText(getContext(), getResources().getString(R.string.time_validation), Toast.LENGTH_LONG).show();
                        hourOfDay=mHourMargin;
                        minute=mMinuteMargin;
                    }
                    else if(hourOfDay==(mHourMargin))
                    {
                        if(minute<(mMinuteMargin))
                        {
                            Toast.makeText(getContext(), getResources().getString(R.string.time_validation), Toast.LENGTH_LONG).show();
                            hourOfDay=mHourMargin;
                            minute=mMinuteMargin;
                        }
                    }
                }
                if(mAddManuallyTimeSlot == null)
                    mAddManuallyTimeSlot = new TimeSlot();
                // The start is built without zero padding: hour 9 and minute 5 give mOnDate
                // followed by " 9:5:00". The end is always empty.
                mAddManuallyTimeSlot.setStart(mOnDate + " " + hourOfDay + ":" + minute + ":" + "00");
                mAddManuallyTimeSlot.setEnd("");
                String time = "";
                // Converts the time to 12-hour form: hour 0 becomes 12 AM, 12 becomes 12 PM and 13
                // becomes 01 PM, so 13:05 shows as "01:05 PM".
                if(hourOfDay >= 12)
                {
                    int hour12 = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
                    time = new DecimalFormat("00").format(hour12) + ":" + new DecimalFormat("00").format(minute) + " PM";
                }
                else
                {
                    time = new DecimalFormat("00").format(hourOfDay == 0 ? 12 : hourOfDay) + ":" + new DecimalFormat("00").format(minute) + " AM";
                }
                mAddTimeManuallyTextView.setText(time);
                // Clears any list selection and mTimeSlot, so the manual time is the only slot in
                // play, then turns the Continue button black.
                if(mPickTimeSlotAdapter!=null)
                {
                    mPickTimeSlotAdapter.resetTimeSlotSelected();
                }

                mTimeSlot=null;
                mContinueButton.setBackground(getResources()
                        .getDrawable(R.drawable.bg_continue_anyway_selector_black));
                mDateView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_grey_shade_7));

               // The event carries the displayed 12-hour text, not the stored 24-hour start.
               try
               {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_source",getClass().getSimpleName());
                    bundle.putString("date",mOnDate);
                    bundle.putString("time",time);
                    bundle.putString("type",mType);
                    bundle.putString("store_id",storeId);
                    bundle.putString("location_id",mLocationId);
                    AnalyticsHelper.raiseEvent("pickup_time",bundle,getContext());
               }
               catch (Exception ex)
               {
                   ex.printStackTrace();
               }
            }
        };
        return mOnTimeSetListener;
    }


    /**
     * Reveals the time section, stores the picked date in cal, mDayOfMonthSelected and mOnDate,
     * updates the date text and logs an analytics event.
     */
    private DatePickerDialog.OnDateSetListener getDateSetListener() {

        DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                mAddTimeSlotTextView.setVisibility(View.VISIBLE);
                mSelectTimeView.setVisibility(View.VISIBLE);

                // Only the date fields change; cal's time of day stays as it was.
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Kept for the same-day comparison against mMarginDate in onTimeSet. A day in
                // another month or year than the minimum date is stored as 0, so it never matches.
                Calendar minCal = Calendar.getInstance();
                minCal.setTimeInMillis(view.getMinDate());
                mDayOfMonthSelected=(year==minCal.get(Calendar.YEAR) && monthOfYear==minCal.get(Calendar.MONTH))
                        ? dayOfMonth : 0;
                mAddTimeManuallyTextView.setText("");
                mDateTextView.setText(sdf.format(cal.getTime()));
                mDateView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_grey_shade_7));
                // Calendar months are zero-based, hence the +1. The result is unpadded, so month
                // index 0 and day 9 give year-1-9.
                mOnDate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;

                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_source",getClass().getSimpleName());
                    bundle.putString("date",mOnDate);
                    bundle.putString("type",mType);
                    bundle.putString("store_id",storeId);
                    bundle.putString("location_id",mLocationId);
                    AnalyticsHelper.raiseEvent("pickup_date",bundle,getContext());
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };
        return mOnDateSetListener;
    }



    /**
     * Shows the spinner while the question request runs; both onAPISuccess and onAPIError hide it.
     */
    @Override
    public void onPreAPIRequest()
    {
        progBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only an AutoCheckoutResult is handled; any other object just hides the progress and
     * no-connection views.
     */
    @Override
    public void onAPISuccess(Object object)
    {
        progBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);

        if(object instanceof AutoCheckoutResult)
        {
            AutoCheckoutResult autoCheckoutResult=(AutoCheckoutResult) object;

            //Auto Checkout questions
            if(autoCheckoutResult!=null && Util.notNullOrEmpty(autoCheckoutResult.getAutoCheckOutQuestions()))
            {
                // The gap, title and explainer are updated only when the response has questions.
                // With none, they keep their previous values ("0" and empty at first), and the
                // questions area is hidden.
                mPickUpTimeGap = autoCheckoutResult.getPickupTimeGap();

                mACFormTitleTextView.setText(autoCheckoutResult.getFormTitle());
                mACFTitle=autoCheckoutResult.getFormTitle();
                mACFExplainerMsg=autoCheckoutResult.getExplainerText();
                mQuestionsLayout.setVisibility(View.VISIBLE);

                // The list is replaced in place rather than reassigned, then the views are rebuilt
                // from it.
                mQuestionItems.clear();
                mQuestionItems.addAll(autoCheckoutResult.getAutoCheckOutQuestions());

                setQuestionsDynamicUI();
            }
            else
            {
                mQuestionsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes every view built last time, as tracked by mDynamicViewItems, so a retry does not
     * stack duplicate inputs. It then adds a title and one input per question.
     */
    private void setQuestionsDynamicUI()
    {
        if(getContext()!=null)
        {
            // One LayoutParams instance is shared by every question title.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,Util.dpToPx(20),0,Util.dpToPx(10));

            Typeface oswaldTypeface=ResourcesCompat.getFont(getContext(),R.font.proximanova_regular);

            // Only views recorded in the items are removed; anything else in mQuestionsLayout
            // stays.
            for (DynamicViewItem oldItem : mDynamicViewItems)
            {
                if(oldItem.getQuestionTextView()!=null) mQuestionsLayout.removeView(oldItem.getQuestionTextView());
                if(oldItem.getSimpleAnswerEditText()!=null) mQuestionsLayout.removeView(oldItem.getSimpleAnswerEditText());
                if(oldItem.getRadioGroup()!=null) mQuestionsLayout.removeView(oldItem.getRadioGroup());
                if(oldItem.getCheckBoxListView()!=null) mQuestionsLayout.removeView(oldItem.getCheckBoxListView());
                if(oldItem.getDropDownSpinner()!=null) mQuestionsLayout.removeView(oldItem.getDropDownSpinner());
            }
            mDynamicViewItems.clear();
            try
            {
                for (AutoCheckOutQuestion autoCheckOutQuestion:mQuestionItems)
                {
                    DynamicViewItem dynamicViewItem=new DynamicViewItem();

                    TextView questionTextView=getQuestionTextView(autoCheckOutQuestion.getQuestion(),
                            autoCheckOutQuestion.getRequired());
                    questionTextView.setTextColor(Color.BLACK);
                    questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
                    questionTextView.setLayoutParams(layoutParams);
                    questionTextView.setTypeface(oswaldTypeface);

                    dynamicViewItem.setQuestionTextView(questionTextView);
                    mQuestionsLayout.addView(dynamicViewItem.getQuestionTextView());

                    // 0: simple answer, 1: radio, 2: checkbox, 3: drop down
                    switch (autoCheckOutQuestion.getType())
                    {
                        case 0:
                        {
                            dynamicViewItem.setSimpleAnswerEditText(getSimpleAnswerEditText(layoutParams,
                                    dynamicViewItem, oswaldTypeface));
                            mQuestionsLayout.addView(dynamicViewItem.getSimpleAnswerEditText());
                            break;
                        }
                        case 1:
                        {
                            dynamicViewItem.setRadioGroup(getRadioGroup(autoCheckOutQuestion.getOptionList(),
                                    dynamicViewItem, oswaldTypeface));
                            mQuestionsLayout.addView(dynamicViewItem.getRadioGroup());
                            break;
                        }
                        case 2:
                        {
                            dynamicViewItem.setCheckBoxListView(getCheckBoxListView(autoCheckOutQuestion.getOptionList(), dynamicViewItem));
                            mQuestionsLayout.addView(dynamicViewItem.getCheckBoxListView());
                            break;
                        }
                        case 3:
                        {
                            dynamicViewItem.setDropDownSpinner(getSpinner(autoCheckOutQuestion.getOptionList(), dynamicViewItem));
                            mQuestionsLayout.addView(dynamicViewItem.getDropDownSpinner());
                            break;
                        }
                    }
                    // An item is added even for an unknown type, which keeps the index pairing. If
                    // an exception stops the loop early, the lists end up with different sizes,
                    // and submitAnswers then copies nothing.
                    mDynamicViewItems.add(dynamicViewItem);
                }
            }
            catch (Exception ex)
            {
                Log.i("gmr_log",ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * For a required question, builds HTML with both colors written as decimal ARGB ints and a
     * bold asterisk. The question text is inserted as-is, so any markup in it is interpreted. The
     * caller later replaces the color set here with black.
     */
    private TextView getQuestionTextView(String question, int required)
    {
        TextView textView=new TextView(getContext());
        textView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_black_3));
        if(required==1)
        {
            String requiredStr=" </font><font color=" +getContext()
                    .getResources().getColor(R.color.red_shade_1)+">"+
                    "<b>*</b></font>";

            Spanned result = Html.fromHtml("<font color=" +getContext()
                    .getResources().getColor(R.color.color_black_3)+">"
                    +question+" "+requiredStr);
            textView.setText(result, TextView.BufferType.SPANNABLE);
        }
        else
        {
            textView.setText(question);
        }
        return textView;
    }

    /**
     * Single-line field with a leading icon. Every text change writes the whole current text into
     * the item, so the answer is always the latest text.
     */
    private EditText getSimpleAnswerEditText(LinearLayout.LayoutParams mRowLp,
                                             DynamicViewItem dynamicViewItem, Typeface typeface)
    {
        EditText simpleAnswerEditText=new EditText(getContext());
        simpleAnswerEditText.setMaxLines(1);
        simpleAnswerEditText.setSingleLine(true);
        simpleAnswerEditText.setLines(1);
        simpleAnswerEditText.setHorizontallyScrolling(true);

        simpleAnswerEditText.setCompoundDrawablePadding(Util.dpToPx(10));
        simpleAnswerEditText.setPadding(Util.dpToPx(12), Util.dpToPx(10),
                Util.dpToPx(10), Util.dpToPx(10));

        simpleAnswerEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.text_field_icon, 0,0,0);
        simpleAnswerEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        simpleAnswerEditText.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_grey_shade_7));
        simpleAnswerEditText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_black_3));
        simpleAnswerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                dynamicViewItem.setOptionsSelectedString(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        simpleAnswerEditText.setTypeface(typeface);
        return simpleAnswerEditText;
    }

    /**
     * Button ids are the option indexes 0 to n-1, and the lookup is confined to this group. The
     * checked button's label becomes the answer.
     */
    private RadioGroup getRadioGroup(List<String> optionsList, final DynamicViewItem dynamicViewItem
            , Typeface typeface)
    {
        RadioGroup radioGroup=new RadioGroup(getContext());
        radioGroup.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_grey_shade_7));

        for(int i=0;i<optionsList.size();i++)
        {
            RadioButton radioButton=new RadioButton(getContext());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(Util.dpToPx(10),Util.dpToPx(5),Util.dpToPx(5),Util.dpToPx(10));
            radioButton.setLayoutParams(params);
            radioButton.setText(optionsList.get(i));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
            radioButton.setTextColor(ContextCompat.getColor(getContext(),R.color.color_black_3));
            radioButton.setId(i);
            radioButton.setTypeface(typeface);
            radioGroup.addView(radioButton);
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            try
            {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                dynamicViewItem.setOptionsSelectedString(rb.getText().toString());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        });
        return radioGroup;
    }

    /**
     * Android's Spinner reports its initial position through onItemSelected once laid out, so with
     * any options the first one becomes the answer without user input.
     */
    private Spinner getSpinner(List<String> optionsList, final DynamicViewItem dynamicViewItem)
    {
        Spinner dropDownSpinner=new Spinner(getContext());
        if(getContext()!=null)
        {
            ArrayAdapter<String> spinnerArrayAdapter=new ArrayAdapter<>(getContext(),android.R.layout.simple_spinner_item,optionsList);
            dropDownSpinner.setAdapter(spinnerArrayAdapter);
            dropDownSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                {
                    try
                    {
                        dynamicViewItem.setOptionsSelectedString(optionsList.get(position));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });
        }

        return dropDownSpinner;
    }

    /**
     * Keeps the selected options as a comma-joined string. For example, checking A gives "A" and
     * checking B gives "A,B". Unchecking A then splits, removes and joins to give "B", and
     * unchecking B, the only entry, replaces it to give "". An option already in the string is not
     * added twice. Returns null without a context.
     */
    private ListView getCheckBoxListView(List<String> optionsList, final DynamicViewItem dynamicViewItem)
    {
        if(getContext()!=null)
        {
            ListView checkBoxListView=new ListView(getContext());

            CheckBoxRecyclerAdapter checkBoxRecyclerAdapter=new CheckBoxRecyclerAdapter(optionsList, getContext(),
                    (isChecked, optionSelected) -> {
                        try
                        {
                            if(dynamicViewItem.getOptionsSelectedString().isEmpty())
                            {
                                dynamicViewItem.setOptionsSelectedString(optionSelected);
                            }
                            else
                            {
                                if(isChecked && !Arrays.asList(dynamicViewItem.getOptionsSelectedString().split(",")).contains(optionSelected))
                                {
                                    String optionSelectedStrUpdated=dynamicViewItem.getOptionsSelectedString()
                                            +","+optionSelected;
                                    dynamicViewItem.setOptionsSelectedString(optionSelectedStrUpdated);
                                }
                                else if(!isChecked && dynamicViewItem.getOptionsSelectedString().contains(optionSelected))
                                {
                                    String optionSelectedStrUpdated=dynamicViewItem.getOptionsSelectedString();
                                    if(optionSelectedStrUpdated.contains(","))
                                    {
                                        List<String> options=new ArrayList<>(Arrays.asList(optionSelectedStrUpdated.split(",")));
                                        options.remove(optionSelected);
                                        optionSelectedStrUpdated=TextUtils.join(",", options);
                                    }
                                    else
                                    {
                                        optionSelectedStrUpdated=optionSelectedStrUpdated.replace(
                                                optionSelected,"");
                                    }
                                    dynamicViewItem.setOptionsSelectedString(optionSelectedStrUpdated);
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    });
            checkBoxListView.setAdapter(checkBoxRecyclerAdapter);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0,Util.dpToPx(10),0,0);
            // Posted so it runs after the list is attached and has a width, which the height
            // calculation measures against.
            checkBoxListView.post(() -> setListViewHeightBasedOnChildren(checkBoxListView));
            // A null divider gives the list a divider height of 0, so
            // setListViewHeightBasedOnChildren adds nothing for dividers.
            checkBoxListView.setDivider(null);
            checkBoxListView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_grey_shade_7));
            return checkBoxListView;
        }
        return null;
    }

    /**
     * Hides the progress and shows a long white snackbar on this fragment's root view; the
     * no-connection view is left as it is.
     */
    @Override
    public void onAPIError()
    {
        progBar.setVisibility(View.GONE);

        if(getContext()!=null)
        {
            Snackbar snackbar = Snackbar.make(getView(), getResources().getString(R.string.check_internet_time_slots),Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * This and the other cart callbacks below, including onCheckOutSuccess, belong to CartPageView
     * and do nothing on this screen.
     */
    @Override
    public void onCartValidationSuccess(List<CartValidationItem> cartValidationItemList) {

    }

    @Override
    public void onCartError() {

    }

    @Override
    public void onQuantityChangeSuccess(AddCartResultItem addCartResultItem) {

    }

    @Override
    public void onItemRemovedSuccess() {

    }

    @Override
    public void onRemoveError() {

    }

    //Adjust its height according to contents
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        // Returns without changes when the list has no adapter.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            // pre-condition
            return;
        }
        // Measures every row at the list's width with unspecified height, reusing the previous row
        // as the convert view, then sets the list height to the sum plus dividers between rows.
        // For example, three rows of 48px with divider height 0 give 144px.
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < adapter.getCount(); i++)
        {
            listItem = adapter.getView(i, listItem, listView);
            if (i == 0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count-1 dividers between rows; with no rows and a divider height of 0, the
        // height is 0.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onCheckOutSuccess(Object result) {

    }
}
