/*
 * Steps through data.question with index as the current position. showQuestion puts the counter,
 * the question text and the answer list on screen. choose marks the tapped answer, then either
 * shows the next question or, on the last one, scores the whole list and sends it through
 * CourseExamSubmit. The previous button only moves index back; earlier selections stay on the
 * question objects, so a new tap replaces the old choice.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.adapters.AnswersItemAdapter;
import ddzx.lmsy.pay.beans.CourseExamData;
import ddzx.lmsy.pay.beans.CourseExamQuestion;
import ddzx.lmsy.pay.beans.CourseExamQuestionAnswer;

/**
 * An evaluation of type 1 or 2 ("pass_object"): one question at a time; choosing an answer moves
 * on, and after the last one the answers are scored and sent (CourseExamSubmit).
 */
public class CourseExamTestActivity extends BaseActivity {

    private CourseExamData data;
    private int index;
    private TextView tvIndex;
    private TextView tvQuestion;
    private AnswersItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_test);
        data = (CourseExamData) getIntent().getSerializableExtra("pass_object");
        setTitle(data.title);
        tvIndex = findViewById(R.id.tv_subject_index);
        tvQuestion = findViewById(R.id.tv_subject_tittle);
        RecyclerView answers = findViewById(R.id.recycle);
        answers.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showQuestion gives it each question's answers in turn.
        adapter = new AnswersItemAdapter(R.layout.adapter_answer_item, null);
        answers.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                choose(position);
            }
        });
        findViewById(R.id.tv_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index > 0) {
                    index--;
                    showQuestion();
                }
            }
        });
        showQuestion();
        showContentView();
    }

    private void showQuestion() {
        CourseExamQuestion question = data.question.get(index);
        // Example: the third of ten questions shows 3/10.
        tvIndex.setText((index + 1) + "/" + data.question.size());
        // Uses title when question is null.
        tvQuestion.setText(question.question != null ? question.question : question.title);
        adapter.setNewData(question.answerList);
    }

    private void choose(int position) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            CourseExamQuestionAnswer answer = adapter.getData().get(i);
            answer.isSelected = i == position;
        }
        adapter.notifyDataSetChanged();
        // Each step forward needs a tap on an answer, so by the time the last question is reached
        // every earlier one has a selection.
        if (index < data.question.size() - 1) {
            index++;
            showQuestion();
        } else {
            CourseExamSubmit.send(this, data, CourseExamSubmit.score(data, data.question));
        }
    }
}
