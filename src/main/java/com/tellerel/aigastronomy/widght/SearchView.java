/*
 * EditText that every constructor sets to one line with the keyboard's search action; an
 * OnEditorActionListener receives that action as EditorInfo.IME_ACTION_SEARCH.
 */
package com.tellerel.aigastronomy.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Single-line search box: an EditText whose keyboard action is "search".
 */
public class SearchView extends EditText {

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Single line is needed because a multi-line EditText shows an Enter key instead of the
        // action.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
