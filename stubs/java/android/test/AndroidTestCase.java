package android.test;

import android.content.Context;

/**
 * Stand-in for android.test.AndroidTestCase, which DaoTest extends: the served android-test jar
 * holds compile-only stubs that throw at run time. Only the Context it hands to DaoTest; the
 * caller sets it.
 */
public class AndroidTestCase {

	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
