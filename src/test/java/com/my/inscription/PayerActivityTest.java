/*
 * Drives PayerActivity under Robolectric through its launch, permission flow, section choice, pay
 * buttons and SMS form, asserting on view visibility, toasts, dialogs and started intents. Every
 * test first calls start, which may grant CALL_PHONE and builds the activity from the manifest's
 * launch intent, and the helpers then act on views by id. Each click idles the main looper so that
 * posted work lands before the next assertion. The pay helper walks one section's validation
 * toasts in a fixed order, then confirms the dialog and returns the dialled intent.
 */
package com.my.inscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PayerActivityTest {

	private Application app;
	private PayerActivity activity;

	@Before
	public void setUp() {
		// MediaInfo takes a duration of 200 ms and no preparation delay, so the raw sound is ready
		// at once.
		app = RuntimeEnvironment.getApplication();
		// Robolectric's media player only plays sources it has been told about.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.my.inscription/" + R.raw.bipa),
				new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** Starts PayerActivity from the launcher intent that the manifest declares. */
	private void start(boolean callGranted) {
		// Without the grant the activity is expected to request CALL_PHONE when it is created,
		// which the permission test inspects.
		if (callGranted) {
			shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.my.inscription");
		// This fails early if the manifest's launcher entry stops pointing at PayerActivity.
		assertEquals(PayerActivity.class.getName(), launch.getComponent().getClassName());
		// setup runs create, start and resume, so the activity's startup checks have already run
		// before any assertion.
		activity = Robolectric.buildActivity(PayerActivity.class, launch).setup().get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void assertShown(boolean shown, int... ids) {
		for (int id : ids) {
			// The resource entry name serves as the failure message, so a failing report names the
			// view.
			assertEquals(activity.getResources().getResourceEntryName(id), shown ? View.VISIBLE : View.GONE, view(id).getVisibility());
		}
	}

	private void click(int id) {
		click(view(id));
	}

	private void click(View clickable) {
		clickable.performClick();
		// Idling runs the work the click posted, so toasts, dialogs and visibility changes are in
		// place before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tick(boolean checked, int... ids) {
		for (int id : ids) {
			((CheckBox) view(id)).setChecked(checked);
		}
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	private void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * These are the payment sections, their headings and the SMS form; with the grant, all of them
	 * must be gone at launch.
	 */
	private static final int[] SECTIONS = {R.id.payepairtel, R.id.payeporange, R.id.payepflooz,
			R.id.textviepairtel, R.id.textviewporange, R.id.textviewpflooz, R.id.derniemssage};

	@Test
	public void startWithCallPermissionShowsOnlyTheChoice() {
		start(true);
		assertShown(false, SECTIONS);
		assertShown(true, R.id.textview1, R.id.linear5, R.id.linear6, R.id.linear7, R.id.button1, R.id.button6);
	}

	@Test
	public void startWithoutCallPermissionAsksForItThenHidesTheSections() {
		start(false);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1000, request.requestCode);
		assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
		assertShown(true, SECTIONS);
		// Feeding a denial back is what hides the sections, since they are still visible just
		// before this call.
		activity.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertShown(false, SECTIONS);

		// With the call still denied, ok asks for it again instead of dialling.
		tick(true, R.id.checkbox1);
		click(R.id.button1);
		type(R.id.codeairtel, "1234");
		tick(true, R.id.checkbox9);
		click(R.id.button2);
		// Earlier started intents are discarded, so the null check below sees only what ok does.
		shadowOf(activity).clearNextStartedActivities();
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The retry is expected to use 1001, distinct from the 1000 of the launch request.
		assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertShown(true, R.id.payepairtel);
	}

	@Test
	public void button1ShowsTheOneTickedSection() {
		start(true);
		click(R.id.button1);
		// With nothing ticked the first toast fires, and two ticked boxes give the second.
		assertToast("veuillez cocher au moins un");
		tick(true, R.id.checkbox1, R.id.checkbox3);
		click(R.id.button1);
		assertToast("veuillez cocher un seul");
		// A rejected choice leaves the chooser in place and shows no section.
		assertShown(false, SECTIONS);
		assertShown(true, R.id.linear5, R.id.button1);

		tick(false, R.id.checkbox1, R.id.checkbox3);
		tick(true, R.id.checkbox2);
		click(R.id.button1);
		assertShown(true, R.id.payeporange, R.id.textviewporange);
		assertShown(false, R.id.payepairtel, R.id.payepflooz, R.id.textviepairtel, R.id.textviewpflooz, R.id.derniemssage,
				R.id.linear5, R.id.linear6, R.id.linear7, R.id.button1, R.id.textview1);
	}

	/**
	 * Runs one pay button through its three messages, then ticks the middle duration and
	 * presses ok in the dialog; returns the dialled intent.
	 */
	private Intent pay(int code, int button, int first, int second, int third) {
		start(true);
		click(button);
		// The checks run in order: code first, then at least one value, then exactly one value.
		assertToast("veuillez entrer votre code!!!");
		type(code, "1234");
		click(button);
		assertToast("veuillez cocher une valeur !!!");
		tick(true, first, second, third);
		click(button);
		assertToast("veuillez cocher une seule valeur!!!");
		// Three ticked values must not open the confirmation dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Only the middle box stays ticked, which picks the amount 10000 shown in both the dialog
		// message and the dialled code.
		tick(false, first, third);
		click(button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("10000f"));
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call;
	}

	@Test
	public void button2DialsAirtelMoney() {
		Intent call = pay(R.id.codeairtel, R.id.button2, R.id.checkbox7, R.id.checkbox8, R.id.checkbox9);
		// %23 is the encoded '#', and the code 1234 typed in pay comes last before it.
		assertEquals("tel:*436*1*1*90000001*10000*1234%23", call.getDataString());
	}

	@Test
	public void button4DialsOrangeMoney() {
		Intent call = pay(R.id.codeorange, R.id.button4, R.id.checkbox10, R.id.checkbox11, R.id.checkbox12);
		assertEquals("tel:%23144%231*1*90000002*10000*1234%23", call.getDataString());
	}

	@Test
	public void buttonfloozDialsFlooz() {
		Intent call = pay(R.id.codeflooz, R.id.buttonflooz, R.id.checkbox13, R.id.checkbox14, R.id.checkbox15);
		assertEquals("tel:*156*1*1*90000003*10000*1234%23", call.getDataString());
	}

	@Test
	public void noAccountShowsTheSmsForm() {
		start(true);
		tick(true, R.id.checkbox1);
		click(R.id.button1);
		type(R.id.codeairtel, "1234");
		tick(true, R.id.checkbox9);
		click(R.id.button2);
		// Declining in the dialog switches to the SMS form instead of dialling.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertShown(true, R.id.derniemssage);
		assertShown(false, R.id.payepairtel, R.id.payeporange, R.id.payepflooz);

		// A fresh activity is built, so button6 is tested from the initial screen rather than from
		// the form already open.
		start(true);
		click(R.id.button6);
		assertShown(true, R.id.derniemssage);
		assertShown(false, R.id.payepairtel, R.id.payeporange, R.id.payepflooz, R.id.button6, R.id.linear28);
	}

	@Test
	public void button5OpensTheSmsDraft() {
		start(true);
		click(R.id.button6);
		type(R.id.edittext2, "Lomé");
		click(R.id.button5);
		assertToast("remplissez les deux champs !!");
		// A half-filled form must start nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		type(R.id.edittext3, "Ama");
		click(R.id.button5);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("smsto:90000001", sms.getDataString());
		// The body lists each field's label and its text on separate lines, joined by newlines.
		assertEquals("pdv:\nLomé\nmn:\nAma", sms.getStringExtra("sms_body"));
	}

	@Test
	public void helpersKeepTheirRules() {
		start(true);
		HashSet<Integer> drawn = new HashSet<>();
		// Across 200 draws, missing one of three values is vanishingly unlikely, so the set shows
		// that both bounds are inclusive.
		for (int i = 0; i < 200; i++) {
			drawn.add(activity.getRandom(1, 3));
		}
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), drawn);

		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, new String[]{"a", "b", "c", "d"}));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		list.setItemChecked(3, true);
		// Unchecking position 2 must drop it, so only the positions still checked come back, as
		// doubles in ascending order.
		list.setItemChecked(2, false);
		assertEquals(Arrays.asList(0.0, 3.0), activity.getCheckedItemPositionsToArray(list));
	}
}
