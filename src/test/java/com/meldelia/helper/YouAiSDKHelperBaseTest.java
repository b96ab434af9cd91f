/*
 * Checks that the YouAiSDKHelperBase helpers parse their JSON argument and hand its fields, in
 * order, to an SdkStatListener. The listener here records each call as one string in calls, so a
 * test can compare the whole sequence at once. The tests also check that an item list fans out
 * into one call per item and that a null role info stops the helper before the listener.
 */
package com.meldelia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meldelia.sdkstat.SdkStatListener;
import com.meldelia.sdkstat.SdkStatRoleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouAiSDKHelperBaseTest {
	private final SdkStatRoleInfo role = new SdkStatRoleInfo();
	private final List<String> calls = new ArrayList<String>();
	/**
	 * Each override appends its method name and string arguments, ignoring the role info and
	 * activity.
	 */
	private final SdkStatListener listener = new SdkStatListener() {
		public void paySuccess(Activity activity, SdkStatRoleInfo info, String orderId, String payAmount) {
			calls.add("paySuccess " + orderId + " " + payAmount);
		}

		public void payForCoins(SdkStatRoleInfo info, String amount, String coinType, String number) {
			calls.add("payForCoins " + amount + " " + coinType + " " + number);
		}

		public void consumeCoins(SdkStatRoleInfo info, String reason, String ik, String iv) {
			calls.add("consumeCoins " + reason + " " + ik + " " + iv);
		}

		public void gainCoins(SdkStatRoleInfo info, String place, String ik, String iv) {
			calls.add("gainCoins " + place + " " + ik + " " + iv);
		}

		public void gainItems(SdkStatRoleInfo info, String place, String ik, String iv) {
			calls.add("gainItems " + place + " " + ik + " " + iv);
		}

		public void useItems(SdkStatRoleInfo info, String source, String ik, String iv) {
			calls.add("useItems " + source + " " + ik + " " + iv);
		}

		public void startActivity(SdkStatRoleInfo info, String mission) {
			calls.add("startActivity " + mission);
		}

		public void finishActivity(SdkStatRoleInfo info, String mission, String passed, String duration) {
			calls.add("finishActivity " + mission + " " + passed + " " + duration);
		}
	};

	@Test
	public void helpersHandTheParsedFieldsToTheListener() {
		// A null activity is enough here, since the recording listener never touches it.
		YouAiSDKHelperBase.paySuccessHelper(null, listener, role, "{\"orderId\":\"o1\",\"payAmount\":\"6\"}");
		YouAiSDKHelperBase.submitPayForCoinsHelper(listener, role, "{\"amount\":\"6\",\"coinType\":\"gem\",\"number\":\"60\"}");
		// The consume helper takes its reason from the destination key and the gain helper its
		// place from source, giving "consumeCoins shop gem 5" and "gainCoins quest gold 9".
		YouAiSDKHelperBase.submitConsumeCoinsHelper(listener, role, "{\"destination\":\"shop\",\"coinType\":\"gem\",\"number\":\"5\"}");
		YouAiSDKHelperBase.submitGainCoinsHelper(listener, role, "{\"source\":\"quest\",\"coinType\":\"gold\",\"number\":\"9\"}");
		YouAiSDKHelperBase.submitStartActivityHelper(listener, role, "{\"mission\":\"m1\"}");
		YouAiSDKHelperBase.submitFinishActivityHelper(listener, role, "{\"mission\":\"m1\",\"passed\":\"1\",\"duration\":\"30\"}");
		assertEquals(Arrays.asList("paySuccess o1 6", "payForCoins 6 gem 60", "consumeCoins shop gem 5", "gainCoins quest gold 9",
				"startActivity m1", "finishActivity m1 1 30"), calls);
	}

	@Test
	public void itemHelpersCallOncePerItem() {
		// itemList is a JSON string nested inside the outer object, each key an item name and each
		// value its count; two pairs must give two listener calls per helper.
		String items = "\"itemList\":\"{\\\"sword\\\":\\\"1\\\",\\\"potion\\\":\\\"3\\\"}\"}";
		YouAiSDKHelperBase.submitGainItemsHelper(listener, role, "{\"source\":\"boss\"," + items);
		YouAiSDKHelperBase.submitUseItemsHelper(listener, role, "{\"destination\":\"fight\"," + items);
		// Sorted so the check does not depend on the order in which the items are visited.
		Collections.sort(calls);
		assertEquals(Arrays.asList("gainItems boss potion 3", "gainItems boss sword 1", "useItems fight potion 3",
				"useItems fight sword 1"), calls);
	}

	@Test
	public void noRoleInfoNoCall() {
		// Even with valid JSON, a null role info must keep both helpers from reaching the
		// listener.
		YouAiSDKHelperBase.paySuccessHelper(null, listener, null, "{\"orderId\":\"o1\",\"payAmount\":\"6\"}");
		YouAiSDKHelperBase.submitGainItemsHelper(listener, null, "{\"source\":\"boss\",\"itemList\":\"{\\\"a\\\":\\\"1\\\"}\"}");
		assertTrue(calls.isEmpty());
	}
}
