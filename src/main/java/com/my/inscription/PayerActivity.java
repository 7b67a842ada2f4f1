/*
 * Walks the user through paying a registration by mobile money. The first screen's checkbox1 to
 * checkbox3 pick one of three payment sections, each with its own code field and three amount
 * boxes. A confirmation dialog built in the shared dio builder then fires an ACTION_CALL whose
 * tel: URI carries the amount and the typed code. The shared Intent credit carries every call or
 * SMS request, and startCall holds the call back while CALL_PHONE is not granted. onCreate runs
 * initialize before initializeLogic, and on API 23 and later initializeLogic waits for the answer
 * to the permission request.
 */
package com.my.inscription;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

/**
 * Every view is kept in a field so that the listeners wired in initialize can switch between
 * screens in one layout by toggling visibility.
 */
public class PayerActivity extends Activity {
	
	private LinearLayout linear25;
	private ScrollView vscroll1;
	private LinearLayout linear26;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private Button button1;
	private LinearLayout linear28;
	/**
	 * The three payment sections. button1 makes at most one of them VISIBLE, and button6 or any
	 * "j'ai pas de compte" answer hides all three.
	 */
	private LinearLayout payepairtel;
	private LinearLayout payeporange;
	private LinearLayout payepflooz;
	/**
	 * Panel shown in place of the payment sections when the user has no account to pay from.
	 * initializeLogic and every button1 click hide it.
	 */
	private LinearLayout derniemssage;
	private ImageView imageview1;
	private TextView textviewpflooz;
	private TextView textviewporange;
	private TextView textviepairtel;
	private TextView textview1;
	private TextView textview2;
	private TextView textview3;
	private CheckBox checkbox1;
	private TextView textview4;
	private TextView textview5;
	private CheckBox checkbox2;
	private TextView textview6;
	private TextView textview7;
	private CheckBox checkbox3;
	private ImageView imageview4;
	private Button button6;
	private LinearLayout linear11;
	private LinearLayout linear12;
	private CheckBox checkbox7;
	private CheckBox checkbox8;
	private CheckBox checkbox9;
	private TextView textview9;
	private LinearLayout linear20;
	private Button button2;
	private TextView textview10;
	/**
	 * Its text is appended as typed into the tel: URI built by button2's dialogs. The only check
	 * on it is for the empty string.
	 */
	private EditText codeairtel;
	private LinearLayout paorange;
	private LinearLayout linear14;
	private CheckBox checkbox10;
	private CheckBox checkbox11;
	private CheckBox checkbox12;
	private TextView textview13;
	private LinearLayout linear15;
	private Button button4;
	private TextView textview12;
	private EditText codeorange;
	private LinearLayout linear16;
	private LinearLayout linear18;
	private CheckBox checkbox13;
	private CheckBox checkbox14;
	private CheckBox checkbox15;
	private TextView textview16;
	private LinearLayout linear19;
	private Button buttonflooz;
	private TextView textview17;
	private EditText codeflooz;
	private LinearLayout linear22;
	private TextView textview18;
	private LinearLayout linear23;
	private LinearLayout linear24;
	private Button button5;
	private EditText edittext2;
	private EditText edittext3;
	
