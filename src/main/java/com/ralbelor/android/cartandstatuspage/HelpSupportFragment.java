/*
 * Shows a help screen with a list of question-and-answer rows, a not-resolved question with its
 * answer, and a contact image that opens the phone dialer. onCreateView binds the views and the
 * dial click. onViewCreated then builds the injection component, injects the presenter, registers
 * this fragment as its view and asks it for content using the pType argument. The presenter calls
 * back onPreAPIRequest and then onAPISuccess or onAPIError, which toggle the progress bar and fill
 * the views. The contact number stored on success is the one the dialer later uses.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.HelpSupport;

import javax.inject.Inject;

public class HelpSupportFragment extends BaseFragmentWithToolBar implements HelpSupportPageOrganizer.HelpSupportView{


    /**
     * Bundle key under which newInstance stores pType and onViewCreated reads it back.
     */
    private static final String KEY_PTYPE = "KEY_PTYPE";
    private RecyclerView mExpandableListView;
    @Inject
    HelpSupportPresenterImpl mHelpSupportPresenter;
    private ProgressBar mProgressBar;
    /**
     * Set only in onAPISuccess, so until content arrives it holds 0 and a tap dials "tel:0".
     */
    private long mContactNum;
    private TextView mIssueNotResolvedTextView, mNotResolvedDescTextView;
    private int REQUEST_PHONE_CALL = 11;

    /**
     * Carries pType through the fragment arguments, which the framework restores when it
     * re-creates the fragment.
     */
    public static HelpSupportFragment newInstance(String pType) {
        HelpSupportFragment fragment = new HelpSupportFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PTYPE,pType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before setView below, because mHelpSupportPresenter stays null until
        // inject fills it. The component is built from the application's NetComponent and a module
        // holding this fragment's context.
        DaggerHelpSupportFragmentComponent.builder()
                .netComponent(((GmrApplication)getActivity().getApplicationContext()).getNetComponent())
                .helpSupportFragmentModule(new HelpSupportFragmentModule(getContext()))
                .build().inject(this);
        mHelpSupportPresenter.setView(this);
        // Falls back to the empty string when there are no arguments or no stored value, so the
        // presenter always receives a non-null pType.
        String pType="";
        if(getArguments()!=null)
            pType = getArguments().getString(KEY_PTYPE,"");
        mHelpSupportPresenter.getHelpSupportContent(pType);
        getToolbar().setTitle(getString(R.string.help_support_toolbar_header));

    }


    /**
     * Runs before onViewCreated, so every view the presenter's callbacks touch is bound before the
     * request starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_help_support, container, false);
        ImageView contactImageView = (ImageView) view.findViewById(R.id.fragment_help_support_contact_image_view);
        mIssueNotResolvedTextView = (TextView) view.findViewById(R.id.fragment_help_support_issue_not_resolved_text_view);
        mNotResolvedDescTextView = (TextView) view.findViewById(R.id.fragment_help_support_issue_not_resolved_content_text_view);
        mExpandableListView = (RecyclerView) view.findViewById(R.id.fragment_help_support_recycler_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_help_support_progress_bar);

        // mContactNum is read at tap time rather than bind time, so the dialer gets whatever the
        // last successful load stored.
        contactImageView.setOnClickListener((View clickedView)->{
            callContact();
        });

        // The adapter is attached later, in onAPISuccess; until then the list is empty.
        mExpandableListView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }


    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(HelpSupport helpSupportModel) {
        // Hides the progress bar, then copies the contact info into the stored number and the two
        // text views. Each success installs a new adapter built from the new model, replacing the
        // previous one.
        mProgressBar.setVisibility(View.GONE);
        mContactNum = helpSupportModel.getContactInfo().getContact();
        mIssueNotResolvedTextView.setText(helpSupportModel.getContactInfo().getQuestion());
        mNotResolvedDescTextView.setText(helpSupportModel.getContactInfo().getAnswer());
        mExpandableListView.setAdapter(new HelpSupportQuestionsListAdapter(helpSupportModel));
    }

    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void callContact(){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed. For example, a stored 1800 becomes "tel:1800".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+mContactNum));
        startActivity(intent);
    }
}
