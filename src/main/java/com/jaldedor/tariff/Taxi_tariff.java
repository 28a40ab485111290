/*
 * Keeps all of Auto_tariff's behaviour and changes only its layout field, to the taxi tariff
 * layout.
 */
package com.jaldedor.tariff;

import com.jaldedor.autocustomer.R;

public class Taxi_tariff extends Auto_tariff {
	public Taxi_tariff() {
		layout = R.layout.taxi_tariff;
	}
}
