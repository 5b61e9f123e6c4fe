/*
 * Robolectric test that lays out a StickTableView, swaps its adapter for one with fewer view types
 * and a different cell word, lays it out again, and checks that only cells from the second adapter
 * remain.
 */
package com.michael.sticktableview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.michael.sticktableview.adapter.BaseTableAdapter;
import com.michael.sticktableview.adapter.TableAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sheets' table, as their screens hand it one adapter after another. */
@RunWith(RobolectricTestRunner.class)
public class StickTableViewTest {

    @Test
    public void aTableGivenAnotherAdapterShowsOnlyThatAdaptersCells() {
        StickTableView table = new StickTableView(RuntimeEnvironment.getApplication());
        table.setAdapter(cells(4, "old"));
        layOut(table);
        table.setAdapter(cells(1, "new"));
        layOut(table);

        // Nine is three rows (header plus two) times three columns (first column plus two), each
        // 100 px in a 300 px square.
        assertEquals(9, table.getChildCount());
        for (int i = 0; i < table.getChildCount(); i++) {
            assertEquals("new", ((TextView) table.getChildAt(i)).getText().toString());
        }
    }

    private static void layOut(StickTableView table) {
        // EXACTLY fixes the table at 300x300 px, so exactly three 100 px cells fit each way.
        int exactly = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        table.measure(exactly, exactly);
        table.layout(0, 0, 300, 300);
    }

    /** Two rows and two columns under a header row and a first column; the header row is the last kind. */
    private static TableAdapter cells(int kinds, String word) {
        return new BaseTableAdapter() {
            @Override public int getRowCount() { return 2; }
            @Override public int getColumnCount() { return 2; }
            @Override public int getWidth(int column) { return 100; }
            @Override public int getHeight(int row) { return 100; }
            @Override public int getViewTypeCount() { return kinds; }
            // With four kinds, header cells are type 3; with one kind, every cell is type 0, so
            // the swap also changes the type count.
            @Override public int getItemViewType(int row, int column) { return row == -1 ? kinds - 1 : 0; }

            @Override
            public View getView(int row, int column, View convertView, ViewGroup parent) {
                // Reused views are given the word again, so a cell showing "old" could only be one
                // that did not come through this getView.
                TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                cell.setText(word);
                return cell;
            }
        };
    }
}
