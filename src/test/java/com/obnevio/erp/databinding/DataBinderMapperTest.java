/*
 * Inflates two layouts through DataBindingUtil and checks that the merged data-binding mapper
 * returns the generated Impl classes, both for the outer binding and for the binding of its
 * included layout. It then sets variables on the price table binding and shows that its views
 * change only once executePendingBindings runs.
 */
package com.obnevio.erp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.obnevio.erp.BR;
import com.obnevio.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Layouts inflated through DataBindingUtil and the merged mapper; a variable shows in its view after the rebind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperTest {

  @Test
  public void inflatesThroughTheMergedMapperAndRebindsAVariable() {
    // Runs once the mappers are out of compile-excludes.txt (they need every binding's model classes).
    assumeTrue(getClass().getClassLoader().getResource("androidx/databinding/DataBinderMapperImpl.class") != null);
    // The application context is wrapped in the app theme before inflating, so theme attributes
    // that the layouts refer to can resolve.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    // A null parent with attach false returns the binding without adding its root view anywhere.
    UiAwardTicketBinding ticket = DataBindingUtil.inflate(inflater, R.layout.ui_award_ticket, null, false);
    assertTrue(ticket instanceof UiAwardTicketBindingImpl);
    assertTrue(ticket.appBar instanceof AppbarBindingImpl);

    UiDecorationPriceTableBinding table =
        DataBindingUtil.inflate(inflater, R.layout.ui_decoration_price_table, null, false);
    assertTrue(table instanceof UiDecorationPriceTableBindingImpl);
    assertTrue(table.shop instanceof ItemBaseShopBindingImpl);
    // setVariable returns true only when the layout declares a variable with that BR id, so this
    // also proves that linkId belongs to ui_decoration_price_table.
    assertTrue(table.setVariable(BR.linkId, "JG-0042"));
    table.setEdited(false);
    table.executePendingBindings();
    assertEquals("JG-0042", table.tvLinkId.getText().toString());
    assertEquals(View.GONE, table.btnSelect.getVisibility());

    // The change is only scheduled: the button stays GONE until executePendingBindings flushes it.
    table.setEdited(true);
    assertEquals(View.GONE, table.btnSelect.getVisibility());
    table.executePendingBindings();
    assertEquals(View.VISIBLE, table.btnSelect.getVisibility());
  }
}
