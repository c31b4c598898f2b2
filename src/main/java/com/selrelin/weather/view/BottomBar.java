/*
 * Builds a row of equal-width text tabs that switch fragments in one container. Callers chain
 * setContainer, setTitleBeforeAndAfterColor and addItem, then call build, which selects the first
 * tab. The container id and both colors must be set before build, because select uses them. In one
 * transaction committed at once, select restyles every tab, adds the chosen fragment on first use
 * or shows it, and hides every other fragment already created.
 */
package com.selrelin.weather.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs under the main screen. Tapping a tab shows its fragment in the container; each fragment
 * is created on its first showing and later only hidden and shown again.
 */
public class BottomBar extends LinearLayout {

    private int containerId;
    private String beforeColor;
    private String afterColor;
    private final List<Item> items = new ArrayList<>();

    /**
     * The fragment stays null until the tab is first selected.
     */
    private static class Item {
        Class fragmentClass;
        int icon;
        int selectedIcon;
        TextView tab;
        Fragment fragment;
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar setContainer(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public BottomBar setTitleBeforeAndAfterColor(String beforeColor, String afterColor) {
        this.beforeColor = beforeColor;
        this.afterColor = afterColor;
        return this;
    }

    public BottomBar addItem(Class fragmentClass, String title, int icon, int selectedIcon) {
        final Item item = new Item();
        item.fragmentClass = fragmentClass;
        item.icon = icon;
        item.selectedIcon = selectedIcon;
        item.tab = new TextView(getContext());
        item.tab.setText(title);
        item.tab.setGravity(Gravity.CENTER);
        item.tab.setOnClickListener(v -> select(item));
        // Width 0 with weight 1 gives each tab an equal share of the row.
        addView(item.tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        items.add(item);
        return this;
    }

    /**
     * Selects the first tab.
     */
    public void build() {
        // Throws IndexOutOfBoundsException if no item was added.
        select(items.get(0));
    }

    private void select(Item selected) {
        // The view's context must be a FragmentActivity, or this cast fails.
        FragmentActivity activity = (FragmentActivity) getContext();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Item item : items) {
            boolean isSelected = item == selected;
            item.tab.setCompoundDrawablesWithIntrinsicBounds(0, isSelected ? item.selectedIcon : item.icon, 0, 0);
            // Colors go through Color.parseColor, so they must be strings such as #909090.
            item.tab.setTextColor(Color.parseColor(isSelected ? afterColor : beforeColor));
            if (isSelected && item.fragment == null) {
                item.fragment = Fragment.instantiate(activity, item.fragmentClass.getName());
                transaction.add(containerId, item.fragment);
            } else if (isSelected) {
                transaction.show(item.fragment);
            } else if (item.fragment != null) {
                transaction.hide(item.fragment);
            }
        }
        // commitNow applies the change before returning, so the caller sees the new shown and
        // hidden state right away.
        transaction.commitNow();
    }
}
