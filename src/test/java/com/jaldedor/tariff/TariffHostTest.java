/*
 * Opens the tariff tab host, checks that it has two tabs, and for each tab presses its OK button
 * and expects Customerhome to start; the last tab selected, index 1, must have the tag "taxi".
 */
package com.jaldedor.tariff;

import static org.junit.Assert.assertEquals;

import android.widget.TabHost;

import com.jaldedor.SignedInPhone;
import com.jaldedor.autocustomer.Customerhome;
import com.jaldedor.autocustomer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TariffHostTest extends SignedInPhone {
	@Test
	public void bothTariffTabsShowAndOkReturnsHome() {
		Tariff_host host = Robolectric.buildActivity(Tariff_host.class).setup().get();
		TabHost tabs = host.getTabHost();
		assertEquals(2, tabs.getTabWidget().getTabCount());
		for (int tab = 0; tab < 2; tab++) {
			tabs.setCurrentTab(tab);
			tabs.getCurrentView().findViewById(R.id.oktariff).performClick();
			follow(host, Customerhome.class);
		}
		assertEquals("taxi", tabs.getCurrentTabTag());
	}
}
