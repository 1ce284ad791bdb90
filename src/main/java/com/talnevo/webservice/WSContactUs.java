/*
 * Fetches the contact list, replaces the locally stored contacts with it and returns whatever the
 * database holds afterwards. A first pass reads every field of every element, so a bad element
 * throws before the delete and the old contacts survive. On any exception the method falls back to
 * the stored contacts; an empty response gives an empty list without reading the database, and
 * isSuccess tells whether the list came from a full refresh.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.ContactUsModel;
import com.talnevo.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class WSContactUs {
	private ArrayList<String> nameOfDivisions = new ArrayList<String>();
	HashMap<String, ArrayList<ContactUsModel>> listOfContactDivisionwise = new HashMap<String, ArrayList<ContactUsModel>>();
	ArrayList<ContactUsModel> listOfContacts = new ArrayList<ContactUsModel>();

	private boolean success = false;
	private Context context;

	public WSContactUs(Context context) {
		this.context = context;
	}

	public ArrayList<ContactUsModel> executeWebservice() {
		String url = context.getString(R.string.url,
				context.getString(R.string.url_param_contact_us));
		String response = Util.callWebservice(url);
		return parseResponse(response);
	}

	private ArrayList<ContactUsModel> parseResponse(String response) {
		MankindApplication applicationContext = (MankindApplication) context
				.getApplicationContext();
		ArrayList<ContactUsModel> contactList = new ArrayList<>();
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONArray jsonArray = new JSONArray(response);
				int length = jsonArray.length();
				DatabaseHelper databaseHelper = applicationContext
						.getDatabaseHelper();
				for (int i = 0; i < length; i++) {
					// The values are discarded; the effect is that a missing key or a non-integer
					// Disp_Seq throws here, before deleteContactUs runs.
					jsonArray.getJSONObject(i).getString("Division");
					jsonArray.getJSONObject(i).getString("Contact_Person");
					jsonArray.getJSONObject(i).getString("Mobile_No");
					jsonArray.getJSONObject(i).getString("Phone_No");
					jsonArray.getJSONObject(i).getString("Email");
					jsonArray.getJSONObject(i).getInt("Disp_Seq");
				}
				applicationContext.getDatabaseHelper().deleteContactUs();
				// The second pass re-reads the same elements, whose keys the first pass has
				// already checked.
				for (int i = 0; i < length; i++) {
					databaseHelper.insertContactUs(
							jsonArray.getJSONObject(i).getString(
									"Division"),
							jsonArray.getJSONObject(i).getString(
									"Contact_Person"),
							jsonArray.getJSONObject(i).getString(
									"Mobile_No"),
							jsonArray.getJSONObject(i).getString(
									"Phone_No"),
							jsonArray.getJSONObject(i).getString(
									"Email"), jsonArray
									.getJSONObject(i).getInt(
											"Disp_Seq"));
				}
				// The returned list is read back from the database, so its order and contents
				// follow getContacts rather than the response order.
				contactList.addAll(applicationContext.getDatabaseHelper()
						.getContacts());
				success = true;
			} catch (Exception e) {
				// fall back to whatever contacts are stored locally
				contactList.addAll(applicationContext.getDatabaseHelper()
						.getContacts());
				// If the failure comes from the insert loop after the delete, the fallback above
				// reads a partly refilled table.
				e.printStackTrace();
			}
		}
		return contactList;
	}

	public boolean isSuccess() {
		return success;
	}

}