	/**
	 * One builder serves every dialog on this screen. Each branch sets the title, the message and
	 * both buttons again before create(), so a dialog never keeps listeners from an earlier
	 * branch.
	 */
	private AlertDialog.Builder dio;
	/**
	 * One Intent is reused for every call and for the SMS. setAction and setData replace the
	 * earlier values each time, but the sms_body extra put by button5 stays on it for any later
	 * ACTION_CALL.
	 */
	private Intent credit = new Intent();
	/**
	 * The player for the click sound. Each button releases the old one before creating the next,
	 * so at most one player is held at a time.
	 */
	private MediaPlayer son;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.payer);
		initialize(_savedInstanceState);
		// Runtime permissions exist only from API 23 (M). Below that CALL_PHONE is granted at
		// install, so the screen is set up at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				// Request code 1000 routes the answer to onRequestPermissionsResult. Until that
				// answer comes, the views keep the visibility declared in the layout.
				requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1000);
			}
			else {
				initializeLogic();
			}
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 1001 from startCall falls through to default, so granting it there neither reruns
		// initializeLogic nor places the call; the user presses ok again.
		switch (requestCode) {
			case 1000:
			// initializeLogic runs whatever grantResults holds, so a denial still reaches the
			// payment sections. startCall checks CALL_PHONE again before each ACTION_CALL.
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Looks up every view and attaches the listeners. It must run after setContentView, because
	 * findViewById searches the layout set there.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		linear25 = (LinearLayout) findViewById(R.id.linear25);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear26 = (LinearLayout) findViewById(R.id.linear26);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		button1 = (Button) findViewById(R.id.button1);
		linear28 = (LinearLayout) findViewById(R.id.linear28);
		payepairtel = (LinearLayout) findViewById(R.id.payepairtel);
		payeporange = (LinearLayout) findViewById(R.id.payeporange);
		payepflooz = (LinearLayout) findViewById(R.id.payepflooz);
		derniemssage = (LinearLayout) findViewById(R.id.derniemssage);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textviewpflooz = (TextView) findViewById(R.id.textviewpflooz);
		textviewporange = (TextView) findViewById(R.id.textviewporange);
		textviepairtel = (TextView) findViewById(R.id.textviepairtel);
		textview1 = (TextView) findViewById(R.id.textview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview3 = (TextView) findViewById(R.id.textview3);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
		textview4 = (TextView) findViewById(R.id.textview4);
		textview5 = (TextView) findViewById(R.id.textview5);
		checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
		textview6 = (TextView) findViewById(R.id.textview6);
		textview7 = (TextView) findViewById(R.id.textview7);
		checkbox3 = (CheckBox) findViewById(R.id.checkbox3);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		button6 = (Button) findViewById(R.id.button6);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		checkbox7 = (CheckBox) findViewById(R.id.checkbox7);
		checkbox8 = (CheckBox) findViewById(R.id.checkbox8);
		checkbox9 = (CheckBox) findViewById(R.id.checkbox9);
		textview9 = (TextView) findViewById(R.id.textview9);
		linear20 = (LinearLayout) findViewById(R.id.linear20);
		button2 = (Button) findViewById(R.id.button2);
		textview10 = (TextView) findViewById(R.id.textview10);
		codeairtel = (EditText) findViewById(R.id.codeairtel);
		paorange = (LinearLayout) findViewById(R.id.paorange);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		checkbox10 = (CheckBox) findViewById(R.id.checkbox10);
		checkbox11 = (CheckBox) findViewById(R.id.checkbox11);
		checkbox12 = (CheckBox) findViewById(R.id.checkbox12);
		textview13 = (TextView) findViewById(R.id.textview13);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		button4 = (Button) findViewById(R.id.button4);
		textview12 = (TextView) findViewById(R.id.textview12);
		codeorange = (EditText) findViewById(R.id.codeorange);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		checkbox13 = (CheckBox) findViewById(R.id.checkbox13);
		checkbox14 = (CheckBox) findViewById(R.id.checkbox14);
		checkbox15 = (CheckBox) findViewById(R.id.checkbox15);
		textview16 = (TextView) findViewById(R.id.textview16);
		linear19 = (LinearLayout) findViewById(R.id.linear19);
		buttonflooz = (Button) findViewById(R.id.buttonflooz);
		textview17 = (TextView) findViewById(R.id.textview17);
		codeflooz = (EditText) findViewById(R.id.codeflooz);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		textview18 = (TextView) findViewById(R.id.textview18);
		linear23 = (LinearLayout) findViewById(R.id.linear23);
		linear24 = (LinearLayout) findViewById(R.id.linear24);
		button5 = (Button) findViewById(R.id.button5);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		edittext3 = (EditText) findViewById(R.id.edittext3);
		// A single builder created with the activity as context. The payment listeners below reuse
		// it rather than building a new one.
		dio = new AlertDialog.Builder(this);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each click releases the previous player and creates a new one from R.raw.bipa
				// in son.
				if (son != null) son.release();
				son = MediaPlayer.create(getApplicationContext(), R.raw.bipa);
				son.start();
				derniemssage.setVisibility(View.GONE);
				// True whenever two or more of checkbox1 to checkbox3 are ticked. For example,
				// checkbox1 and checkbox3 together match the second term, so only the message is
				// shown and no section opens.
				if(checkbox1.isChecked()==true&&checkbox2.isChecked()==true||checkbox1.isChecked()==true&&checkbox3.isChecked()==true||checkbox2.isChecked()==true&&checkbox3.isChecked()==true||checkbox1.isChecked()==true&&checkbox2.isChecked()==true&&checkbox3.isChecked()==true) {
					SketchwareUtil.showMessage(getApplicationContext(), "veuillez cocher un seul");
				}
				else {
					// With exactly one box ticked, this chain picks the section: checkbox1 opens
					// payepairtel, checkbox2 opens payeporange and checkbox3 opens payepflooz.
					// Each branch hides linear5 to linear7, button1 and textview1, and shows
					// linear11 with the matching title text.
					if(checkbox1.isChecked()==true) {
						linear5.setVisibility(View.GONE);
						linear6.setVisibility(View.GONE);
						linear7.setVisibility(View.GONE);
						payepairtel.setVisibility(View.VISIBLE);
						payeporange.setVisibility(View.GONE);
						payepflooz.setVisibility(View.GONE);
						linear11.setVisibility(View.VISIBLE);
						// No code in this class makes button1 visible again, so the section cannot
						// be picked a second time on this screen.
						button1.setVisibility(View.GONE);
						textview1.setVisibility(View.GONE);
						textviepairtel.setVisibility(View.VISIBLE);
						textviewporange.setVisibility(View.GONE);
						textviewpflooz.setVisibility(View.GONE);
					}
					else {
						if(checkbox2.isChecked()==true) {
							linear5.setVisibility(View.GONE);
							linear6.setVisibility(View.GONE);
							linear7.setVisibility(View.GONE);
							payepairtel.setVisibility(View.GONE);
							payeporange.setVisibility(View.VISIBLE);
							payepflooz.setVisibility(View.GONE);
							linear11.setVisibility(View.VISIBLE);
							button1.setVisibility(View.GONE);
							textview1.setVisibility(View.GONE);
							textviepairtel.setVisibility(View.GONE);
							textviewporange.setVisibility(View.VISIBLE);
							textviewpflooz.setVisibility(View.GONE);
						}
						else {
							if(checkbox3.isChecked()==true) {
								linear5.setVisibility(View.GONE);
								linear6.setVisibility(View.GONE);
								linear7.setVisibility(View.GONE);
								payepairtel.setVisibility(View.GONE);
								payeporange.setVisibility(View.GONE);
								payepflooz.setVisibility(View.VISIBLE);
								linear11.setVisibility(View.VISIBLE);
								button1.setVisibility(View.GONE);
								textview1.setVisibility(View.GONE);
								textviepairtel.setVisibility(View.GONE);
								textviewporange.setVisibility(View.GONE);
								textviewpflooz.setVisibility(View.VISIBLE);
							}
							else {
								// Reached only when none of the three boxes is ticked. The first
								// screen then stays as it was.
								SketchwareUtil.showMessage(getApplicationContext(), "veuillez cocher au moins un");
							}
						}
					}
				}
			}
		});
		
		linear28.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (son != null) son.release();
				son = MediaPlayer.create(getApplicationContext(), R.raw.bipa);
				son.start();
				// Leads to the same state as the "j'ai pas de compte" answer. It also hides
				// button6 itself and linear28.
				derniemssage.setVisibility(View.VISIBLE);
				payepairtel.setVisibility(View.GONE);
				payeporange.setVisibility(View.GONE);
				payepflooz.setVisibility(View.GONE);
				button6.setVisibility(View.GONE);
				linear28.setVisibility(View.GONE);
			}
		});
		
		linear11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (son != null) son.release();
				son = MediaPlayer.create(getApplicationContext(), R.raw.bipa);
				son.start();
				// Shows the payepairtel layout again before any validation, so the section stays
				// in view even when an error message follows.
				linear5.setVisibility(View.GONE);
				linear6.setVisibility(View.GONE);
				linear7.setVisibility(View.GONE);
				payepairtel.setVisibility(View.VISIBLE);
				payeporange.setVisibility(View.GONE);
				payepflooz.setVisibility(View.GONE);
				// Only the empty string is refused. Spaces or any other text pass and go straight
				// into the dial string.
				if(codeairtel.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "veuillez entrer votre code!!!");
				}
				else {
					// The same two-or-more rule as for the first screen, applied to checkbox7 to
					// checkbox9. Any pair, or all three, stops here.
					if(checkbox7.isChecked()==true&&checkbox8.isChecked()==true||checkbox7.isChecked()==true&&checkbox9.isChecked()==true||checkbox8.isChecked()==true&&checkbox9.isChecked()==true||checkbox7.isChecked()==true&&checkbox8.isChecked()==true&&checkbox9.isChecked()==true) {
						SketchwareUtil.showMessage(getApplicationContext(), "veuillez cocher une seule valeur!!!");
					}
					else {
						// checkbox7, checkbox8 and checkbox9 map to 15000, 10000 and 5000. Each
						// amount appears both in the dialog message and in the dial string.
						if(checkbox7.isChecked()==true) {
							dio.setTitle("Lisais attentivement ce message");
							dio.setMessage("cliquez sur ok pour achevé votre inscription pour une durée de formation de trois  moi vous serez facturé 15000f de votre compte airtel Money\nsi vous avez deux sim cliquez sur la sim correspondant a l'étape suivante selon votre mode de payement  \nsinon si vous n'avez pas de compte pour payer dès ici cliquez sur j'ai pas de compte");
							// The listener reads codeairtel when ok is pressed, not when the
							// dialog is built, so the dial string holds the field's text at that
							// moment.
							dio.setPositiveButton("ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface _dialog, int _which) {
									credit.setAction(Intent.ACTION_CALL);
									// The dial string is the prefix with the amount, then the text
									// of codeairtel, then %23. With code 1234 it reads
									// tel:*436*1*1*90000001*15000*1234%23. %23 is the
									// percent-encoded #, since a raw # would start a URI fragment.
									credit.setData(Uri.parse("tel:"+"*436*1*1*90000001*15000*".concat(codeairtel.getText().toString().concat("%23"))));
									startCall();
								}
							});
							// Declining switches to the no-account panel instead of dialling.
							// credit is left untouched.
							dio.setNegativeButton("j'ai pas de compte", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface _dialog, int _which) {
									derniemssage.setVisibility(View.VISIBLE);
									payepairtel.setVisibility(View.GONE);
									payeporange.setVisibility(View.GONE);
									payepflooz.setVisibility(View.GONE);
								}
							});
							// Builds a new dialog from the builder's current settings on every
							// click.
							dio.create().show();
						}
						else {
							if(checkbox8.isChecked()==true) {
								dio.setTitle("Lisais attentivement ce message");
								dio.setMessage("cliquez sur ok pour achevé votre inscription pour une durée de formation de deux  moi vous serez facturé 10000f de votre compte airtel Money\nsi vous avez deux sim cliquez sur la sim correspondant a l'étape suivante selon votre mode de payement  \nsinon si vous n'avez pas de compte pour payer dès ici cliquez sur j'ai pas de compte");
								dio.setPositiveButton("ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface _dialog, int _which) {
										
										credit.setAction(Intent.ACTION_CALL);
										// Same layout as the 15000 branch with 10000 as the
										// amount. With code 1234 it reads
										// tel:*436*1*1*90000001*10000*1234%23.
										credit.setData(Uri.parse("tel:"+"*436*1*1*90000001*10000*".concat(codeairtel.getText().toString().concat("%23"))));
										startCall();
									}
								});
								dio.setNegativeButton("j'ai pas de compte", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface _dialog, int _which) {
										
										derniemssage.setVisibility(View.VISIBLE);
										derniemssage.setVisibility(View.VISIBLE);
										payepairtel.setVisibility(View.GONE);
										payeporange.setVisibility(View.GONE);
										payepflooz.setVisibility(View.GONE);
									}
								});
								dio.create().show();
							}
							else {
								if(checkbox9.isChecked()==true) {
									dio.setTitle("Lisais attentivement ce message");
									dio.setMessage("cliquez sur ok pour achevé votre inscription pour une durée de formation d'un  moi vous serez facturé 5000f de votre compte airtel Money\nsi vous avez deux sim cliquez sur la sim correspondant a l'étape suivante selon votre mode de payement  \nsinon si vous n'avez pas de compte pour payer dès ici cliquez sur j'ai pas de compte");
									dio.setPositiveButton("ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface _dialog, int _which) {
											
											credit.setAction(Intent.ACTION_CALL);
											// Same layout with 5000. With code 1234 it reads
											// tel:*436*1*1*90000001*5000*1234%23.
											credit.setData(Uri.parse("tel:"+"*436*1*1*90000001*5000*".concat(codeairtel.getText().toString().concat("%23"))));
											startCall();
										}
									});
									dio.setNegativeButton("j'ai pas de compte", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface _dialog, int _which) {
											
											derniemssage.setVisibility(View.VISIBLE);
											derniemssage.setVisibility(View.VISIBLE);
											derniemssage.setVisibility(View.VISIBLE);
											payepairtel.setVisibility(View.GONE);
											payeporange.setVisibility(View.GONE);
											payepflooz.setVisibility(View.GONE);
										}
									});
									dio.create().show();
								}
								else {
									SketchwareUtil.showMessage(getApplicationContext(), "veuillez cocher une valeur !!!");
								}
							}
						}
					}
				}
			}
		});
		
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (son != null) son.release();
				son = MediaPlayer.create(getApplicationContext(), R.raw.bipa);
				son.start();
				// Unlike button2, this handler does not show its section again first; it only
				// validates codeorange and the amount boxes.
				if(codeorange.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "veuillez entrer votre code!!!");
				}
				else {
					if(checkbox10.isChecked()==true&&checkbox11.isChecked()==true||checkbox10.isChecked()==true&&checkbox12.isChecked()==true||checkbox11.isChecked()==true&&checkbox12.isChecked()==true||checkbox10.isChecked()==true&&checkbox11.isChecked()==true&&checkbox12.isChecked()==true) {
						SketchwareUtil.showMessage(getApplicationContext(), "veuillez cocher une seule valeur!!!");
					}
					else {
						// checkbox10, checkbox11 and checkbox12 map to 15000, 10000 and 5000, in
						// the same order as in the other two sections.
						if(checkbox10.isChecked()==true) {
							dio.setTitle("Lisais attentivement ce message");
							dio.setMessage("cliquez sur ok pour achevé votre inscription pour une durée de formation de trois  moi vous serez facturé 15000f de votre compte orange Money\nsi vous avez deux sim cliquez sur la sim correspondant a l'étape suivante selon votre mode de payement  \nsinon si vous n'avez pas de compte pour payer dès ici cliquez sur j'ai pas de compte");
							dio.setPositiveButton("ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface _dialog, int _which) {
									credit.setAction(Intent.ACTION_CALL);
									// Unlike the other two sections, this string starts with
									// %23144%23 before the rest. With code 1234 it reads
									// tel:%23144%231*1*90000002*15000*1234%23.
									credit.setData(Uri.parse("tel:"+"%23"+"144"+"%23"+"1*1*90000002*15000*".concat(codeorange.getText().toString().concat("%23"))));
									startCall();
								}
							});
							dio.setNegativeButton("j'ai pas de compte", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface _dialog, int _which) {
									derniemssage.setVisibility(View.VISIBLE);
									payepairtel.setVisibility(View.GONE);
									payeporange.setVisibility(View.GONE);
									payepflooz.setVisibility(View.GONE);
									derniemssage.setVisibility(View.VISIBLE);
								}
							});
							dio.create().show();
						}
						else {
							if(checkbox11.isChecked()==true) {
								dio.setTitle("Lisais attentivement ce message");
								dio.setMessage("cliquez sur ok pour achevé votre inscription pour une durée de formation de deux  moi vous serez facturé 10000f de votre compte orange Money\nsi vous avez deux sim cliquez sur la sim correspondant a l'étape suivante selon votre mode de payement  \nsinon si vous n'avez pas de compte pour payer dès ici cliquez sur j'ai pas de compte");
								dio.setPositiveButton("ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface _dialog, int _which) {
										credit.setAction(Intent.ACTION_CALL);
										// With code 1234 it reads
										// tel:%23144%231*1*90000002*10000*1234%23, with the same
										// %23144%23 start as the 15000 branch.
										credit.setData(Uri.parse("tel:"+"%23"+"144"+"%23"+"1*1*90000002*10000*".concat(codeorange.getText().toString().concat("%23"))));
										startCall();
									}
								});
								dio.setNegativeButton("j'ai pas de compte", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface _dialog, int _which) {
										derniemssage.setVisibility(View.VISIBLE);
										payepairtel.setVisibility(View.GONE);
										payeporange.setVisibility(View.GONE);
										payepflooz.setVisibility(View.GONE);
										derniemssage.setVisibility(View.VISIBLE);
									}
								});
								dio.create().show();
							}
							else {
								if(checkbox12.isChecked()==true) {
									dio.setTitle("Lisais attentivement ce message");
									dio.setMessage("cliquez sur ok pour achevé votre inscription pour une durée de formation d'un  moi vous serez facturé 5000f de votre compte orange Money\nsi vous avez deux sim cliquez sur la sim correspondant a l'étape suivante selon votre mode de payement  \nsinon si vous n'avez pas de compte pour payer dès ici cliquez sur j'ai pas de compte");
									dio.setPositiveButton("ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface _dialog, int _which) {
											credit.setAction(Intent.ACTION_CALL);
											// The 5000 variant. With code 1234 it reads
											// tel:%23144%231*1*90000002*5000*1234%23.
											credit.setData(Uri.parse("tel:"+"%23"+"144"+"%23"+"1*1*90000002*5000*".concat(codeorange.getText().toString().concat("%23"))));
											startCall();
										}
									});
									dio.setNegativeButton("j'ai pas de compte", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface _dialog, int _which) {
											derniemssage.setVisibility(View.VISIBLE);
											payepairtel.setVisibility(View.GONE);
											payeporange.setVisibility(View.GONE);
											payepflooz.setVisibility(View.GONE);
											derniemssage.setVisibility(View.VISIBLE);
										}
									});
									dio.create().show();
								}
								else {
									SketchwareUtil.showMessage(getApplicationContext(), "veuillez cocher une valeur !!!");
								}
							}
						}
					}
				}
			}
		});
		
		buttonflooz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (son != null) son.release();
				son = MediaPlayer.create(getApplicationContext(), R.raw.bipa);
				son.start();
				// Same rule as the other sections: an empty codeflooz stops before any amount
				// check.
				if(codeflooz.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "veuillez entrer votre code!!!");
				}
				else {
					if(checkbox13.isChecked()==true&&checkbox14.isChecked()==true||checkbox13.isChecked()==true&&checkbox15.isChecked()==true||checkbox14.isChecked()==true&&checkbox15.isChecked()==true||checkbox13.isChecked()==true&&checkbox14.isChecked()==true&&checkbox15.isChecked()==true) {
						SketchwareUtil.showMessage(getApplicationContext(), "veuillez cocher une seule valeur!!!");
					}
					else {
						// checkbox13, checkbox14 and checkbox15 map to 15000, 10000 and 5000.
						if(checkbox13.isChecked()==true) {
							dio.setTitle("Lisais attentivement ce message");
							dio.setMessage("cliquez sur ok pour achevé votre inscription pour une durée de formation de trois  moi vous serez facturé 15000f de votre compte flooz\nsi vous avez deux sim cliquez sur la sim correspondant a l'étape suivante selon votre mode de payement  \nsinon si vous n'avez pas de compte pour payer dès ici cliquez sur j'ai pas de compte");
							dio.setPositiveButton("ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface _dialog, int _which) {
									credit.setAction(Intent.ACTION_CALL);
									// Same layout as the codeairtel string with its own prefix.
									// With code 1234 it reads
									// tel:*156*1*1*90000003*15000*1234%23.
									credit.setData(Uri.parse("tel:"+"*156*1*1*90000003*15000*".concat(codeflooz.getText().toString().concat("%23"))));
									startCall();
								}
							});
							dio.setNegativeButton("j'ai pas de compte", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface _dialog, int _which) {
									derniemssage.setVisibility(View.VISIBLE);
									payepairtel.setVisibility(View.GONE);
									payeporange.setVisibility(View.GONE);
									payepflooz.setVisibility(View.GONE);
									derniemssage.setVisibility(View.VISIBLE);
								}
							});
							dio.create().show();
						}
						else {
							if(checkbox14.isChecked()==true) {
								dio.setTitle("Lisais attentivement ce message");
								dio.setMessage("cliquez sur ok pour achevé votre inscription pour une durée de formation de deux  moi vous serez facturé 10000f de votre compte flooz\nsi vous avez deux sim cliquez sur la sim correspondant a l'étape suivante selon votre mode de payement  \nsinon si vous n'avez pas de compte pour payer dès ici cliquez sur j'ai pas de compte");
								dio.setPositiveButton("ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface _dialog, int _which) {
										credit.setAction(Intent.ACTION_CALL);
										// With code 1234 it reads
										// tel:*156*1*1*90000003*10000*1234%23.
										credit.setData(Uri.parse("tel:"+"*156*1*1*90000003*10000*".concat(codeflooz.getText().toString().concat("%23"))));
										startCall();
									}
								});
								dio.setNegativeButton("j'ai pas de compte", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface _dialog, int _which) {
										derniemssage.setVisibility(View.VISIBLE);
										payepairtel.setVisibility(View.GONE);
										payeporange.setVisibility(View.GONE);
										payepflooz.setVisibility(View.GONE);
										derniemssage.setVisibility(View.VISIBLE);
									}
								});
								dio.create().show();
							}
							else {
								if(checkbox15.isChecked()==true) {
									dio.setTitle("Lisais attentivement ce message");
									dio.setMessage("cliquez sur ok pour achevé votre inscription pour une durée de formation d'un moi vous serez facturé 5000f de votre compte flooz\nsi vous avez deux sim cliquez sur la sim correspondant a l'étape suivante selon votre mode de payement  \nsinon si vous n'avez pas de compte pour payer dès ici cliquez sur j'ai pas de compte");
									dio.setPositiveButton("ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface _dialog, int _which) {
											credit.setAction(Intent.ACTION_CALL);
											// With code 1234 it reads
											// tel:*156*1*1*90000003*5000*1234%23.
											credit.setData(Uri.parse("tel:"+"*156*1*1*90000003*5000*".concat(codeflooz.getText().toString().concat("%23"))));
											startCall();
										}
									});
									dio.setNegativeButton("j'ai pas de compte", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface _dialog, int _which) {
											derniemssage.setVisibility(View.VISIBLE);
											payepairtel.setVisibility(View.GONE);
											payeporange.setVisibility(View.GONE);
											payepflooz.setVisibility(View.GONE);
											derniemssage.setVisibility(View.VISIBLE);
										}
									});
									dio.create().show();
								}
								else {
									SketchwareUtil.showMessage(getApplicationContext(), "veuillez cocher une valeur !!!");
								}
							}
						}
					}
				}
			}
		});
		
		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (son != null) son.release();
				son = MediaPlayer.create(getApplicationContext(), R.raw.bipa);
				son.start();
				// Both fields are required; if either one is empty, no Intent is started.
				if(edittext3.getText().toString().equals("")||edittext2.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "remplissez les deux champs !!");
				}
				else {
					// ACTION_VIEW with a smsto: URI opens a messaging app addressed to the number,
					// with the text taken from the sms_body extra. This code does not send the
					// message itself.
					credit.setAction(Intent.ACTION_VIEW);
					credit.setData(Uri.parse("smsto:".concat("90000001")));
					// The body puts labels before the two fields. For example, edittext2 "A" and
					// edittext3 "B" give "pdv:\nA\nmn:\nB".
					credit.putExtra("sms_body", "pdv:\n".concat(edittext2.getText().toString().concat("\nmn:\n".concat(edittext3.getText().toString()))));
					startActivity(credit);
				}
			}
		});
	}
	
	/**
	 * Sets the starting state: the three sections, their title texts and derniemssage are hidden,
	 * so the first screen shows only the choice that button1 acts on. It runs once the permission
	 * question is settled.
	 */
	private void initializeLogic() {
		payepairtel.setVisibility(View.GONE);
		payeporange.setVisibility(View.GONE);
		payepflooz.setVisibility(View.GONE);
		textviepairtel.setVisibility(View.GONE);
		textviewpflooz.setVisibility(View.GONE);
		textviewporange.setVisibility(View.GONE);
		textviepairtel.setVisibility(View.GONE);
		derniemssage.setVisibility(View.GONE);
	}
	
	/**
	 * Starts the ACTION_CALL in credit only while CALL_PHONE is granted; otherwise asks for it
	 * again under its own request code, so the shown section stays as it is.
	 */
	private void startCall() {
		// The && short-circuits, so checkSelfPermission is evaluated only on API 23 and later,
		// where it exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			// Request code 1001 differs from 1000, so the answer does not pass back through
			// initializeLogic.
			requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1001);
		}
		else {
			// credit holds whatever action and tel: data the ok listener set just before this
			// call.
			startActivity(credit);
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows the text directly as a short Toast on the application context, without going
		// through SketchwareUtil.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, relative to the window
		// rather than the screen.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		// Same lookup as getLocationX, returning the y entry.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive. For _min 1 and _max 6, nextInt(6) gives 0 to 5, and adding 1
		// gives 1 to 6. When _min equals _max, nextInt(1) returns 0, so the result is _min. A _max
		// below _min makes the bound zero or negative, and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold positions recorded as unchecked, so only true values are kept.
		// For example, entries {0:true, 2:false, 3:true} give [0.0, 3.0].
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the display density. For example, 16 at density 2.0 gives
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Read from the current display metrics each call, so the value follows rotation and can
		// differ between calls.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		// Same source as getDisplayWidthPixels, returning the height.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
