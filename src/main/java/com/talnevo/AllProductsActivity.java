/*
 * Shows the products of one division as tabs, one tab per product segment. onCreate reads every
 * product from the database helper and takes the division from the "Division" extra. It builds the
 * segment list with getListOfProductsSegment and only then calls setupViewPager, which makes one
 * PlaceholderFragment per segment. The tab strip is bound to the pager, so tab titles come from
 * the adapter's page titles. The search area opens SearchProductActivity, and the home arrow
 * finishes the screen.
 */
package com.talnevo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talnevo.fragment.PlaceholderFragment;
import com.talnevo.model.ProductDetailModel;
import com.talnevo.util.ProductsListSingleton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllProductsActivity extends AppCompatActivity
{
	String selectedDivision;
	TabLayout tabLayout;
	ArrayList<ProductDetailModel> listOfProductSegmentWise;
	public TextView divisionNametxt;
	private ArrayList<String> listOfProductsSegment;
	private ArrayList<String> listOfProductsDivision;
	/**
	 * Holds the whole product table as loaded in onCreate. Every list-building method below scans
	 * it, so it must be set before any of them runs.
	 */
	public ArrayList<ProductDetailModel> listOfProduct;

	private ProductsListSingleton productsListSingleton = ProductsListSingleton
			.getInstance();
	/** Progess Dialog **/
	private ProgressDialog progressDialog;
	private ViewPager mViewPager;
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private RelativeLayout searchBtn;

	private MankindApplication application;

	public ArrayList<ProductDetailModel> listOfProductDuplicate;
	String segmentName;
	/**
	 * Index of the page last selected in the pager, kept up to date by the page change listener.
	 */
	int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_products);
		divisionNametxt = (TextView) findViewById(R.id.division_name_prd);// Division
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		/** Reading list products **/
		application = (MankindApplication) getApplicationContext();
		listOfProduct = application.getDatabaseHelper().getListOfProducts();
		selectedDivision = getIntent().getStringExtra("Division");
		divisionNametxt.setText(selectedDivision);
		// Must come before setupViewPager, which builds one page for each entry of this list.
		listOfProductsSegment = getListOfProductsSegment(selectedDivision);
		mViewPager = (ViewPager) findViewById(R.id.container);
		setupViewPager(mViewPager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(mViewPager);
		mViewPager.getAdapter().notifyDataSetChanged();

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				pos = mViewPager.getCurrentItem();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		searchBtn = (RelativeLayout) findViewById(R.id.search_btn_product_search);

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent i = new Intent(getApplicationContext(), SearchProductActivity.class);
				startActivity(i);

			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_all_products, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			// After finishing, the item is still passed to the superclass, and that result is
			// returned.
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the segments of one division in product order. A segment is appended only when it
	 * differs, ignoring case, from the last one appended, so segments in the order A, A, B yield
	 * A, B, while A, B, A yield A, B, A. The division must be non-null whenever products exist,
	 * since equalsIgnoreCase is called on it. The result also replaces the listOfProductsSegment
	 * field.
	 */
	public ArrayList<String> getListOfProductsSegment(String division){
		listOfProductsSegment = new ArrayList<String>();
		String productSegment = "";
		for(int i=0; i<listOfProduct.size(); i++){
			if(!productSegment.equalsIgnoreCase(listOfProduct.get(i).getItemSegment())
					&& division.equalsIgnoreCase(listOfProduct.get(i).getItemDivision())){
				listOfProductsSegment.add(listOfProduct.get(i).getItemSegment());
				productSegment = listOfProduct.get(i).getItemSegment();
			}
		}
		return listOfProductsSegment;
	}

	/**
	 * Lists the divisions across all products. Runs of equal divisions collapse first, as in
	 * getListOfProductsSegment, and then the HashSet drops any remaining exact duplicates. The
	 * returned order is therefore the set's iteration order, not product order. Names that differ
	 * only in case stay as separate entries unless they were adjacent.
	 */
	public ArrayList<String> getListOfProductsDivision(){
		listOfProductsDivision = new ArrayList<String>();
		String productDivision = "";
		for(int i=0; i<listOfProduct.size(); i++){
			if(!productDivision.equalsIgnoreCase(listOfProduct.get(i).getItemDivision())){
				listOfProductsDivision.add(listOfProduct.get(i).getItemDivision());
				productDivision = listOfProduct.get(i).getItemDivision();
			}
		}
		Set<String> set = new HashSet<>();
		set.addAll(listOfProductsDivision);
		listOfProductsDivision.clear();
		listOfProductsDivision.addAll(set);
		return listOfProductsDivision;
	}

	/**
	 * Returns every product whose segment matches, ignoring case, across all divisions. The list
	 * is also stored in listOfProductSegmentWise and is empty when nothing matches.
	 */
	public ArrayList<ProductDetailModel> getListOfProductSegmentWise(String segmentName){
		listOfProductSegmentWise = new ArrayList<ProductDetailModel>();
		for(int i=0; i<listOfProduct.size(); i++){
			if(segmentName.equalsIgnoreCase(listOfProduct.get(i).getItemSegment())){
				listOfProductSegmentWise.add(listOfProduct.get(i));
			}
		}

		return listOfProductSegmentWise;
	}

	private void setupViewPager(ViewPager viewPager) {
		SectionsPagerAdapter adapter = new SectionsPagerAdapter(
				getSupportFragmentManager());
		int n = adapter.getSizeOfPages();//pages

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		PlaceholderFragment fragment;

		for(int i=0;i<listOfProductsSegment.size();i++) {

			fragment = new PlaceholderFragment();
			View v= fragment.getView();
			Bundle bundle = new Bundle();
			// The fragment receives the segment name under "section_number" and the division under
			// "Division". The same segment name becomes the tab title.
			bundle.putString("section_number", listOfProductsSegment.get(i));
			bundle.putString("Division", selectedDivision);

			fragment.setArguments(bundle);
			adapter.addFrag(fragment, listOfProductsSegment.get(i));

		}
		// The adapter is attached only after all pages are added, so its count is complete when
		// the pager first asks for it.
		viewPager.setAdapter(adapter);

	}

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Fragments and titles are parallel lists: index i of each belongs to the same page.
		 * addFrag is the only place that grows them, which keeps their sizes equal.
		 */
		private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
		private final List<String> mFragmentTitleList = new ArrayList<String>();

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}

		public void addFrag(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		public int getSizeOfPages(){
			return mFragmentList.size();
		}

	}
}
