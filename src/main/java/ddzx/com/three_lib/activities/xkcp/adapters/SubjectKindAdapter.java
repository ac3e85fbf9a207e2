/*
 * Renders one editable score row per SubjectKind and reports each accepted entry through a
 * FillTextLisener under the item's key. Rows are recycled, so each bind first removes the watcher
 * stored in the EditText's tag. It then loads the item's score and installs a fresh watcher bound
 * to the current item. A touch listener lets the field scroll its own text inside a scrolling
 * parent.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.SubjectKind;
import ddzx.com.three_lib.liseners.FillTextLisener;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.List;

public class SubjectKindAdapter extends BaseQuickAdapter<SubjectKind, BaseViewHolder> {
    /**
     * Receives key and text for each accepted entry. When it is null, input is still checked
     * against the limit but nothing is reported.
     */
    FillTextLisener fillTextLisener;

    public SubjectKindAdapter(int layoutResId, List<SubjectKind> data, FillTextLisener fillTextLisener) {
        super(layoutResId, data);
        this.fillTextLisener = fillTextLisener;
    }


    @Override
    protected void convert(BaseViewHolder helper, SubjectKind item) {
        if (!TextUtils.isEmpty(item.name)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.name);
        }
        EditText editText = helper.getView(R.id.et_input);
        // The tag under R.id.et_input holds the previous bind's watcher. Removing it before
        // setText, and adding the new watcher only after it, keeps loading this item's score from
        // being reported under any key.
        TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.et_input);
        if (oldWatcher != null) {
            editText.removeTextChangedListener(oldWatcher);
        }
        if (!TextUtils.isEmpty(item.score)) {
            editText.setText(item.score);
        } else {
            editText.setText("");
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!((TextUtils.isEmpty(s.toString())))) {
                    // Only values above 150 are rejected. Typing 151 clears the field and shows a
                    // toast, and the cleared text then fails the empty check, so nothing is
                    // reported. A value such as 95 goes straight to fill.
                    if (Integer.parseInt(s.toString()) > 150) {
                        editText.setText("");
                        SystemUtils.showShort("分数不大于150");
                        return;
                    }
                    if (fillTextLisener != null)
                        fillTextLisener.fill(item.key, s.toString());
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_input, watcher);

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the field can scroll vertically, the parent is told not to intercept the
                // gesture until ACTION_UP. Returning false keeps the EditText's normal touch
                // handling.
                if (Utils.canVerticalScroll(editText)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }
}
