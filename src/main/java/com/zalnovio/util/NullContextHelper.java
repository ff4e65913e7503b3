/*
 * Keeps one lazily created holder for Android views, a Context and an Activity, so that other code
 * can fetch them from a single place. Each getter returns null until the matching setter has been
 * called.
 */
package com.zalnovio.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NullContextHelper {
	private static NullContextHelper single_instance = null;
	private ViewGroup container;
	private View calculationFragmentView;
	private ViewGroup conductorView;
	private Context context;
	private Activity mainActivity;

	private NullContextHelper() {

	}

	/**
	 * The first call creates the instance, and every later call returns that same object along
	 * with whatever references were stored in it.
	 */
	public static NullContextHelper getInstance()
	{
		if (single_instance == null)
			single_instance = new NullContextHelper();

		return single_instance;
	}

	public View getCalculationFragmentView() {
		return calculationFragmentView;
	}

	public ViewGroup getConductorView() {
		return conductorView;
	}

	public ViewGroup getContainer() {
		return container;
	}

	public Context getContext() {
		return context;
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	public void setCalculationFragmentView(View calculationFragmentView) {
		this.calculationFragmentView = calculationFragmentView;
	}

	public void setConductorView(ViewGroup conductorView) {
		this.conductorView = conductorView;
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
