/*
 * Builds a vertical layout of a 44 dp tab row, a 1 px rule and a frame; setDropDownMenu fills the
 * row and stacks the content, a mask and a panel frame inside that frame, in that order. Each tab
 * tap runs switchMenu, which opens that tab's panel and hides the others, or closes everything if
 * that tab was already open. currentTabPosition is the shared state that closeMenu, setTabText and
 * isShowing read, and it holds a tab-row child index, not a panel index.
 */
package ddzx.com.three_lib.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import ddzx.com.three_lib.R;

import java.util.List;

/**
 * A row of filter tabs over a content view. A tab opens its own panel over the content (with a
 * dimmed cover); tapping the same tab or the cover closes it. The tab row holds each tab's
 * TextView with a divider between two tabs, so tab n is child 2n.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    /**
     * Holds one panel per tab, in tab order, so panel n is child n.
     */
    private FrameLayout popupMenuViews;
    /**
     * Dims the content beneath the panels and is visible only while a tab is open.
     */
    private View maskView;
    /** The child index of the open tab, -1 while closed. */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The tabs (one text per panel, in the same order), the panels and the content under them. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Panels are looked up by tab order, so equal sizes keep every tab's panel index valid.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            // There is no divider after the last tab, so three tabs give tab, divider, tab,
            // divider, tab as children 0 to 4.
            addTab(tabTexts.get(i), i < tabTexts.size() - 1);
        }
        // The content is added first, so the mask and then the panels are drawn over it.
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(v -> closeMenu());
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // Wrap-content height covers only the top of the content, which leaves the mask visible
        // and tappable below the panel.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text, boolean withDivider) {
        TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setText(text);
        tab.setTextColor(getResources().getColor(R.color.drop_down_unselected));
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
        tab.setOnClickListener(this::switchMenu);
        // Zero width with weight 1 shares the row equally among the tabs, while each divider keeps
        // its 1 px.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (withDivider) {
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
            LayoutParams params = new LayoutParams(1, ConvertUtils.dp2px(16));
            params.gravity = Gravity.CENTER_VERTICAL;
            tabMenuView.addView(divider, params);
        }
    }

    private void switchMenu(View target) {
        // Stepping by 2 visits only tabs, and i / 2 turns a child index into a panel index; the
        // tab at child 4 owns panel 2.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            if (tab == target) {
                // A second tap on the open tab closes it and returns, so the rest of the tabs are
                // not touched.
                if (currentTabPosition == i) {
                    closeMenu();
                    return;
                }
                // The child index is stored, not the panel index, because setTabText and closeMenu
                // look the tab up by it.
                currentTabPosition = i;
                markTab(tab, true);
                popupMenuViews.setVisibility(VISIBLE);
                maskView.setVisibility(VISIBLE);
                popupMenuViews.getChildAt(i / 2).setVisibility(VISIBLE);
            } else {
                // Every other tab is reset and its panel hidden, so at most one panel is visible
                // at a time.
                markTab(tab, false);
                popupMenuViews.getChildAt(i / 2).setVisibility(GONE);
            }
        }
    }

    private void markTab(TextView tab, boolean open) {
        tab.setTextColor(getResources().getColor(open ? R.color.drop_down_selected : R.color.drop_down_unselected));
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? R.mipmap.arrow_up : R.mipmap.arrow_down, 0);
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        // With no tab open nothing changes, so a panel's choice must rename its tab before
        // closeMenu runs.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            markTab((TextView) tabMenuView.getChildAt(currentTabPosition), false);
            // Only the panel frame is hidden and the open panel keeps its own visibility; the next
            // switchMenu sets each panel's visibility again.
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    /** The tab row's child at this index when it is a tab (even indexes), else null. */
    public TextView getTextViewByPostion(int position) {
        // An odd index gives a divider and an index out of range gives no child, so both return
        // null.
        View child = tabMenuView.getChildAt(position);
        return child instanceof TextView ? (TextView) child : null;
    }
}
