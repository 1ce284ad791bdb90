/*
 * Builds the dashboard screen: a row of menu buttons and labels, a news pager with five indicator
 * dots, four tappable chart tiles and a list of challan rows. initComponents wires the views and
 * either starts five server tasks or, offline, calls showGraphChallan to reload the five public
 * lists from DatabaseHelper and fill the challan list. Tapping a tile makes a fresh achartengine
 * renderer, applies setChartSettings and then the tile's settings method, builds the matching
 * dataset from the same list, and shows the bar chart in a dialog. The lists are the shared state
 * between whatever loaded them and the dataset and settings methods read at tap time.
 */
package com.talnevo.fragment;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnevo.DcrMonthWiseDcrActivity;
import com.talnevo.ExpenseActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.WebViewActivity;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.infiniteviewpager.InfinitePagerAdapter;
import com.talnevo.model.ChallanNotReceivedModel;
import com.talnevo.model.ClaimedGraphModel;
import com.talnevo.model.CoveredDoctorGraphModel;
import com.talnevo.model.DashboardOneModel;
import com.talnevo.model.SampleGiftGraphModel;
import com.talnevo.util.Util;
import com.talnevo.webservice.WSMonthlyDcr;
import com.talnevo.webservice.impl.ChallanNotReceivedTask;
import com.talnevo.webservice.impl.ClaimedTask;
import com.talnevo.webservice.impl.CoveredDoctorTask;
import com.talnevo.webservice.impl.MonthDcrDataTask;
import com.talnevo.webservice.impl.MonthWiseSalesOrderTask;
import com.talnevo.webservice.impl.SampleGiftTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * The fragment is its own click listener, so onClick tells the source apart by comparing the
 * view's identity against the stored fields.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener {

	private ImageButton btnDcrEntry;
	private ImageButton btnExpenseDetail;
	private ImageButton btnDcrReports;
	private ImageButton btnSalesOrder;
	private ImageButton btnSettings;

	private TextView txtDcrEntry;
	private TextView txtExpenseDetail;
	private TextView txtDcrReports;
	private TextView txtSalesOrder;
	private TextView txtSettings;

	private MankindApplication application;

	/**
	 * Public chart and challan data. They are created empty in initComponents and refilled by
	 * clear plus addAll, so each chart dialog reads whatever was loaded last.
	 */
	public ArrayList<DashboardOneModel> monthWiseSalesOrderArray;
	public ArrayList<ClaimedGraphModel> claimedArray;
	public ArrayList<CoveredDoctorGraphModel> coveredDoctorArray;
	public ArrayList<SampleGiftGraphModel> sampleGiftArray;

	public ArrayList<ChallanNotReceivedModel> challanNotReceivedArray;

	/**
	 * Tapping one of these tiles opens the matching chart dialog: sales order, claimed, covered
	 * doctor or sample gift.
	 */
	private RelativeLayout relMonthWiseSalesOrder, relClaimed, relCoveredDoctor, relSampleGift;

	/**
	 * Captured once when the view is built; MonthWisedcrtaks reads its month and year, so the
	 * request covers the month in which the dashboard was opened.
	 */
	private Calendar calendar;
	/**
	 * The alarm service is fetched in initComponents. onDestroy cancels through it only when
	 * pendingIntent is non-null.
	 */
	private AlarmManager alarmMgr;
	private PendingIntent pendingIntent;
	private DatabaseHelper databaseHelper;

	/**
	 * Inner adapter holding the news items. The pager itself is given wrappedAdapter, which wraps
	 * this one.
	 */
	private PagerAdapter adapter;
	private ViewPager viewPager;
	private View inflatedView;

	private LinearLayout linearScroll;

	private View view1;
	private View view2;
	private View view3;
	private View view4;
	private View view5;

	private PagerAdapter wrappedAdapter;

	private ImageView floatingActionButton;

	/**
	 * Index of the indicator dot, cycling 0 to 4, reset from the pager's page on each idle scroll state. It runs
	 * one step ahead of the dot that is lit, because initComponents lights dot 0 and then
	 * increments it.
	 */
	private int currentPosition = 0;
	/**
	 * Counts every settle of the pager into the idle state, and is never reduced there. The
	 * receiver uses it as the page to jump to.
	 */
	private int counter = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		inflatedView = inflater.inflate(R.layout.fragment_dashboard, container, false);

		Util.setHeader(getActivity(), View.VISIBLE, View.GONE, "");

		initComponents();
		return inflatedView;
	}

	private void initComponents() {

		// The application object supplies the preferences, the database helper, the staff code and
		// the login model used below.
		application = (MankindApplication) getActivity().getApplicationContext();

		// Blanks the stored current DCR date each time the dashboard view is built. commit writes
		// it synchronously, before any menu action can read it.
		application.getPreferences().edit().putString(getString(R.string.pref_current_dcr_date), "").commit();

		btnDcrEntry = (ImageButton) inflatedView.findViewById(R.id.fragment_dashboard_imgbtn_menu_dashboard1);
		btnExpenseDetail = (ImageButton) inflatedView.findViewById(R.id.fragment_dashboard_imgbtn_menu_dashboard2);
		btnDcrReports = (ImageButton) inflatedView.findViewById(R.id.fragment_dashboard_imgbtn_menu_dashboard3);
		btnSalesOrder = (ImageButton) inflatedView.findViewById(R.id.fragment_dashboard_imgbtn_menu_dashboard4);
		btnSettings = (ImageButton) inflatedView.findViewById(R.id.fragment_dashboard_imgbtn_menu_dashboard5);

		txtDcrEntry = (TextView) inflatedView.findViewById(R.id.fragment_dashboard_txt_menu_dashboard1);
		txtExpenseDetail = (TextView) inflatedView.findViewById(R.id.fragment_dashboard_txt_menu_dashboard2);
		txtDcrReports = (TextView) inflatedView.findViewById(R.id.fragment_dashboard_txt_menu_dashboard3);
		txtSalesOrder = (TextView) inflatedView.findViewById(R.id.fragment_dashboard_txt_menu_dashboard4);
		txtSettings = (TextView) inflatedView.findViewById(R.id.fragment_dashboard_txt_menu_dashboard5);

		relMonthWiseSalesOrder = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dashboard_rel_dashboard_1);
		relClaimed = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dashboard_rel_dashboard_2);
		relCoveredDoctor = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dashboard_rel_dashboard_3);
		relSampleGift = (RelativeLayout) inflatedView.findViewById(R.id.fragment_dashboard_rel_dashboard_4);

		floatingActionButton = (ImageView) inflatedView.findViewById(R.id.chat_boat_img);

		// Only the four tiles open charts. Each chart method reads the list as it stands at tap
		// time, so a tap before loading finishes charts whatever has arrived so far.
		relMonthWiseSalesOrder.setOnClickListener(this);
		relClaimed.setOnClickListener(this);
		relCoveredDoctor.setOnClickListener(this);
		relSampleGift.setOnClickListener(this);

		// Every menu entry has an image and a text label, and onClick routes both to the same
		// action.
		btnDcrEntry.setOnClickListener(this);
		btnExpenseDetail.setOnClickListener(this);
		btnDcrReports.setOnClickListener(this);
		btnSalesOrder.setOnClickListener(this);
		btnSettings.setOnClickListener(this);

		txtDcrEntry.setOnClickListener(this);
		txtExpenseDetail.setOnClickListener(this);
		txtDcrReports.setOnClickListener(this);
		txtSalesOrder.setOnClickListener(this);
		txtSettings.setOnClickListener(this);
		floatingActionButton.setOnClickListener(this);

		calendar = Calendar.getInstance();
		databaseHelper = application.getDatabaseHelper();

		linearScroll = (LinearLayout) inflatedView.findViewById(R.id.fragment_dashboard_linear_challan);

		adapter = null;
		// FragmentStatePagerAdapter destroys the fragments of far pages and recreates them through
		// getItem when the user swipes back.
		adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

			// The news strings are read once, when the adapter is created. getCount follows this
			// array's length, so news added to the database later appears only after the view is
			// rebuilt.
			String[] colours = databaseHelper.getNews();

			Fragment fragment = new MessageFragment();

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				return super.instantiateItem(container, position);

			}

			@Override
			public int getCount() {
				return colours.length;
			}

			@Override
			public Fragment getItem(int position) {

				// Each call makes a new MessageFragment carrying the item's text and index, and
				// replaces the field's earlier value.
				fragment = new MessageFragment();

				Bundle bundle = new Bundle();

				bundle.putString("colour", colours[position]);
				bundle.putInt("identifier", position);

				fragment.setArguments(bundle);
				// Stores the text of the item most recently built. The pager also builds
				// neighbouring pages ahead of display, so this can be an adjacent item rather than
				// the one on screen.
				application.getPreferences().edit().putString("news_flash", colours[position]).commit();

				return fragment;

			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes every notifyDataSetChanged discard and rebuild all pages,
				// instead of keeping existing fragments.
				return POSITION_NONE;

			}
		};

		view1 = inflatedView.findViewById(R.id.view1);
		view2 = inflatedView.findViewById(R.id.view2);
		view3 = inflatedView.findViewById(R.id.view3);
		view4 = inflatedView.findViewById(R.id.view4);
		view5 = inflatedView.findViewById(R.id.view5);

		monthWiseSalesOrderArray = new ArrayList<>();
		claimedArray = new ArrayList<>();
		coveredDoctorArray = new ArrayList<>();
		sampleGiftArray = new ArrayList<>();

		challanNotReceivedArray = new ArrayList<>();

		// The lists must exist before any task is started further down, because the tasks and
		// showGraphChallan fill them.
		adapter.notifyDataSetChanged();

		// The wrapper sits between the pager and adapter, so the indicator code below reads raw
		// pager positions and reduces them modulo five.
		wrappedAdapter = new InfinitePagerAdapter(adapter);

		viewPager = (ViewPager) inflatedView.findViewById(R.id.pager);
		viewPager.setAdapter(wrappedAdapter);

		wrappedAdapter.notifyDataSetChanged();

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 0 is ViewPager.SCROLL_STATE_IDLE. On each settle the dot follows the page
				// reached, taken modulo five. Five dots are used whatever the
				// number of news items.
				if (state == 0) {
					// Worked case: page 7 gives 7 % 5 = 2, so the third dot lights and
					// currentPosition becomes 3. Page 4 lights the fifth dot and resets
					// currentPosition to 0.
					currentPosition = viewPager.getCurrentItem() % 5;
					if (currentPosition == 0) {
						view1.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_blue));
						view2.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view3.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view4.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view5.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						currentPosition++;
					} else if (currentPosition == 1) {
						view1.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view2.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_blue));
						view3.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view4.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view5.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						currentPosition++;
					} else if (currentPosition == 2) {
						view1.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view2.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view3.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_blue));
						view4.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view5.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						currentPosition++;
					} else if (currentPosition == 3) {
						view1.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view2.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view3.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view4.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_blue));
						view5.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						currentPosition++;
					} else if (currentPosition == 4) {
						view1.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view2.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view3.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view4.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
						view5.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_blue));
						currentPosition = 0;
					}
					// Incremented on every settle, whichever dot was lit, so it tracks the number
					// of swipes rather than the page index.
					counter++;
				}
			}
		});

		viewPager.invalidate();

		alarmMgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

		// Lights the first dot before any swipe, matching the pager's starting page. The increment
		// below leaves currentPosition at 1.
		view1.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_blue));
		view2.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
		view3.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
		view4.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
		view5.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_white));
		currentPosition++;

		// This must run after the view lookups, because it fills linearScroll. Online the charts
		// and challans come from the server: each task stores what it gets and adds it to the
		// lists. Offline those stored last are shown.
		if (Util.isInternetAvailable(getActivity())) {
			new MonthWiseSalesOrderTask(this).execute(application.getStaffCode(), application.getLoginModel().getCompDivCode());
			new ClaimedTask(this).execute(application.getStaffCode());
			new CoveredDoctorTask(this).execute(application.getStaffCode());
			new SampleGiftTask(this).execute(application.getStaffCode());
			new ChallanNotReceivedTask(this).execute(application.getStaffCode());
		} else {
			showGraphChallan();
		}

	}

	/**
	 * Offline path. It reloads all five lists from the local tables and draws the challan rows.
	 * Charts are built later, only when a tile is tapped.
	 */
	private void showGraphChallan() {
		// Clearing first means a repeated call replaces list contents instead of doubling them.
		monthWiseSalesOrderArray.clear();
		monthWiseSalesOrderArray.addAll(databaseHelper.getMonthWieseSalesOrderData());

		claimedArray.clear();
		claimedArray.addAll(databaseHelper.getClaimedData());

		coveredDoctorArray.clear();
		coveredDoctorArray.addAll(databaseHelper.getCoveredDoctorData());

		sampleGiftArray.clear();
		sampleGiftArray.addAll(databaseHelper.getSampleGiftData());

		challanNotReceivedArray.clear();
		challanNotReceivedArray.addAll(databaseHelper.getChallanNotReceivedData());
		// addChallanToView appends rows and does not remove old ones from linearScroll, so each
		// call adds rows after any already shown.
		addChallanToView(challanNotReceivedArray);

	}

	/**
	 * Inflates one row per challan and appends it to linearScroll in list order. An empty list
	 * adds nothing.
	 */
	public void addChallanToView(ArrayList<ChallanNotReceivedModel> array) {

		// Only shrinks the capacity of the caller's list. Its contents and order stay the same.
		array.trimToSize();

		for (int i = 0, size = array.size(); i < size; i++) {

			// Inflated with the list's context: a challan task may finish after MainActivity's
			// backToDashboard has replaced this fragment, when getActivity() is null.
			View view = LayoutInflater.from(linearScroll.getContext()).inflate(R.layout.row_challan_not_received, null);

			TextView txtChallanNo = (TextView) view.findViewById(R.id.row_challan_not_received_txt_challan_no);
			TextView txtVDate = (TextView) view.findViewById(R.id.row_challan_not_received_txt_vdate);
			TextView txtGrDate = (TextView) view.findViewById(R.id.row_challan_not_received_txt_grdate);
			TextView txtTransport = (TextView) view.findViewById(R.id.row_challan_not_received_txt_transport);
			TextView txtCType = (TextView) view.findViewById(R.id.row_challan_not_received_txt_ctype);

			txtChallanNo.setText(":" + array.get(i).getChallanNumber());
			txtVDate.setText(":" + array.get(i).getvDate());
			txtGrDate.setText(":" + array.get(i).getGrDate());
			txtTransport.setText(":" + array.get(i).getTransport());
			txtCType.setText(":" + array.get(i).getcType());

			// The row is inflated without a parent, so it has no layout params yet. -1 is
			// MATCH_PARENT for both width and height.
			view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
			linearScroll.addView(view);

		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Teardown runs after super.onDestroy. Each step is guarded for null, and any exception is
	 * printed and swallowed so the remaining steps still run.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (receiver != null) {
				receiver = null;
			}
			// Cancels the scheduled alarm first, then cancels the PendingIntent token itself.
			if (alarmMgr != null && pendingIntent != null) {
				alarmMgr.cancel(pendingIntent);
			}
			if (pendingIntent != null) {
				pendingIntent.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * On each broadcast, moves the news pager with a smooth scroll to the page numbered by
	 * counter.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// counter is the number of swipes recorded by the scroll listener, so the target
				// page grows with each settle.
				viewPager.setCurrentItem(counter, true);
				// When counter is still 0, it is bumped to 1 so that the next broadcast moves to
				// page 1 rather than staying on page 0.
				if (counter == 0) {
					counter++;
				}
			} catch (Exception e) {
				// Any failure, such as a pager not yet set up, restarts the page count from 0.
				counter = 0;
				e.printStackTrace();
			}
		}
	};

	/* Graphs */

	public void plotMonthWiseSalesOrderGraph() {
		// Builds the sales order renderer with the compact sizes (isSmall true). The plot methods
		// share the order renderer, then setChartSettings, then settings.
		XYMultipleSeriesRenderer renderer = getMonthWiseSalesOrderRenderer();
		setChartSettings(renderer, "Date", "Inventory");
		monthWiseSalesOrderSettings(renderer, true);
	}

	/**
	 * Compact version of the claimed chart settings, applied to a fresh three-series renderer.
	 */
	public void plotClaimedGraph() {
		XYMultipleSeriesRenderer renderer = getClaimedRenderer();
		setChartSettings(renderer, "Values", "Date");
		claimedSettings(renderer, true);
	}

	/**
	 * Compact version of the covered doctor settings, applied to a fresh three-series renderer.
	 */
	public void plotCoveredGraph() {
		XYMultipleSeriesRenderer renderer = getCoveredDoctorRenderer();
		setChartSettings(renderer, "Doctors", "Party Category");
		coveredDoctorSettings(renderer, true);
	}

	/**
	 * Compact version of the sample gift settings, applied to a fresh two-series renderer.
	 */
	public void plotSampleGiftGraph() {
		XYMultipleSeriesRenderer renderer = getSampleGiftRenderer();
		setChartSettings(renderer, "Date", "Quantity");
		sampleGiftSettings(renderer, true);
	}

	/**
	 * Shows the sales order chart full size in a dialog. The renderer comes fresh from onClick and
	 * is configured here before the chart view is created from it.
	 */
	private void dialogDashboardGraph(final XYMultipleSeriesRenderer renderer) {

		// Needs a live activity for the dialog's window, so it is only reached from onClick while
		// the fragment is shown.
		final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Transparent);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dashboard_chart, null);
		dialog.setContentView(view);

		TextView txtTitle = (TextView) view.findViewById(R.id.dialog_dashboard_txt_graph_title);
		txtTitle.setText("Month Wise Sales Order Chart");

		LinearLayout mChartLayout = (LinearLayout) view.findViewById(R.id.dialog_dashboard_view_dashboard);

		// setChartSettings must come first: monthWiseSalesOrderSettings then overrides its text
		// sizes with the large values chosen by isSmall false.
		setChartSettings(renderer, "Date", "Inventory");
		monthWiseSalesOrderSettings(renderer, false);

		// The dataset is built at this moment from monthWiseSalesOrderArray. Its one series
		// matches the single series renderer, which ChartFactory checks.
		GraphicalView mChartView = ChartFactory.getBarChartView(getActivity(), monthWiseSalesOrderDataset(),
				renderer, BarChart.Type.DEFAULT);
		mChartLayout.addView(mChartView);

		Button btnClose = (Button) view.findViewById(R.id.dialog_dashboard_btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog can be closed either with its close button or by touching outside it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Same flow as the sales order dialog, using three series: claimed, FLM pass and admin pass
	 * amounts.
	 */
	private void dialogClaimedGraph(final XYMultipleSeriesRenderer renderer) {

		final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Transparent);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dashboard_chart, null);
		dialog.setContentView(view);

		TextView txtTitle = (TextView) view.findViewById(R.id.dialog_dashboard_txt_graph_title);
		txtTitle.setText("Claimed Chart");
		LinearLayout mChartLayout = (LinearLayout) view.findViewById(R.id.dialog_dashboard_view_dashboard);

		// Axis titles are set, then claimedSettings replaces the sizes and adds the month text
		// labels at x = 1..n.
		setChartSettings(renderer, "Values", "Date");
		claimedSettings(renderer, false);

		GraphicalView mChartView = ChartFactory.getBarChartView(getActivity(), claimedDataset(), renderer,
				BarChart.Type.DEFAULT);
		mChartLayout.addView(mChartView);

		Button btnClose = (Button) view.findViewById(R.id.dialog_dashboard_btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Same dialog flow for the covered doctor chart: total, covered and missed doctors per party
	 * category.
	 */
	private void dialogCoveredDoctorGraph(final XYMultipleSeriesRenderer renderer) {

		final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Transparent);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dashboard_chart, null);
		dialog.setContentView(view);

		TextView txtTitle = (TextView) view.findViewById(R.id.dialog_dashboard_txt_graph_title);
		txtTitle.setText("Missed/Covered Doctor Chart");

		LinearLayout mChartLayout = (LinearLayout) view.findViewById(R.id.dialog_dashboard_view_dashboard);

		// The order matters as in the other dialogs: setChartSettings first, then the specific
		// settings override its text sizes.
		setChartSettings(renderer, "Party Category", "Values");
		coveredDoctorSettings(renderer, false);

		GraphicalView mChartView = ChartFactory.getBarChartView(getActivity(), coveredDoctorDataset(), renderer,
				BarChart.Type.DEFAULT);
		mChartLayout.addView(mChartView);

		Button btnClose = (Button) view.findViewById(R.id.dialog_dashboard_btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Same dialog flow for the sample gift chart, with two series: sample quantity and item (gift)
	 * quantity.
	 */
	private void dialogSampleGiftGraph(final XYMultipleSeriesRenderer renderer) {

		final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Transparent);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dashboard_chart, null);
		dialog.setContentView(view);

		TextView txtTitle = (TextView) view.findViewById(R.id.dialog_dashboard_txt_graph_title);
		txtTitle.setText("Sample Item Chart");
		LinearLayout mChartLayout = (LinearLayout) view.findViewById(R.id.dialog_dashboard_view_dashboard);

		// Two renderers from getSampleGiftRenderer pair with the two series built by
		// sampleGiftDataset.
		setChartSettings(renderer, "Date", "Quantity");
		sampleGiftSettings(renderer, false);

		GraphicalView mChartView = ChartFactory.getBarChartView(getActivity(), sampleGiftDataset(), renderer,
				BarChart.Type.DEFAULT);
		mChartLayout.addView(mChartView);

		Button btnClose = (Button) view.findViewById(R.id.dialog_dashboard_btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Compares the clicked view against each stored field in turn. The first match acts, and a
	 * view matching no field does nothing.
	 */
	@Override
	public void onClick(View v) {

		// Each tile builds a new renderer per tap, so text labels added by the settings methods
		// never pile up across repeated openings.
		if (v == relMonthWiseSalesOrder) {
			dialogDashboardGraph(getMonthWiseSalesOrderRenderer());
		} else if (v == relClaimed) {
			dialogClaimedGraph(getClaimedRenderer());
		} else if (v == relCoveredDoctor) {
			dialogCoveredDoctorGraph(getCoveredDoctorRenderer());
		} else if (v == relSampleGift) {
			dialogSampleGiftGraph(getSampleGiftRenderer());
		} else if (v == btnDcrEntry || v == txtDcrEntry) {
			// Sets the first-entry flag on the application before the DCR month view starts, so
			// that screen can read it.
			application.setFirstTimeEnter("FirstTime");

			Intent intent = new Intent(getActivity(), DcrMonthWiseDcrActivity.class);
			startActivity(intent);
		} else if (v == btnExpenseDetail || v == txtExpenseDetail) {
			startActivity(new Intent(getActivity(), ExpenseActivity.class));
		} else if (v == btnDcrReports || v == txtDcrReports) {
			// The tag passed here and to startFragment names this fragment as the caller.
			Util.displayReportDialog(getActivity(), getActivity().getSupportFragmentManager(), "DashboardFragment");
		} else if (v == btnSalesOrder || v == txtSalesOrder) {
			Util.startFragment(new TourProgramCheckFragment(), getActivity().getSupportFragmentManager(),
					"DashboardFragment");
		} else if (v == btnSettings || v == txtSettings) {

			Util.startFragment(new SettingsFragment(), getActivity().getSupportFragmentManager(),
					"DashboardFragment");

		} else if (v == floatingActionButton) {

			startActivity(new Intent(getActivity(), WebViewActivity.class));

		}

	}

	/**
	 * One series renderer, matching the single Inventory series of monthWiseSalesOrderDataset.
	 */
	private XYMultipleSeriesRenderer getMonthWiseSalesOrderRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(Color.parseColor("#4999F0"));
		renderer.addSeriesRenderer(r);
		return renderer;
	}

	/**
	 * Three renderers, in the order of the series that claimedDataset adds: claimed, FLM and admin
	 * amounts.
	 */
	private XYMultipleSeriesRenderer getClaimedRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.parseColor("#4999F0"));
		renderer.addSeriesRenderer(r);

		r = new XYSeriesRenderer();
		r.setColor(Color.parseColor("#F6BB47"));
		renderer.addSeriesRenderer(r);

		r = new XYSeriesRenderer();
		r.setColor(Color.parseColor("#C05231"));
		renderer.addSeriesRenderer(r);

		return renderer;
	}

	/**
	 * Three renderers, in the order of coveredDoctorDataset's series: total, covered and missed.
	 */
	private XYMultipleSeriesRenderer getCoveredDoctorRenderer() {

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.parseColor("#4999F0"));
		renderer.addSeriesRenderer(r);

		r = new XYSeriesRenderer();
		r.setColor(Color.parseColor("#F6BB47"));
		renderer.addSeriesRenderer(r);

		r = new XYSeriesRenderer();
		r.setColor(Color.parseColor("#C05231"));
		renderer.addSeriesRenderer(r);

		return renderer;
	}

	/**
	 * Two renderers, for sampleGiftDataset's sample and item quantity series.
	 */
	private XYMultipleSeriesRenderer getSampleGiftRenderer() {

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.parseColor("#4999F0"));
		renderer.addSeriesRenderer(r);

		r = new XYSeriesRenderer();
		r.setColor(Color.parseColor("#F6BB47"));
		renderer.addSeriesRenderer(r);

		return renderer;
	}

	/* Datasets */

	private XYMultipleSeriesDataset monthWiseSalesOrderDataset() {

		XYMultipleSeriesDataset series = new XYMultipleSeriesDataset();
		int length = monthWiseSalesOrderArray.size();

		// A CategorySeries holds values only. toXYSeries places them at x = 1, 2, 3 and so on, in
		// list order.
		CategorySeries mSeries = new CategorySeries("Inventory");
		for (int i = 0; i < length; i++) {
			mSeries.add(monthWiseSalesOrderArray.get(i).getTotalInventory());
		}
		series.addSeries(mSeries.toXYSeries());

		return series;
	}

	/**
	 * Builds three series from claimedArray in one fixed order. The series count must stay three
	 * to match getClaimedRenderer.
	 */
	private XYMultipleSeriesDataset claimedDataset() {

		XYMultipleSeriesDataset series = new XYMultipleSeriesDataset();

		try {

			int length = claimedArray.size();

			CategorySeries mSeries = new CategorySeries("Claimed Amt");
			ClaimedGraphModel m = null;

			Calendar calendar = Calendar.getInstance();
			for (int i = 0; i < length; i++) {
				m = claimedArray.get(i);
				// getMonthName must be "MMM-yyyy" so that the "01-" prefix forms "dd-MMM-yyyy". If
				// parsing fails, convertDateFormat returns "". new Date("") then throws, and the
				// catch adds empty series in place of those not yet added.
				calendar.setTime(new Date(convertDateFormat("01-" + m.getMonthName())));
				calendar.setTime(new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH)));
				mSeries.add(m.getClaimedAmount());

			}
			// Each series is added as soon as its loop ends, so a failure in a later loop keeps
			// the earlier series.
			series.addSeries(mSeries.toXYSeries());

			mSeries = new CategorySeries("Flm Amt");
			calendar = Calendar.getInstance();

			for (int i = 0; i < length; i++) {
				m = claimedArray.get(i);

				calendar.setTime(new Date(convertDateFormat("01-" + m.getMonthName())));
				calendar.setTime(new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH)));

				mSeries.add(m.getPassAmountFlm());
			}
			series.addSeries(mSeries.toXYSeries());

			mSeries = new CategorySeries("Admin Amt");
			calendar = Calendar.getInstance();
			for (int i = 0; i < length; i++) {
				m = claimedArray.get(i);
				calendar.setTime(new Date(convertDateFormat("01-" + m.getMonthName())));
				calendar.setTime(new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH)));

				mSeries.add(m.getPassAmountAdmin());
			}
			series.addSeries(mSeries.toXYSeries());
		} catch (Exception e) {
			e.printStackTrace();
			// Padding to three keeps the dataset's series count equal to the three renderers,
			// which ChartFactory requires before it builds the chart view.
			while (series.getSeriesCount() < 3) {
				series.addSeries(new CategorySeries("").toXYSeries());
			}
		}

		return series;
	}

	/**
	 * Two series in a fixed order: sample quantity first, then gift quantity, each with one value
	 * per row of sampleGiftArray.
	 */
	private XYMultipleSeriesDataset sampleGiftDataset() {

		XYMultipleSeriesDataset series = new XYMultipleSeriesDataset();

		try {
			int length = sampleGiftArray.size();

			CategorySeries mSeries = new CategorySeries("Sample Qty.");
			for (int i = 0; i < length; i++) {
				SampleGiftGraphModel m = sampleGiftArray.get(i);

				mSeries.add(m.getSampleQty());
			}
			// With an empty list, each series is added with no points, so the count still matches
			// the two renderers.
			series.addSeries(mSeries.toXYSeries());

			mSeries = new CategorySeries("Item Qty.");
			for (int i = 0; i < length; i++) {
				SampleGiftGraphModel m = sampleGiftArray.get(i);
				mSeries.add(m.getGiftQty());

			}
			series.addSeries(mSeries.toXYSeries());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return series;
	}

	/**
	 * Three series of doctor counts per party category. Bar k belongs to the k-th row, which
	 * coveredDoctorSettings labels with its party category.
	 */
	private XYMultipleSeriesDataset coveredDoctorDataset() {

		XYMultipleSeriesDataset series = new XYMultipleSeriesDataset();

		try {

			int length = coveredDoctorArray.size();

			CategorySeries mSeries = new CategorySeries("Total Doctor");
			for (int i = 0; i < length; i++) {
				CoveredDoctorGraphModel m = coveredDoctorArray.get(i);
				mSeries.add(m.getTotalDoctor());
			}
			series.addSeries(mSeries.toXYSeries());

			mSeries = new CategorySeries("Covered Doctor");
			for (int i = 0; i < length; i++) {
				CoveredDoctorGraphModel m = coveredDoctorArray.get(i);

				mSeries.add(m.getTotalCoverDoctor());
			}
			series.addSeries(mSeries.toXYSeries());

			mSeries = new CategorySeries("Missed Doctor");

			for (int i = 0; i < length; i++) {
				CoveredDoctorGraphModel m = coveredDoctorArray.get(i);

				mSeries.add(m.getTotalMissDoctor());

			}
			series.addSeries(mSeries.toXYSeries());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return series;
	}

	/* Settings */

	private void monthWiseSalesOrderSettings(XYMultipleSeriesRenderer renderer, boolean isSmall) {

		// Derives the axis ranges from monthWiseSalesOrderArray. Any exception, for example from
		// parsing vDate, is printed, and the renderer keeps only what was set before it.
		try {
			ArrayList<Integer> totalInventory = new ArrayList<Integer>();
			ArrayList<Integer> vDate = new ArrayList<Integer>();

			DashboardOneModel m = null;
			Calendar calendar = Calendar.getInstance();
			for (int i = 0; i < monthWiseSalesOrderArray.size(); i++) {
				m = monthWiseSalesOrderArray.get(i);
				// Date(String) parses the stored text. Only the day of the month is kept.
				calendar.setTime(new Date(m.getvDate()));
				vDate.add(calendar.get(Calendar.DAY_OF_MONTH));
				totalInventory.add(m.getTotalInventory());
			}
			// Sorting ascending and then reversing puts the largest value at index 0.
			Collections.sort(vDate);
			Collections.sort(totalInventory);
			Collections.reverse(vDate);
			Collections.reverse(totalInventory);

			renderer.setXAxisMin(0);
			renderer.setYAxisMin(0);
			// Worked case: inventories 30, 55 and 12 sort to 55, 30, 12, so the Y axis tops out at
			// 65 and 4 x labels are requested.
			if (totalInventory.size() > 0) {
				renderer.setYAxisMax(totalInventory.get(0) + 10);
				renderer.setXLabels(totalInventory.size() + 1);

			} else {
				renderer.setYAxisMax(10);
				renderer.setXLabels(1);

			}

			// The number of Y labels is taken from the largest day of the month found. An empty
			// list gives 0.
			if (vDate.size() > 0) {
				renderer.setYLabels(vDate.get(0));

			} else {
				renderer.setYLabels(0);
			}

			// isSmall selects the compact sizes used by the plot methods. The dialogs pass false
			// for larger text and bars.
			if (isSmall) {
				renderer.setLabelsTextSize(10);
				renderer.setAxisTitleTextSize(10);
				renderer.setBarWidth(8);
				renderer.setChartValuesTextSize(8);
			} else {
				renderer.setLabelsTextSize(15);
				renderer.setAxisTitleTextSize(15);

				renderer.setBarWidth(15);
				renderer.setChartValuesTextSize(12);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets a shared Y range across the three claimed series and labels each bar position with its
	 * month. An exception is printed and leaves the settings made up to that point.
	 */
	private void claimedSettings(XYMultipleSeriesRenderer renderer, boolean isSmall) {

		try {
			ArrayList<Double> claimedAmount = new ArrayList<Double>();
			ArrayList<Double> passAmtFlm = new ArrayList<Double>();
			ArrayList<Double> passAmtAdmin = new ArrayList<Double>();
			Calendar calendar = Calendar.getInstance();

			ClaimedGraphModel m = null;

			Date[] date = new Date[claimedArray.size()];
			for (int i = 0; i < claimedArray.size(); i++) {
				m = claimedArray.get(i);
				calendar.setTime(new Date(convertDateFormat("01-" + m.getMonthName())));
				Date d = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH));
				calendar.setTime(d);

				date[i] = d;
				claimedAmount.add(m.getClaimedAmount());
				passAmtFlm.add(m.getPassAmountFlm());
				passAmtAdmin.add(m.getPassAmountAdmin());

				// The label is the text before the first hyphen of the month name, placed at x = i
				// + 1 to line up with toXYSeries' positions.
				renderer.addTextLabel((i + 1), m.getMonthName().split("-")[0]);
			}

			Collections.sort(claimedAmount);
			Collections.sort(passAmtFlm);
			Collections.sort(passAmtAdmin);

			Collections.reverse(claimedAmount);
			Collections.reverse(passAmtFlm);
			Collections.reverse(passAmtAdmin);

			ArrayList<Double> maxAmount = new ArrayList<Double>();
			// Each list is sorted descending, so its index 0 is that series' maximum. The three
			// maxima are then sorted again to find the overall top.
			if (claimedAmount.size() > 0) {
				maxAmount.add(claimedAmount.get(0));
			}

			if (passAmtFlm.size() > 0) {
				maxAmount.add(passAmtFlm.get(0));
			}

			if (passAmtAdmin.size() > 0) {
				maxAmount.add(passAmtAdmin.get(0));
			}
			Collections.sort(maxAmount);
			Collections.reverse(maxAmount);

			// Worked case: claimed maximum 800, FLM 700 and admin 900 give a Y maximum of 900. The
			// x range 0 to 4 fits bars at x = 1, 2 and 3.
			renderer.setXAxisMin(0);
			renderer.setYAxisMin(0);
			renderer.setXAxisMax(4);

			// With no rows, maxAmount is empty and the Y maximum is left at the renderer's
			// default.
			if (maxAmount.size() > 0)
				renderer.setYAxisMax(maxAmount.get(0));
			renderer.setYLabels(5);
			// Zero numeric x labels leave only the month text labels on the x axis.
			renderer.setXLabels(0);

			if (isSmall) {
				renderer.setLabelsTextSize(8);
				renderer.setAxisTitleTextSize(10);
				renderer.setBarWidth(6);

			} else {
				renderer.setLabelsTextSize(15);
				renderer.setAxisTitleTextSize(15);

				renderer.setBarWidth(30);
				renderer.setChartValuesTextSize(10);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same maximum-of-maxima scheme as claimedSettings, over integer doctor counts converted to
	 * double, with party category text labels.
	 */
	private void coveredDoctorSettings(final XYMultipleSeriesRenderer renderer, boolean isSmall) {

		try {
			ArrayList<Double> totalDoctor = new ArrayList<Double>();
			ArrayList<Double> totalCoverDoctor = new ArrayList<Double>();
			ArrayList<Double> totalMissDoctor = new ArrayList<Double>();

			CoveredDoctorGraphModel m = null;
			for (int i = 0; i < coveredDoctorArray.size(); i++) {
				m = coveredDoctorArray.get(i);
				// Casting to double lets the three lists share the Double comparison used below.
				totalDoctor.add((double) m.getTotalDoctor());
				totalCoverDoctor.add((double) m.getTotalCoverDoctor());
				totalMissDoctor.add((double) m.getTotalMissDoctor());

				renderer.addTextLabel((i + 1), m.getPartyCategory());
			}

			Collections.sort(totalDoctor);
			Collections.sort(totalCoverDoctor);
			Collections.sort(totalMissDoctor);

			Collections.reverse(totalDoctor);
			Collections.reverse(totalCoverDoctor);
			Collections.reverse(totalMissDoctor);

			ArrayList<Double> maxAmount = new ArrayList<Double>();
			if (totalDoctor.size() > 0) {
				maxAmount.add(totalDoctor.get(0));
			}

			if (totalCoverDoctor.size() > 0) {
				maxAmount.add(totalCoverDoctor.get(0));
			}

			if (totalMissDoctor.size() > 0) {
				maxAmount.add(totalMissDoctor.get(0));
			}

			Collections.sort(maxAmount);
			Collections.reverse(maxAmount);

			renderer.setXAxisMin(0);
			renderer.setYAxisMin(0);
			// The x axis extends one past the last category. Worked case: 3 categories place bars
			// at 1 to 3 on an axis that ends at 4.
			renderer.setXAxisMax(coveredDoctorArray.size() + 1);

			if (maxAmount.size() > 0)
				renderer.setYAxisMax(maxAmount.get(0));
			renderer.setYLabels(5);
			renderer.setXLabels(0);

			if (isSmall) {
				renderer.setLabelsTextSize(8);
				renderer.setAxisTitleTextSize(10);
				renderer.setBarWidth(4);

			} else {
				renderer.setLabelsTextSize(15);
				renderer.setAxisTitleTextSize(15);

				renderer.setBarWidth(16);
				renderer.setChartValuesTextSize(12);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the Y range from the larger of the sample and gift maxima, plus a margin of 10.
	 */
	private void sampleGiftSettings(XYMultipleSeriesRenderer renderer, boolean isSmall) {

		try {
			ArrayList<Integer> sampleQty = new ArrayList<Integer>();
			ArrayList<Integer> giftQty = new ArrayList<Integer>();

			Calendar calendar = Calendar.getInstance();

			SampleGiftGraphModel m = null;
			for (int i = 0; i < sampleGiftArray.size(); i++) {
				m = sampleGiftArray.get(i);
				// The parsed date is not used further. An unparseable vDate throws here, which
				// skips all the renderer settings below.
				calendar.setTime(new Date(m.getvDate()));
				sampleQty.add(m.getSampleQty());
				giftQty.add(m.getGiftQty());
			}
			Collections.sort(sampleQty);
			Collections.sort(giftQty);
			Collections.reverse(sampleQty);
			Collections.reverse(giftQty);

			// An empty list contributes 0, so maxQty always has two entries and get(0) below is
			// always valid.
			ArrayList<Integer> maxQty = new ArrayList<Integer>();
			if (sampleQty.size() > 0)
				maxQty.add(sampleQty.get(0));
			else
				maxQty.add(0);

			if (giftQty.size() > 0)
				maxQty.add(giftQty.get(0));
			else
				maxQty.add(0);

			Collections.sort(maxQty);
			Collections.reverse(maxQty);

			renderer.setXAxisMin(0);
			renderer.setYAxisMin(0);
			// Worked case: samples 5 and 20 and gifts 12 give 20, so the Y maximum is 30. An empty
			// list gives 10.
			renderer.setYAxisMax(maxQty.get(0) + 10);
			renderer.setYLabels(5);
			// Requests one more x label than there are rows.
			renderer.setXLabels(giftQty.size() + 1);

			if (isSmall) {
				renderer.setLabelsTextSize(10);
				renderer.setAxisTitleTextSize(10);
				renderer.setBarWidth(8);
				renderer.setChartValuesTextSize(8);
			} else {
				renderer.setLabelsTextSize(15);
				renderer.setAxisTitleTextSize(15);
				renderer.setBarWidth(15);
				renderer.setChartValuesTextSize(12);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Common */

	private void setChartSettings(XYMultipleSeriesRenderer renderer, final String xTitle, final String yTitle) {

		// Alpha 0 makes the margin area transparent, so the dialog's background shows around the
		// plot.
		renderer.setMarginsColor(Color.argb(0, 255, 0, 0));

		// Base appearance shared by all four charts. The specific settings methods run afterwards
		// and change text sizes and bar width.
		renderer.setBarSpacing(5);

		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(10);
		renderer.setLegendTextSize(15);
		// achartengine margin order is top, left, bottom, right, in pixels.
		renderer.setMargins(new int[] { 20, 30, 15, 20 });

		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);

		renderer.setAxesColor(Color.BLACK);
		// With zoom and pan off, the chart stays fixed in its axis ranges.
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(false, false);

		renderer.setDisplayChartValues(true);
	}

	/**
	 * Turns "dd-MMM-yyyy" into "MM/dd/yyyy" so that the Date(String) constructor can read it.
	 * Month abbreviations are parsed as English. Any failure returns "".
	 */
	private String convertDateFormat(final String date) {

		// The empty-string result marks a parse failure, and callers rely on the Date constructor
		// to reject it.
		String formattedDate = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			Date d = sdf.parse(date);
			sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
			formattedDate = sdf.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

	/**
	 * Fetches monthly DCR data for the month held in calendar, then always starts a
	 * MonthDcrDataTask for that month, whether or not the fetch succeeded.
	 */
	private class MonthWisedcrtaks extends AsyncTask<Void, Void, Void> {
		private WSMonthlyDcr wsMonthlyDcr;
		private ProgressDialog progressDialog;

		/**
		 * Runs on the UI thread and needs a live activity, both for the web service object and for
		 * the progress dialog.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			wsMonthlyDcr = new WSMonthlyDcr(getActivity());
			progressDialog = Util.getProgressDialog(getActivity());
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Calendar.MONTH counts from 0, so the +1 sends 1 to 12. The month and year are sent
			// as decimal strings.
			wsMonthlyDcr.executeWebservice(String.valueOf((calendar.get(Calendar.MONTH)) + 1),
					String.valueOf(calendar.get(Calendar.YEAR)));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Dismisses the dialog only if it is still showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (!wsMonthlyDcr.isSuccess()) {
				Util.displayDialog(getActivity(), "Please try again later.");
			}

			// Started even after a failure message, so the follow-up task runs whatever the
			// fetch's outcome, using the same month and year strings.
			new MonthDcrDataTask(DashboardFragment.this, String.valueOf((calendar.get(Calendar.MONTH)) + 1),
					String.valueOf(calendar.get(Calendar.YEAR))).execute();
		}
	}
}
