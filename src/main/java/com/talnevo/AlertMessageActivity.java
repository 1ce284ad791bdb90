/*
 * Lists the alert messages kept by the application's database helper and closes itself when the
 * close button is tapped. onCreate sets the layout first, because initComponents looks up its
 * views in it, and then fills the list; an empty result makes the no-record text visible.
 */
package com.talnevo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevo.adapter.AlertMessageAdapter;
import com.talnevo.model.AlertMessageModel;

import java.util.ArrayList;

public class AlertMessageActivity extends Activity implements View.OnClickListener {


	/** xml **/
	private ListView lstViewAlertMessage;
	private Button btnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_meaage);

		initComponents();
	}

	private void initComponents() {

		lstViewAlertMessage = (ListView) findViewById(R.id.activity_alert_message_lstview_messages);
		btnClose = (Button) findViewById(R.id.activity_alert_message_btn_close);

		btnClose.setOnClickListener(this);

		MankindApplication mApplication = (MankindApplication) getApplicationContext();
		ArrayList<AlertMessageModel> listOfAlerts = new ArrayList<AlertMessageModel>();
		// The helper's messages are copied into a fresh list, and that list is the one handed to
		// the adapter.
		listOfAlerts.addAll(mApplication.getDatabaseHelper()
				.getAlertMessages());
		
		// With no messages the list still gets an empty adapter, so the extra text is the only
		// sign of why it is blank.
		if(listOfAlerts.size()==0){
			((TextView)findViewById(R.id.activity_alert_message_txt_no_record_found)).setVisibility(View.VISIBLE);
		}

		lstViewAlertMessage
				.setAdapter(new AlertMessageAdapter(this, listOfAlerts));
	}

	@Override
	public void onClick(View clickedView) {

		if (clickedView == btnClose) {

			this.finish();
		}
	}
}
