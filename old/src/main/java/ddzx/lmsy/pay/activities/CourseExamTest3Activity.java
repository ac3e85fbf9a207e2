/*
 * Walks the groups of question_type3 one at a time in a single list, with group as the index of
 * the group shown. showGroup builds a fresh adapter for the current group, and its click handler
 * keeps one answer per question. next checks the group, moves on, or on the last group gathers
 * every group's questions and hands their score to CourseExamSubmit.send. Selections are stored on
 * the question objects themselves, so they stay when the screen moves between groups.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.adapters.CourseTestType3Adapter;
import ddzx.lmsy.pay.beans.CourseExamData;
import ddzx.lmsy.pay.beans.CourseExamQuestion;
import ddzx.lmsy.pay.beans.CourseExamQuestionAnswer;
import ddzx.lmsy.pay.liserners.CourseClickPositionLisener;

import java.util.ArrayList;
import java.util.List;

/**
 * An evaluation of type 3 ("pass_object"): its questions come in groups, shown a group at a time;
 * every question of a group must be answered before the next, and after the last group the
 * answers are scored and sent (CourseExamSubmit).
 */
public class CourseExamTest3Activity extends BaseActivity {

    private CourseExamData data;
    /**
     * Index into question_type3; it starts at 0 and only goes up.
     */
    private int group;
    private RecyclerView recyclerView;
    private TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_test3);
        data = (CourseExamData) getIntent().getSerializableExtra("pass_object");
        setTitle(data.title);
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        showGroup();
        showContentView();
    }

    private void showGroup() {
        final List<CourseExamQuestion> questions = data.question_type3.get(group).list;
        // A one-slot array lets the listener, created inside the constructor call, reach the
        // adapter once it is assigned.
        final CourseTestType3Adapter[] adapter = new CourseTestType3Adapter[1];
        adapter[0] = new CourseTestType3Adapter(R.layout.adapter_course_test_type3, questions, group, new CourseClickPositionLisener() {
            @Override
            public void clickPosion(int position, int weight) {
                List<CourseExamQuestionAnswer> answers = questions.get(position).answerList;
                for (int i = 0; i < answers.size(); i++) {
                    // weight is the chosen answer's index, so only that answer stays selected.
                    // Example: weight 2 on four answers leaves just the third selected.
                    answers.get(i).isSelected = i == weight;
                }
                adapter[0].notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter[0]);
        // Example: with 3 groups, groups 0 and 1 show the next-group label and group 2 shows the
        // submit label.
        tvNext.setText(group < data.question_type3.size() - 1 ? "下一组" : "提交");
    }

    private void next() {
        if (!CourseExamSubmit.allAnswered(data.question_type3.get(group).list)) {
            showError("请回答本组全部题目");
            // showContentView after showError keeps the list visible under the message.
            showContentView();
            return;
        }
        if (group < data.question_type3.size() - 1) {
            group++;
            showGroup();
            return;
        }
        // Scoring needs the questions of every group, not only the group on screen.
        List<CourseExamQuestion> all = new ArrayList<>();
        for (int i = 0; i < data.question_type3.size(); i++) {
            all.addAll(data.question_type3.get(i).list);
        }
        CourseExamSubmit.send(this, data, CourseExamSubmit.score(data, all));
    }
}
