/*
 * Caches the child views of one inflated row so that each findViewById runs at most once per id.
 * The holder is stored as the row's tag, so an adapter that gets a recycled row can recover its
 * holder through get. The setters all look up the view through the same cache and cast it to the
 * expected type.
 */
package cn.net.baseadapterhelper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的控件缓存，保存在列表项的 tag 中
 */
public class ViewHolder {

	/**
	 * Cache from view id to child view, filled lazily by getView.
	 */
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing the holder as the tag is what allows get to return it when this row comes back
		// as a convertView.
		mConvertView.setTag(this);
	}

	/**
	 * 复用 convertView 的 ViewHolder，没有时新建
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// This assumes the recycled row was built by this class; a row with another tag would
		// throw ClassCastException. The layout id is not compared on reuse.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// If the id is not in the row, findViewById returns null, and the caller's cast or
			// setter then fails with NullPointerException.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	/**
	 * The id must refer to a TextView; any other view type throws ClassCastException.
	 */
	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
	}

	public void setViewGone(int viewId) {
		getView(viewId).setVisibility(View.GONE);
	}

	public void setViewVisible(int viewId) {
		getView(viewId).setVisibility(View.VISIBLE);
	}
}
