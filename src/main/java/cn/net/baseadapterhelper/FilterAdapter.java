/*
 * Adapter for an auto-complete dropdown that shows each item as String.valueOf(item) in one text
 * row. The full list (mDatas) and the currently shown list (mShown) are kept apart. The Filter
 * builds a new matching list and swaps it into mShown. notifyDataSetChanged swaps the full list
 * back in.
 */
package cn.net.baseadapterhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.net.priverio.R;

/**
 * AutoCompleteTextView 的下拉适配器：显示包含输入内容的项，输入为空时显示全部。
 * 持有调用者的列表，调用者改动列表后调用 notifyDataSetChanged 重新显示全部
 */
public class FilterAdapter<T> extends BaseAdapter implements Filterable {

	private Context mContext;
	private List<T> mDatas;
	/**
	 * Starts as the very same list object as mDatas; replaced by each filter result, and reset to
	 * mDatas by notifyDataSetChanged.
	 */
	private List<T> mShown;
	private Filter mFilter;

	public FilterAdapter(Context context, List<T> datas) {
		mContext = context;
		mDatas = datas;
		mShown = datas;
	}

	@Override
	public int getCount() {
		return mShown.size();
	}

	@Override
	public T getItem(int position) {
		return mShown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.simple_list_item);
		holder.setText(R.id.filter_textview, String.valueOf(getItem(position)));
		return holder.getConvertView();
	}

	/**
	 * Any filter in effect is dropped here, so calling this after the caller edits the list shows
	 * every item again, not the last matches.
	 */
	@Override
	public void notifyDataSetChanged() {
		mShown = mDatas;
		super.notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<T> list = new ArrayList<T>();
					// performFiltering runs on the Filter's worker thread, so the loop walks a
					// copy of mDatas rather than the caller's list itself.
					for (T item : new ArrayList<T>(mDatas)) {
						// A null constraint keeps every item, and so does an empty one, since any
						// string contains "". Otherwise the match is a case-sensitive substring
						// test: "12" keeps "A123" but not "a21".
						if (constraint == null || String.valueOf(item).contains(constraint)) {
							list.add(item);
						}
					}
					FilterResults results = new FilterResults();
					results.values = list;
					results.count = list.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					mShown = (List<T>) results.values;
					// This calls the base method directly, because this class's override would
					// reset mShown to the full list and undo the filter.
					FilterAdapter.super.notifyDataSetChanged();
				}
			};
		}
		return mFilter;
	}
}
