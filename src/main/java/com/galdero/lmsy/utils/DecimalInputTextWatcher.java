/*
 * Trims a field's text after each edit to at most integerDigits before the first point and
 * decimalDigits after it. The trimmed text is written back only when it differs, with the watcher
 * detached meanwhile.
 */
package com.galdero.lmsy.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number typed into a field within integerDigits before the point and decimalDigits
 * after it (4 and 1 take 1234.5); extra digits are cut as they are typed.
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        String integer = point < 0 ? text : text.substring(0, point);
        // decimal stays null only when there is no point, so a trailing point as in "12." is kept:
        // its part is empty, not absent.
        String decimal = point < 0 ? null : text.substring(point + 1);
        if (integer.length() > integerDigits) {
            integer = integer.substring(0, integerDigits);
        }
        if (decimal != null && decimal.length() > decimalDigits) {
            decimal = decimal.substring(0, decimalDigits);
        }
        // With 4 and 1, "12345.67" becomes "1234.6".
        String kept = decimal == null ? integer : integer + "." + decimal;
        if (!kept.equals(text)) {
            // Without detaching, replace would fire afterTextChanged again on the new text.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), kept);
            editText.addTextChangedListener(this);
        }
    }
}
