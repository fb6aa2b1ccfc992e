/*
 * Feeds an expandable list from two structures: questions gives the group rows in order, and
 * answers maps each question string to the child rows shown under it. Group and child lookups both
 * go through the question text, so every question must have a list in answers, and duplicate
 * questions share one answer list. Rows are inflated only when the list offers no recycled view;
 * otherwise the recycled row just has its text replaced.
 */
package app.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorraro.quotesproplus.R;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the FAQ's expandable list: a row per question, its answer as the row's child.
 */
public class FaqAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<String> questions;
    public HashMap<String, List<String>> answers;

    public FaqAdapter(Context context, List<String> questions, HashMap<String, List<String>> answers) {
        this.context = context;
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public int getGroupCount() {
        return questions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The question's text is the map key; with questions ["A","B"] and answers {"A":[x],
        // "B":[y,z]}, group 1 has 2 children.
        return answers.get(questions.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return answers.get(questions.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, and hasStableIds reports false, so an id does not follow its
        // item when the lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.faq_question_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.faqQuestion)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.faq_answer_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.faqAnswer)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report clicks on answer rows.
        return true;
    }
}
