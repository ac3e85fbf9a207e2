package com.galdero.lmsy.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests see of the screens: the rows a list shows, and the screen a tap opened.
 */
final class Screens {
    private Screens() {
    }

    /** Lays the list out (as a frame would) and gives the row view at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.scrollToPosition(position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of items the list's adapter holds (rows less headers and the load more row). */
    static int items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The position of the first row whose view of this id shows the text; -1 for none. */
    static int rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i).findViewById(id);
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return i;
            }
        }
        return -1;
    }

    /** The latest dialog shown that holds a view of this id; null for none. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Every view of this class under root, depth first. */
    static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The intent of the last screen started, from any context. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks the picture in the system picker that the caller's Matisse screen asks; the screen answers the caller. */
    static void pick(Activity caller, Uri picture) {
        Intent matisse = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity screen = open(MatisseActivity.class, matisse);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(caller).receiveResult(matisse, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Opens the screen the intent names, as the system would. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
