/*
 * Renders each HomeQuestions item as a card showing its question text and a wrapping row of option
 * buttons, which are rebuilt on every bind. Options whose button type is "close" (any case) or
 * whose title is empty get no button. Option clicks and the card's close button both report to one
 * QuestionItemClickListener, along with the pager position given at construction. When the list's
 * last item is titled "close", the constructor keeps it, and each close click then passes that
 * item's nextQuestionId and id; otherwise the close click passes -1 for both.
 */
package com.ralbelor.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Cache;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.HomeQuestions;

import java.util.ArrayList;

public class HomeQuestionsCardRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<HomeQuestions> mHomeScreenItems;
    private QuestionItemClickListener mQuestionItemClickListener;
    /**
     * Set only in the constructor, and null when the list is empty or its last title is not
     * "close". The item also stays in mHomeScreenItems, so it is counted and bound as a card like
     * any other.
     */
    private HomeQuestions mCloseItem;
    /**
     * Handed back unchanged in every listener callback.
     */
    private int mPagerPosition;


    public HomeQuestionsCardRecyclerAdapter(ArrayList<HomeQuestions> homeScreenItemArrayList, QuestionItemClickListener mQuestionItemClickListener, int pagerPosition) {
        this.mHomeScreenItems = homeScreenItemArrayList;
        this.mQuestionItemClickListener = mQuestionItemClickListener;
        this.mPagerPosition=pagerPosition;
        // a trailing item titled "close" describes what the close button leads to
        if (homeScreenItemArrayList.size() > 0 && homeScreenItemArrayList.get(homeScreenItemArrayList.size() - 1).title.equalsIgnoreCase("close"))
            mCloseItem = homeScreenItemArrayList.get(homeScreenItemArrayList.size() - 1);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_home_screen_question_item_recycler, parent, false);
        return new QuestionCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final HomeQuestions homeScreenQuestionItem = mHomeScreenItems.get(position);
        // The cast holds because onCreateViewHolder only ever creates QuestionCardViewHolder.
        final QuestionCardViewHolder questionCardViewHolder = (QuestionCardViewHolder) holder;
        questionCardViewHolder.questionTextView.setText(homeScreenQuestionItem.question);

        Context context = holder.itemView.getContext();

        questionCardViewHolder.flexboxLayout.setFlexDirection(FlexDirection.ROW);
        questionCardViewHolder.flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        questionCardViewHolder.flexboxLayout.setAlignContent(AlignContent.FLEX_START);
        questionCardViewHolder.flexboxLayout.setAlignItems(AlignItems.FLEX_START);
        questionCardViewHolder.flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);
        // Holders are recycled, so buttons left from a previously bound question must be cleared
        // first, or they would pile up under the new question.
        questionCardViewHolder.flexboxLayout.removeAllViews();


        for (int i = 0; i < homeScreenQuestionItem.options.size(); i++) {

            // For example, an option with button type "Close" is skipped, and so is an option
            // whose title is "", whatever its type.
            if (!homeScreenQuestionItem.options.get(i).getButtonType().equalsIgnoreCase("close") && !homeScreenQuestionItem.options.get(i).title.isEmpty()) {
                @SuppressLint("InflateParams") View rowView = LayoutInflater.from(context).inflate(R.layout.option_view, null);
                final TextView optionButton = rowView.findViewById(R.id.text);
                // The tag carries nextQuestionId to the click handler, which reads it back with an
                // int cast.
                optionButton.setTag(homeScreenQuestionItem.options.get(i).nextQuestionId);
                optionButton.setTypeface(ResourcesCompat.getFont(Cache.getContext(), R.font.lato_regular_fonts));
                optionButton.setText(homeScreenQuestionItem.options.get(i).title);
                // Copied into a final local so that each button's listener reports its own
                // option's id and not a later loop value.
                final int selectedOptionId = homeScreenQuestionItem.options.get(i).id;
                optionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mQuestionItemClickListener!=null) {
                            // The value argument is the button's current text, which is the option
                            // title set above.
                            mQuestionItemClickListener.onQuestionItemOptionClicked(homeScreenQuestionItem, optionButton.getText().toString(),  (int)optionButton.getTag(),mPagerPosition,selectedOptionId);
                        }
                    }
                });

                questionCardViewHolder.flexboxLayout.addView(rowView);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mHomeScreenItems.size();
    }

    public interface QuestionItemClickListener {
        void onQuestionItemOptionClicked(HomeQuestions homeScreenItem, String value, int nextQuestionId, int pagerPosition, int optionId);

        /**
         * Receives -1 for both nextQuestionId and optionId when the list has no trailing "close"
         * item.
         */
        void onQuestionClosed(HomeQuestions homeScreenItem, int pagerPosition, int nextQuestionId, int optionId);
    }

    public class QuestionCardViewHolder extends RecyclerView.ViewHolder {

        TextView questionTextView;
        ImageView closeButton;
        FlexboxLayout flexboxLayout;

        public QuestionCardViewHolder(View itemView) {
            super(itemView);
            questionTextView = itemView.findViewById(R.id.layout_home_screen_questions_title_text_view);
            closeButton = itemView.findViewById(R.id.row_layout_home_screen_questions_close_button);
            flexboxLayout = itemView.findViewById(R.id.home_screen_questions_options_layout);

            // Set once per holder. The item is looked up by getAdapterPosition at click time, so a
            // recycled holder reports the card it currently shows.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQuestionItemClickListener != null) {
                        if (mCloseItem == null)
                            mQuestionItemClickListener.onQuestionClosed(mHomeScreenItems.get(getAdapterPosition()), mPagerPosition,-1,-1);
                        else
                            mQuestionItemClickListener.onQuestionClosed(mHomeScreenItems.get(getAdapterPosition()), mPagerPosition,mCloseItem.nextQuestionId,mCloseItem.id);
                    }

                }
            });
        }
    }
}
